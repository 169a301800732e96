/*
 * Reads and writes viewpoint groups in two tables: groupVP holds one row per group (id,
 * description, use case id, info, UC flag) and groupMembers links a group id to viewpoint ids.
 * Each public method gets a connection from CDatabase, and when that is null it reports it through
 * CError instead of touching the database. SQL errors are caught inside each public method and
 * shown through CError.showNotRead, so callers get empty vectors, false, null or an empty string
 * rather than an exception. New ids come from the largest existing id plus one, via the two
 * private finder methods.
 */
package persistence;

import business.CGroupViewpoint;
import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Class to manage the persistent elements of the UsecaseViewpoint
 */
public class CGroupVP {
  /*******************************************/
  /*******************************************/
  /* GROUP VP    */
  /*******************************************/
  /*******************************************/
  /** getGroupVPIDs
   * @param aGroupId long
   * @return Vector
   */
  public static Vector getGroupVPIDs(long aGroupId) {
    // Returns a Vector of Long viewpoint ids; it stays empty when there is no connection, no
    // member rows or an SQL error, so callers cannot tell these cases apart.
    String Groupid = aGroupId + "";
    String sql, error;
    Long id;
    Vector GroupsVP = new Vector();
    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        sql = new String("SELECT viewpointid FROM groupMembers WHERE " +
                         "groupMembers.groupid =" + Groupid);
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next()) {
          // add the read element to the GroupsVP
          id = new Long(resDB.getLong("viewpointid"));
          GroupsVP.addElement(id);
        }
        resDB.close();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message:GROUPVP \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    };
    return GroupsVP;
  }

  /** returns all groups connected to a usecase
   *
   * @param usecaseid long
   * @param Groups Vector
   * @param Ids Vector
   */
  public static void getGroups(long usecaseid, Vector Groups, Vector Ids) {
    String sql, error;
    if (Groups == null) {
      Groups = new Vector();
    }
    if (Ids == null) {
      Ids = new Vector();
    }
    // Both lists are cleared first, so a caller can pass the same Vectors again and get only the
    // current rows, as deleteAllGroupViewpointsOfUsecase does.
    Groups.clear();
    Ids.clear();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        sql = new String("SELECT groupid , description , info FROM groupVP " +
                         "WHERE " +
                         "usecaseid=" + (usecaseid));
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next()) {
          // add the read element to the Groups
          Groups.addElement(resDB.getString("description"));
          Ids.addElement( (resDB.getLong("groupid")) + "");
        }
        resDB.close();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: test 000 \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    };
  }

  /** updateGroupVP updates all Viewpoints (Actors) connect to a group
   *
   * @param GroupId long
   * @param VPIds Vector
   */
  public static void updateGroupVP(long GroupId, Vector VPIds) {
    // Replaces the whole member list of a group: all existing groupMembers rows for GroupId are
    // deleted, then one row is inserted per element of VPIds, in order.
    String groupId = GroupId + "";
    String sql, error;

    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        sql = new String("DELETE FROM groupMembers WHERE " +
                         "groupid=" + groupId);
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        statDB.executeUpdate(sql);
        // The delete must run before the inserts, otherwise old members would stay next to the new
        // ones; an empty VPIds therefore leaves the group with no members.
        conDB.commit();
        conDB.setAutoCommit(true);
        sql = "INSERT INTO groupMembers (id, groupid, viewpointid) VALUES (?, ?, ?)";
        PreparedStatement insDB = conDB.prepareStatement(sql);
        for (int i = 0; i < VPIds.size(); i++) {
          // A fresh id is computed before every insert on the same Statement, so each insert sees
          // the row added by the previous pass; with a largest id of 41 the loop inserts 42, then
          // 43, and so on.
          long id = findNewGroupMemId(statDB);
          if (Global.DEBUG) {
            System.out.println("----> persistence.CGroupVP : " + sql);
          }
          insDB.setLong(1, id);
          insDB.setLong(2, GroupId);
          // Elements of VPIds may be String or Long ids (getGroupVPIDs returns Long).
          insDB.setString(3, String.valueOf(VPIds.elementAt(i)));
          insDB.executeUpdate();
        }
        insDB.close();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: update  \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    }
  }

  /* internal method that finds the new group member id
     @param statDB
     Statement
   */
  private static long findNewGroupMemId(Statement statDB) throws SQLException {
    long newId = -1;
    String query;

    try {
      // find new id
      query = "SELECT max(id) as MaxId FROM groupMembers";
      ResultSet resDB = statDB.executeQuery(query);
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
      resDB.close();
      return newId;
    }
    catch (SQLException ex) {
      throw ex;
    }
  }

  /* doubles single quotes so the text can be used inside an SQL string literal */
  private static String escapeQuotes(String text) {
    if (text == null) {
      return null;
    }
    return text.replace("'", "''");
  }

  /**
   * updateGroup updates the name, use case, UC flag and info of a group
   *
   * @param aGroupId long
   * @param GroupName String
   * @param GroupInfo String
   * @param UsecaseId String
   * @param includeUC boolean
   */
  public static void updateGroup(long aGroupId, String GroupName,
                                 String GroupInfo, String UsecaseId,
                                 boolean includeUC) {
    String groupId = aGroupId + "";
    // The flag goes into the SQL text as the bare word YES or NO, not as a bound parameter or a
    // quoted string.
    String sql, error, UC="NO";
    if(includeUC){
    UC="YES";
  }
    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        conDB.setAutoCommit(true);
        sql = new String("UPDATE groupVP SET " +
                        "description = ?, " +
                        "usecaseid = ?, " +
                         "UC = " + UC + ", " +
                         "info = ? " +
                         "WHERE groupid = " + groupId);
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        // Description, use case id and info are bound as parameters 1 to 3 in the order of the
        // placeholders in the SQL; the group id and UC flag are already part of the text.
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setString(1, GroupName);
        statDB.setString(2, UsecaseId);
        statDB.setString(3, GroupInfo);
        statDB.executeUpdate();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: update Group  \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    };
  }

  /** getGroup returns information of the group
   *
   * @param groupId long
   * @return CGroupViewpoint
   */
  public static CGroupViewpoint getGroup(long groupId) {
    CGroupViewpoint GVP = null;
    System.out.println("GID:" + groupId);
    String sql, error, description = "", info = "";
    long ucid;
    // Defaults that the constructor call uses when the row has no values to override them; uc is
    // replaced by the row's UC column read as a boolean.
    boolean uc=true;
    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        sql = new String("SELECT groupid , description , info , UC FROM groupVP " +
                         "WHERE " +
                         "groupid=" + (groupId));
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        ResultSet resDB = statDB.executeQuery(sql);
        if (resDB.next()) {
          description = resDB.getString("description");
          // the use case id is taken from the current use case, not from the row
          ucid=Global.usecase.getId();
          info=resDB.getString("info");
          uc=resDB.getBoolean("UC");

        }
        else {
          System.out.println("GID:NOT FOUND");
          // The result set and statement are closed here because this branch returns before the
          // shared close calls below.
          resDB.close();
          statDB.close();
          return null;
        }
        GVP=new CGroupViewpoint(groupId,description,ucid,info,uc);
        resDB.close();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: get group \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    }
    return GVP;
  }

  /** CreateGroupVP Creates a new GroupViewpoint
   *
   * @param Name String
   * @param includeUC boolean
   * @return String
   */
  public static String CreateGroupVP(String Name, boolean includeUC) {
    String sql, error, id = "",UC="NO";
    if(includeUC){
      UC="YES";
    }
    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        // The id is taken on the same Statement just before the insert; with a largest groupid of
        // 7 the new group gets 8.
        id = findNewGroupId(statDB)+"";
        sql = new String("INSERT INTO groupVP " +
                         "(groupid," +
                         "description," +
                         "usecaseid," +
                         "info," +
                         "UC) " +
                         "VALUES (" +
                         id + ", " +
                         "'" + escapeQuotes(Name) + "'" + ", " +
                         Global.usecase.getId() + ", " +
                         "'info'" + ", " +
                         UC + " )");

        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        statDB.executeUpdate(sql);
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: create group  \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    }
    return id;
  }

  /* findNewGroupId finds the new group id
  @param    Statement statDB
  @return long
   */
  private static long findNewGroupId(Statement statDB) throws SQLException {
    long newId = -1;
    String query;

    try {
      // find new id
      query = "SELECT max(groupid) as MaxId FROM groupVP";
      ResultSet resDB = statDB.executeQuery(query);
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
      resDB.close();
      return newId;
    }
    catch (SQLException ex) {
      throw ex;
    }
  }

  // deletes all corresponding groups
  public static void deleteAllGroupViewpointsOfUsecase(business.CUsecase AUsecase) {
    Vector Groups = new Vector();
    Vector Ids = new Vector();
    getGroups(AUsecase.getId(), Groups, Ids);
    int i;
    for(i=0;i<Ids.size();i++){
      DeleteGroup((String)Ids.elementAt(i));
    }
    // A second read-and-delete pass removes any groups still linked to the use case after the
    // first pass; when the first pass removed all of them, Ids comes back empty and the loop does
    // nothing.
    getGroups(AUsecase.getId(), Groups, Ids);
    for(i=0;i<Ids.size();i++){
      DeleteGroup((String)Ids.elementAt(i));
    }
  }

  /** DeleteGroup deletes a group so it is removed from the list of groups
   *
   * @param aGroupId long
   */
  public static void DeleteGroup(long aGroupId) {
    DeleteGroup(aGroupId+"");
  }

  /** DeleteGroup deletes a group so it is removed from the list of groups
   *
   * @param groupId String
   */
  public static void DeleteGroup(String groupId) {
    // Deletes all groupMembers rows of the group first and only then the groupVP row, so no member
    // rows of a removed group stay behind once both deletes succeed.
    CDatabase.refresh();
    String sql, error;
    // get the connection.
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        conDB.setAutoCommit(true);
        sql = new String("DELETE FROM groupMembers WHERE " +
                       "groupid=?");
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        PreparedStatement statDB = conDB.prepareStatement(sql);
        // The id is bound as a String parameter, so the database has to compare it with the
        // numeric groupid column.
        statDB.setString(1, groupId);
        statDB.executeUpdate();
        statDB.close();
        sql = new String("DELETE FROM groupVP WHERE " +
                         "groupid=?");
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        statDB = conDB.prepareStatement(sql);
        statDB.setString(1, groupId);
        statDB.executeUpdate();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("error message: update  \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    }
  }

  /** getGroups all groups of a viewpoint
   *
   * @param Viewpointid long
   * @param Groups Vector
   * @param Usecases Vector
   * @return boolean
   */
  public static boolean getGroupsOfVP(long Viewpointid,
                                      Vector Groups, Vector Usecases) {
    boolean flag = false;
    String sql, error;
    if (Groups == null) {
      Groups = new Vector();
    }
    if (Usecases == null) {
      Usecases = new Vector();
    }
    Groups.clear();
    Usecases.clear();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        // Joins the member rows of the viewpoint to their group and that group's use case; each
        // join condition is written twice, once from each side, which does not change the result.
        sql = new String(
            "SELECT groupVP.description, usecase.name " +
            "FROM groupMembers, groupVP, usecase " +
            "WHERE (((groupMembers.viewpointid)=" + Viewpointid + ") AND " +
            "((groupMembers.groupid)=groupVP.groupid) AND " +
            "((groupVP.groupid)=groupMembers.groupid) AND " +
            "((groupVP.usecaseid)=usecase.id) AND " +
            "((usecase.id)=groupVP.usecaseid))");
        if (Global.DEBUG) {
          System.out.println("----> persistence.CGroupVP : " + sql);
        }
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next()) {
          // Set inside the loop, so the flag means at least one row was read, not that the query
          // ran.
          flag = true;
          String res=resDB.getString("description");
          Groups.addElement(res);
          Usecases.addElement(resDB.getString("name"));
        }
        resDB.close();
        statDB.close();
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch (SQLException ex) {
      error = new String("finding groupvp for viewpoinit \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG) {
        System.out.println(error);
      }
    }
    return flag;

  }

}
