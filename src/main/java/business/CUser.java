/*
 * Holds one user's id, display name, login, password and three flags: admin, analyst and valid.
 * Every field is set by the single constructor. The id has no setter, so it cannot change after
 * construction. The flags are changed through overloads of isAdmin, isAnalyst and isValid that
 * take a boolean, next to the no-argument readers. toString returns the name, so lists or other
 * displays that print a user show the name.
 */
package business;

public class CUser {

// Attributes --------------------------------------------
    private long id = 0;
    private String name = null;
    private String login = null;
    private String password = null;
    private boolean admin = false;
    private boolean analyst = false;
    private boolean valid = false;

//Constructors -------------------------------------------

    public CUser(long AId, String AName, String ALogin, String APassword, boolean AAdmin, boolean AAnalyst, boolean Avalid) {
        id = AId;
        name = AName;
        login = ALogin;
        password = APassword;
        admin = AAdmin;
        analyst = AAnalyst;
        valid = Avalid;
    }

//Methods ------------------------------------------------
    //Get & Set
    public long getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    public void setName(String aname) {
        this.name = aname;
    }

    public String toString() {
        return name;
    }

    public String getLogin() {
        return login;
    }
    public void setLogin(String alogin) {
        this.login = alogin;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String apassword) {
        this.password = apassword;
    }

    public boolean isAdmin() {
        return admin;
    }
    public void isAdmin(boolean aadmin) {
        this.admin = aadmin;
    }

    public boolean isAnalyst() {
        return analyst;
    }
    public void isAnalyst(boolean aanalyst) {
        this.analyst = aanalyst;
    }

    public boolean isValid() {
        return valid;
    }
    public void isValid(boolean avalid) {
        this.valid = avalid;
    }    
}
