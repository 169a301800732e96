package persistence;

import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Reads the viewpoint agents (table viewpointAgent): the role under which a user writes the
 * viewpoints of one use case.
 */
public class CViewpointAgent {

  /**
   * only static methods, no instances
   */
  private CViewpointAgent() {
  }

  /**
   * Returns the agent with this id and its user, or null when there is none, no connection or a
   * read error.
   */
  public static business.CViewpointAgent getAgent(long AId) {
    business.CViewpointAgent agent = null;
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, userId, name, usecaseId FROM viewpointAgent WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CViewpointAgent.getAgent: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AId);
        ResultSet resDB = statDB.executeQuery();
        if (resDB.next())
          agent = new business.CViewpointAgent(resDB.getLong("id"),
                                               CUser.getUser(resDB.getLong("userId")),
                                               resDB.getString("name"),
                                               resDB.getLong("usecaseId"));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read viewpoint agent \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return agent;
  } // getAgent

  /**
   * Returns the agents of the user for the use case, sorted by name. Empty on no connection,
   * partial on a read error.
   */
  public static Vector getAgentsOfUser(long AUserId, long AUsecaseId) {
    Vector agentV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, userId, name, usecaseId FROM viewpointAgent" +
                                " WHERE userId=? AND usecaseId=? ORDER BY name");
        if (Global.DEBUG)
          System.out.println("----> persistence.CViewpointAgent.getAgentsOfUser: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AUserId);
        statDB.setLong(2, AUsecaseId);
        ResultSet resDB = statDB.executeQuery();
        business.CUser user = null;
        while (resDB.next()) {
          // All rows belong to the same user, so it is read once.
          if (user == null)
            user = CUser.getUser(resDB.getLong("userId"));
          agentV.addElement(new business.CViewpointAgent(resDB.getLong("id"),
                                                         user,
                                                         resDB.getString("name"),
                                                         resDB.getLong("usecaseId")));
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read viewpoint agents of user \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return agentV;
  } // getAgentsOfUser
}
