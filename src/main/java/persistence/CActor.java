package persistence;

import business.CAgent;
import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads and writes the actors of use cases (table actor) and the agents of scenario viewpoints
 * (table agentVpScenario). An actor or agent id of -1 means none.
 */
public class CActor {

  /**
   * only static methods, no instances
   */
  private CActor() {
  }

  /**
   * Returns the actors of the use case sorted by type. Empty on no connection, partial on a read
   * error.
   */
  public static Vector getAllActorOfUsecase(long AUsecaseId) {
    Vector actorV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, type, description FROM actor WHERE usecaseId=? ORDER BY type");
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.getAllActorOfUsecase: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AUsecaseId);
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next())
          actorV.addElement(new business.CActor(resDB.getLong("id"),
                                                resDB.getString("type"),
                                                resDB.getString("description")));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read actors of use case \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return actorV;
  } // getAllActorOfUsecase

  /**
   * Returns the actor with this id, or null when there is none, no connection or a read error.
   */
  public static business.CActor getActorOfVpUc(long AId) {
    business.CActor actor = null;
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, type, description FROM actor WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.getActorOfVpUc: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AId);
        ResultSet resDB = statDB.executeQuery();
        if (resDB.next())
          actor = new business.CActor(resDB.getLong("id"),
                                      resDB.getString("type"),
                                      resDB.getString("description"));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read actor \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return actor;
  } // getActorOfVpUc

  /**
   * Returns the stored id of the actor. An actor not stored yet (id -1) is looked up by its type
   * among the actors of the viewpoint's use case; -1 when there is none.
   */
  public static long getActorIdForUc(business.CActor AActor, business.CViewpointUc AViewpointUc)
      throws SQLException {
    if (AActor.getId() != -1)
      return AActor.getId();
    long id = -1;
    String sql = new String("SELECT id FROM actor WHERE usecaseId=? AND type=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CActor.getActorIdForUc: "+sql);
    PreparedStatement statDB = CDatabase.getConnectionDb().prepareStatement(sql);
    statDB.setLong(1, AViewpointUc.getUsecase().getId());
    statDB.setString(2, AActor.getType());
    ResultSet resDB = statDB.executeQuery();
    if (resDB.next())
      id = resDB.getLong("id");
    resDB.close();
    statDB.close();
    return id;
  } // getActorIdForUc

  /**
   * Replaces the stored actors of the use case by its actor list: stored actors are updated,
   * actors not stored yet (id -1) are inserted under a new id, which is set on them, and rows of
   * actors no longer in the list are deleted. Stored actors keep their ids, because steps of
   * viewpoints and agents refer to them. Runs on the caller's statement; errors go back to the
   * caller.
   */
  public static void updateAllActorOfUsecase(Statement AStatDB, business.CUsecase AUsecase)
      throws SQLException {
    Statement statDB = AStatDB;
    Connection conDB = CDatabase.getConnectionDb();
    // update the stored actors and insert the new ones; the new ones are inserted before any row
    // is deleted, so they never get the id of a removed actor
    String updSql = new String("UPDATE actor SET type=?, description=? WHERE id=?");
    String insSql = new String("INSERT INTO actor (id, usecaseId, type, description) VALUES (?, ?, ?, ?)");
    PreparedStatement updDB = conDB.prepareStatement(updSql);
    PreparedStatement insDB = conDB.prepareStatement(insSql);
    for (int i = 0; i < AUsecase.getActors().size(); i++) {
      business.CActor actor = (business.CActor)AUsecase.getActors().elementAt(i);
      if (actor.getId() == -1) {
        long id = findNewActorId(statDB);
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.updateAllActorOfUsecase: "+insSql);
        insDB.setLong(1, id);
        insDB.setLong(2, AUsecase.getId());
        insDB.setString(3, actor.getType());
        insDB.setString(4, actor.getDescription());
        insDB.executeUpdate();
        actor.setId(id);
      }
      else {
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.updateAllActorOfUsecase: "+updSql);
        updDB.setString(1, actor.getType());
        updDB.setString(2, actor.getDescription());
        updDB.setLong(3, actor.getId());
        updDB.executeUpdate();
      }
    }
    updDB.close();
    insDB.close();

    // delete the actors that were removed from the use case
    String sql = new String("SELECT id FROM actor WHERE usecaseId=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CActor.updateAllActorOfUsecase: "+sql);
    PreparedStatement selDB = conDB.prepareStatement(sql);
    selDB.setLong(1, AUsecase.getId());
    ResultSet resDB = selDB.executeQuery();
    Vector removedIdV = new Vector();
    while (resDB.next()) {
      long id = resDB.getLong("id");
      if (!AUsecase.containsActor(id))
        removedIdV.addElement(new Long(id));
    }
    resDB.close();
    selDB.close();
    sql = new String("DELETE FROM actor WHERE id=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CActor.updateAllActorOfUsecase: "+sql);
    PreparedStatement delDB = conDB.prepareStatement(sql);
    for (int i = 0; i < removedIdV.size(); i++) {
      delDB.setLong(1, ((Long)removedIdV.elementAt(i)).longValue());
      delDB.executeUpdate();
    }
    delDB.close();
  } // updateAllActorOfUsecase

  /**
   * Returns the agents of the scenario viewpoint, each with its id and its actor (null when it
   * has none). Empty on no connection, partial on a read error.
   */
  public static Vector getAllAgentOfViewpointScenario(long AViewpointScId) {
    Vector agentV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, actorId, name FROM agentVpScenario WHERE viewpointScenarioId=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.getAllAgentOfViewpointScenario: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AViewpointScId);
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next()) {
          CAgent agent = new CAgent(getActorOfVpUc(resDB.getLong("actorId")), resDB.getString("name"));
          // The id is needed by CViewpointSc.containsAgent.
          agent.setId(resDB.getLong("id"));
          agentV.addElement(agent);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read agents of scenario viewpoint \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return agentV;
  } // getAllAgentOfViewpointScenario

  /**
   * Returns the agent with this id, or null for -1, no row, no connection or a read error.
   */
  public static CAgent getAgentOfVpSc(long AId) {
    CAgent agent = null;
    if (AId == -1)
      return agent;
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, actorId, name FROM agentVpScenario WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CActor.getAgentOfVpSc: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AId);
        ResultSet resDB = statDB.executeQuery();
        if (resDB.next()) {
          agent = new CAgent(getActorOfVpUc(resDB.getLong("actorId")), resDB.getString("name"));
          agent.setId(resDB.getLong("id"));
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read agent \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return agent;
  } // getAgentOfVpSc

  /**
   * Returns the stored id of the agent of the scenario viewpoint, found by its name (agents get
   * new ids whenever the viewpoint is saved); -1 when there is none.
   */
  public static long getAgentIdOfVpSc(business.CViewpointSc AViewpointSc, CAgent AAgent)
      throws SQLException {
    long id = -1;
    String sql = new String("SELECT id FROM agentVpScenario WHERE viewpointScenarioId=? AND name=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CActor.getAgentIdOfVpSc: "+sql);
    PreparedStatement statDB = CDatabase.getConnectionDb().prepareStatement(sql);
    statDB.setLong(1, AViewpointSc.getId());
    statDB.setString(2, AAgent.getName());
    ResultSet resDB = statDB.executeQuery();
    if (resDB.next())
      id = resDB.getLong("id");
    resDB.close();
    statDB.close();
    return id;
  } // getAgentIdOfVpSc

  /**
   * Replaces the stored agents of the scenario viewpoint by its agent list; each agent gets a new
   * id, which is set on it. Runs on the caller's statement; errors go back to the caller.
   */
  public static void insertAgentOfViewpointSc(Statement AStatDB, business.CViewpointSc AViewpointSc)
      throws SQLException {
    Statement statDB = AStatDB;
    deleteAllAgentOfViewpointSc(statDB, AViewpointSc);
    String sql = new String("INSERT INTO agentVpScenario (id, viewpointScenarioId, actorId, name)" +
                            " VALUES (?, ?, ?, ?)");
    PreparedStatement insDB = CDatabase.getConnectionDb().prepareStatement(sql);
    for (int i = 0; i < AViewpointSc.getAgents().size(); i++) {
      CAgent agent = (CAgent)AViewpointSc.getAgents().elementAt(i);
      long id = findNewAgentId(statDB);
      // An agent without an actor is stored with actor id -1.
      long actorId = -1;
      if (agent.getActor() != null)
        actorId = agent.getActor().getId();
      if (Global.DEBUG)
        System.out.println("----> persistence.CActor.insertAgentOfViewpointSc: "+sql);
      insDB.setLong(1, id);
      insDB.setLong(2, AViewpointSc.getId());
      insDB.setLong(3, actorId);
      insDB.setString(4, agent.getName());
      insDB.executeUpdate();
      agent.setId(id);
    }
    insDB.close();
  } // insertAgentOfViewpointSc

  /**
   * Deletes the stored agents of the scenario viewpoint. Errors go back to the caller.
   */
  public static void deleteAllAgentOfViewpointSc(Statement AStatDB, business.CViewpointSc AViewpointSc)
      throws SQLException {
    String sql = new String("DELETE FROM agentVpScenario WHERE viewpointScenarioId=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CActor.deleteAllAgentOfViewpointSc: "+sql);
    PreparedStatement statDB = CDatabase.getConnectionDb().prepareStatement(sql);
    statDB.setLong(1, AViewpointSc.getId());
    statDB.executeUpdate();
    statDB.close();
  } // deleteAllAgentOfViewpointSc

  /**
   * The next id is the largest id of actor plus one; 1 on an empty table.
   */
  private static long findNewActorId(Statement AStatDB) throws SQLException {
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM actor");
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }

  /**
   * The next id is the largest id of agentVpScenario plus one; 1 on an empty table.
   */
  private static long findNewAgentId(Statement AStatDB) throws SQLException {
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM agentVpScenario");
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }
}
