/*
 * Links a user and a name to a use case, which is held only as its numeric id rather than as an
 * object. The fields are package-private, so other classes in the package can also reach them
 * directly. Both ids start at -1 until set.
 */
package business;

public class CViewpointAgent {

    long Id = -1;
    CUser user = null;
    String name = null;
    long usecaseId = -1;

    public CViewpointAgent() {
        
    }

    public CViewpointAgent(long id, CUser aUser, String aName, long aUsecaseId) {
        Id = id;
        user = aUser;
        name = aName;
        usecaseId = aUsecaseId;
    }
    
    /**
     * This constructor leaves Id at -1 until setId is called.
     */
    public CViewpointAgent(CUser aUser, String aName, long aUsecaseId) {
        user = aUser;
        name = aName;
        usecaseId = aUsecaseId;
    }

    public long getId()
    {
        return Id;
    }

    public void setId(long id)
    {
        Id = id;
    }

    public void setUser(CUser aUser) {
        user = aUser;
    }

    public CUser getUser() {
        return user;
    }

    public void setName(String aName) {
        name = aName;
    }

    public String getName() {
        return name;
    }

    public void setUsecaseId(long Id) {
        usecaseId = Id;
    }

    public long getUsecaseId() {
        return usecaseId;
    }
}
