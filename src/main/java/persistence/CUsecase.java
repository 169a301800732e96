package persistence;

import business.CCondition;
import business.CStep;
import business.CStepStrT1;
import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads and writes the shared use cases of a project (table usecase) with their conditions
 * (ucPrecondition, ucSuccessEndcondition, ucFailedEndcondition) and steps without actor
 * (strT1UcSuccessScenario, strT1UcExtension, strT1UcVariation). The actors are written through
 * CActor.
 */
public class CUsecase {

  /**
   * only static methods, no instances
   */
  private CUsecase() {
  }

  /**
   * Returns the use cases of the project sorted by name, without actors, conditions or steps.
   * Empty on no connection, partial on a read error.
   */
  public static Vector getAllUsecasesOfProject(business.CProject AProject) {
    Vector allUsecaseV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT usecase.id, usecase.name, usecase.functReq, usecase.[trigger]," +
                                " usecase.style FROM usecase WHERE usecase.projectId=?" +
                                " ORDER BY usecase.name");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUsecase.getAllUsecasesOfProject: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AProject.getId());
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next()) {
          business.CUsecase usecase = new business.CUsecase(resDB.getLong("id"),
                                                            AProject,
                                                            resDB.getString("functReq"),
                                                            resDB.getString("name"),
                                                            resDB.getString("trigger"),
                                                            resDB.getInt("style"),
                                                            null);
          allUsecaseV.addElement(usecase);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read all use cases of project \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return allUsecaseV;
  } // getAllUsecasesOfProject

  public static Vector getPrecond(business.CUsecase AUsecase) {
    return getConditions("ucPrecondition", AUsecase, "getPrecond");
  }

  public static Vector getSuccessEndcond(business.CUsecase AUsecase) {
    return getConditions("ucSuccessEndcondition", AUsecase, "getSuccessEndcond");
  }

  public static Vector getFailedEndcond(business.CUsecase AUsecase) {
    return getConditions("ucFailedEndcondition", AUsecase, "getFailedEndcond");
  }

  public static Vector getSuccessScenarioT1(business.CUsecase AUsecase) {
    return getStepsT1("strT1UcSuccessScenario", AUsecase, "getSuccessScenarioT1");
  }

  public static Vector getExtensionT1(business.CUsecase AUsecase) {
    return getStepsT1("strT1UcExtension", AUsecase, "getExtensionT1");
  }

  public static Vector getSubvariationT1(business.CUsecase AUsecase) {
    return getStepsT1("strT1UcVariation", AUsecase, "getSubvariationT1");
  }

  /**
   * Returns the conditions of the use case from the given condition table, in ascending nr
   * order. Empty on no connection, partial on a read error.
   */
  private static Vector getConditions(String ATable, business.CUsecase AUsecase, String AMethod) {
    Vector conditionV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, nr, condition, extrans FROM " + ATable +
                                " WHERE usecaseId=? ORDER BY nr ASC");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUsecase." + AMethod + ": "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AUsecase.getId());
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next())
          conditionV.addElement(new CCondition(resDB.getLong("id"),
                                               resDB.getInt("nr"),
                                               resDB.getString("condition"),
                                               resDB.getString("extrans")));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read conditions (" + ATable + ") \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return conditionV;
  } // getConditions

  /**
   * Returns the steps of the use case from the given T1 step table, in ascending position
   * order. Empty on no connection, partial on a read error.
   */
  private static Vector getStepsT1(String ATable, business.CUsecase AUsecase, String AMethod) {
    Vector stepV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, position1, step, action, extrans FROM " + ATable +
                                " WHERE usecaseId=? ORDER BY position1 ASC");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUsecase." + AMethod + ": "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AUsecase.getId());
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next())
          stepV.addElement(new CStepStrT1(resDB.getLong("id"),
                                          resDB.getInt("position1"),
                                          resDB.getString("step"),
                                          resDB.getString("action"),
                                          resDB.getString("extrans")));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read steps (" + ATable + ") \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return stepV;
  } // getStepsT1

  /**
   * Updates name, functional requirement, trigger and style of the use case and replaces its
   * actors, conditions and steps. A null list keeps the stored rows; an empty list deletes them.
   */
  public static void updateUsecase(business.CUsecase AUsecase) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        String sql = new String("UPDATE usecase SET name=?, functReq=?, [trigger]=?, style=? WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUsecase.updateUsecase: "+sql);
        PreparedStatement updDB = conDB.prepareStatement(sql);
        updDB.setString(1, AUsecase.getName());
        updDB.setString(2, AUsecase.getFunctReq());
        updDB.setString(3, AUsecase.getTrigger());
        updDB.setInt(4, AUsecase.getStyle());
        updDB.setLong(5, AUsecase.getId());
        updDB.executeUpdate();
        updDB.close();

        if (AUsecase.getActors() != null)
          CActor.updateAllActorOfUsecase(statDB, AUsecase);
        if (AUsecase.getPrecond() != null)
          updateConditions(statDB, "ucPrecondition", AUsecase.getPrecond(), AUsecase.getId());
        if (AUsecase.getSuccessEndcond() != null)
          updateConditions(statDB, "ucSuccessEndcondition", AUsecase.getSuccessEndcond(), AUsecase.getId());
        if (AUsecase.getFailedEndcond() != null)
          updateConditions(statDB, "ucFailedEndcondition", AUsecase.getFailedEndcond(), AUsecase.getId());
        if (AUsecase.getSuccessScenarioT1() != null)
          updateStepsT1(statDB, "strT1UcSuccessScenario", AUsecase.getSuccessScenarioT1(), AUsecase.getId());
        if (AUsecase.getExtensionT1() != null)
          updateStepsT1(statDB, "strT1UcExtension", AUsecase.getExtensionT1(), AUsecase.getId());
        if (AUsecase.getSubvariationT1() != null)
          updateStepsT1(statDB, "strT1UcVariation", AUsecase.getSubvariationT1(), AUsecase.getId());
        conDB.commit();
        conDB.setAutoCommit(true);
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't update use case \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      try {
        conDB.rollback();
        conDB.setAutoCommit(true);
      }
      catch (SQLException ex2) {
        error = new String("error message: can't do rollback \n");
        error = CError.createSQLErrorMessage(error, ex2);
        CError.showErrorMessage(Global.recocase, error);
        if (Global.DEBUG)
          System.out.println(error);
      }
    }
  } // updateUsecase

  /**
   * Deletes the conditions of the use case in the given table and inserts the given ones, each
   * under a new id that is set on it. Null texts are stored as empty strings. Errors go back to
   * the caller.
   */
  private static void updateConditions(Statement AStatDB, String ATable, Vector AConditionV,
                                       long AUsecaseId) throws SQLException {
    Statement statDB = AStatDB;
    Connection conDB = CDatabase.getConnectionDb();
    String sql = new String("DELETE FROM " + ATable + " WHERE usecaseId=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CUsecase.updateConditions: "+sql);
    PreparedStatement delDB = conDB.prepareStatement(sql);
    delDB.setLong(1, AUsecaseId);
    delDB.executeUpdate();
    delDB.close();

    sql = new String("INSERT INTO " + ATable + " (id, usecaseId, nr, condition, extrans)" +
                     " VALUES (?, ?, ?, ?, ?)");
    PreparedStatement insDB = conDB.prepareStatement(sql);
    for (int i = 0; i < AConditionV.size(); i++) {
      CCondition condition = (CCondition)AConditionV.elementAt(i);
      long id = findNewId(statDB, ATable);
      String text = condition.getText();
      if (text == null) text = new String("");
      String extrans = condition.getPhrases();
      if (extrans == null) extrans = new String("");
      if (Global.DEBUG)
        System.out.println("----> persistence.CUsecase.updateConditions: "+sql);
      insDB.setLong(1, id);
      insDB.setLong(2, AUsecaseId);
      insDB.setInt(3, condition.getNumber());
      insDB.setString(4, text);
      insDB.setString(5, extrans);
      insDB.executeUpdate();
      condition.setId(id);
    }
    insDB.close();
  } // updateConditions

  /**
   * Deletes the steps of the use case in the given T1 step table and inserts the given ones, each
   * under a new id that is set on it. Null texts are stored as empty strings. Errors go back to
   * the caller.
   */
  private static void updateStepsT1(Statement AStatDB, String ATable, Vector AStepV,
                                    long AUsecaseId) throws SQLException {
    Statement statDB = AStatDB;
    Connection conDB = CDatabase.getConnectionDb();
    String sql = new String("DELETE FROM " + ATable + " WHERE usecaseId=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CUsecase.updateStepsT1: "+sql);
    PreparedStatement delDB = conDB.prepareStatement(sql);
    delDB.setLong(1, AUsecaseId);
    delDB.executeUpdate();
    delDB.close();

    sql = new String("INSERT INTO " + ATable + " (id, usecaseId, position1, step, action, extrans)" +
                     " VALUES (?, ?, ?, ?, ?, ?)");
    PreparedStatement insDB = conDB.prepareStatement(sql);
    for (int i = 0; i < AStepV.size(); i++) {
      CStep step = (CStep)AStepV.elementAt(i);
      long id = findNewId(statDB, ATable);
      String stepS = step.getStep();
      if (stepS == null) stepS = new String("");
      String action = step.getAction();
      if (action == null) action = new String("");
      String extrans = step.getPhrases();
      if (extrans == null) extrans = new String("");
      if (Global.DEBUG)
        System.out.println("----> persistence.CUsecase.updateStepsT1: "+sql);
      insDB.setLong(1, id);
      insDB.setLong(2, AUsecaseId);
      insDB.setInt(3, step.getPosition());
      insDB.setString(4, stepS);
      insDB.setString(5, action);
      insDB.setString(6, extrans);
      insDB.executeUpdate();
      step.setId(id);
    }
    insDB.close();
  } // updateStepsT1

  /**
   * Deletes the use case: first its group viewpoints, then its scenario and use case viewpoints,
   * then its own rows (conditions, steps, actors, viewpoint agents, lattices, sentence flags)
   * and the use case row.
   */
  public static void deleteUsecase(business.CUsecase AUsecase) {
    // Group viewpoints go first: a viewpoint in a group is not deleted. Deleting a group renews
    // the connection, so nothing is held open meanwhile.
    CGroupVP.deleteAllGroupViewpointsOfUsecase(AUsecase);
    Vector viewpointUcV = CViewpointUc.getAllViewpointUcOfUsecase(AUsecase);
    for (int i = 0; i < viewpointUcV.size(); i++) {
      business.CViewpointUc viewpointUc = (business.CViewpointUc)viewpointUcV.elementAt(i);
      Vector viewpointScV = CViewpointSc.getAllViewpointScOf(viewpointUc);
      for (int j = 0; j < viewpointScV.size(); j++)
        CViewpointSc.deleteViewpointSc((business.CViewpointSc)viewpointScV.elementAt(j));
      CViewpointUc.deleteViewpointUc(viewpointUc);
    }

    Connection conDB = CDatabase.getConnectionDb();
    if (conDB != null) {
      try {
        conDB.setAutoCommit(true);
        deleteRows(conDB, "ucPrecondition", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "ucSuccessEndcondition", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "ucFailedEndcondition", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "strT1UcSuccessScenario", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "strT1UcExtension", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "strT1UcVariation", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "actor", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "viewpointAgent", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "diagram", "[usecase id]", AUsecase.getId());
        deleteRows(conDB, "resolved", "usecaseId", AUsecase.getId());
        deleteRows(conDB, "usecase", "id", AUsecase.getId());
        conDB.commit();
        conDB.setAutoCommit(true);
      }
      catch (SQLException ex) {
        String error = new String("error message: can't delete use case \n");
        error = CError.createSQLErrorMessage(error, ex);
        CError.showNotDelete(Global.recocase, error);
        if (Global.DEBUG)
          System.out.println(error);
        try {
          conDB.rollback();
          conDB.setAutoCommit(true);
        }
        catch (SQLException ex2) {
          error = new String("error message: can't do rollback \n");
          error = CError.createSQLErrorMessage(error, ex2);
          CError.showErrorMessage(Global.recocase, error);
          if (Global.DEBUG)
            System.out.println(error);
        }
      }
    }
    else
      CError.showNoConnectionToDatabase(Global.recocase);
  } // deleteUsecase

  /**
   * Deletes the rows of the table whose column holds the id. Errors go back to the caller.
   */
  private static void deleteRows(Connection AConDB, String ATable, String AColumn, long AId)
      throws SQLException {
    String sql = new String("DELETE FROM " + ATable + " WHERE " + AColumn + "=?");
    if (Global.DEBUG)
      System.out.println("----> persistence.CUsecase.deleteUsecase: "+sql);
    PreparedStatement statDB = AConDB.prepareStatement(sql);
    statDB.setLong(1, AId);
    statDB.executeUpdate();
    statDB.close();
  }

  /**
   * The next id is the largest id of the table plus one; 1 on an empty table.
   */
  private static long findNewId(Statement AStatDB, String ATable) throws SQLException {
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM " + ATable);
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }
}
