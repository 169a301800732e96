package persistence;

import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads and writes the projects (table project). Deleting a project also deletes its use cases
 * with their viewpoints, and its synonym table.
 */
public class CProject {

  /**
   * only static methods, no instances
   */
  private CProject() {
  }

  /**
   * Returns all projects sorted by name, each with its synonym table loaded. Never null: empty
   * on no connection, partial on a read error.
   */
  public static Vector getAllProject() {
    Vector allProjectV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        String sql = new String("SELECT id, name, description, system FROM project ORDER BY name");
        if (Global.DEBUG)
          System.out.println("----> persistence.CProject.getAllProject: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next()) {
          business.CProject project = new business.CProject(resDB.getLong("id"),
                                                            resDB.getString("name"),
                                                            resDB.getString("description"),
                                                            null);
          project.setSystem(resDB.getString("system"));
          allProjectV.addElement(project);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read all projects \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return allProjectV;
  } // getAllProject

  /**
   * Inserts the project under a new id (the largest id plus one) and sets that id on it.
   */
  public static void insertProject(business.CProject AProject) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        long id = findNewProjectId(statDB);
        String sql = new String("INSERT INTO project (id, name, description, system)" +
                                " VALUES (?, ?, ?, ?)");
        if (Global.DEBUG)
          System.out.println("----> persistence.CProject.insertProject: "+sql);
        PreparedStatement insDB = conDB.prepareStatement(sql);
        insDB.setLong(1, id);
        insDB.setString(2, AProject.getName());
        insDB.setString(3, AProject.getDescription());
        insDB.setString(4, AProject.getSystem());
        insDB.executeUpdate();
        insDB.close();
        // The caller finds the stored project again by this id.
        AProject.setId(id);
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't insert project \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
    }
  } // insertProject

  public static void updateProject(business.CProject AProject) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        String sql = new String("UPDATE project SET name=?, description=?, system=? WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CProject.updateProject: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setString(1, AProject.getName());
        statDB.setString(2, AProject.getDescription());
        statDB.setString(3, AProject.getSystem());
        statDB.setLong(4, AProject.getId());
        statDB.executeUpdate();
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't update project \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
    }
  } // updateProject

  /**
   * Deletes each use case of the project (with its viewpoints and group viewpoints), then the
   * synonym table, then the project row.
   */
  public static void deleteProject(business.CProject AProject) {
    // The use cases are deleted first, each on its own; deleting group viewpoints renews the
    // connection, so no statement is held open meanwhile.
    Vector usecaseV = CUsecase.getAllUsecasesOfProject(AProject);
    for (int i = 0; i < usecaseV.size(); i++)
      CUsecase.deleteUsecase((business.CUsecase)usecaseV.elementAt(i));

    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        String sql = new String("DELETE FROM synonym WHERE projectId=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CProject.deleteProject: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AProject.getId());
        statDB.executeUpdate();
        statDB.close();

        sql = new String("DELETE FROM project WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CProject.deleteProject: "+sql);
        statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AProject.getId());
        statDB.executeUpdate();
        statDB.close();
        conDB.commit();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't delete project \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotDelete(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
    }
  } // deleteProject

  /**
   * rolls back after a failed write; errors are only reported
   */
  private static void rollback(Connection AConDB) {
    try {
      AConDB.rollback();
      AConDB.setAutoCommit(true);
    }
    catch (SQLException ex2) {
      String error = new String("error message: can't do rollback \n");
      error = CError.createSQLErrorMessage(error, ex2);
      CError.showErrorMessage(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
  }

  /**
   * The next id is the largest id of project plus one; 1 on an empty table.
   */
  private static long findNewProjectId(Statement AStatDB) throws SQLException {
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM project");
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }
}
