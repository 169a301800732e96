/*
 * Reads, inserts, updates and deletes rows of the users table for the business layer through
 * static methods. Each public method takes the connection from CDatabase.getConnectionDb, reports
 * a missing connection or any SQLException through CError under Global.recocase, and prints the
 * SQL and errors to the console when Global.DEBUG is set. Reads turn each row into a
 * business.CUser through readUser. Writes call commit after their statement, and on an
 * SQLException they call rollback, which also switches the connection back to autocommit.
 * insertUser first asks findNewUserId for the id it then writes.
 */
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
 * Reads and writes the user accounts (table users).
 */
public class CUser {

  /**
   * only static methods, no instances
   */
  private CUser() {
  }

  /**
   * Returns the user with this login and password, or null when there is none, no connection or
   * a read error.
   */
  public static business.CUser getUser(String ALogin, String APassword) {
    // Stays null when no row matches, when there is no connection and after an SQLException, so
    // callers cannot tell these cases apart from the return value.
    business.CUser user = null;
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        // Login and password are bound as parameters, so quotes in them are sent as data and not
        // as SQL; the column list is the one readUser reads by name.
        String sql = new String("SELECT id, name, login, passwd, admin, analyst, valid FROM users" +
                                " WHERE login=? AND passwd=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.getUser: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setString(1, ALogin);
        statDB.setString(2, APassword);
        ResultSet resDB = statDB.executeQuery();
        // Only the first row is used; if several rows had the same login and password, which one
        // comes first is up to the database.
        if (resDB.next())
          user = readUser(resDB);
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read user \n");
      // createSQLErrorMessage extends the fixed text with details from the exception before it is
      // shown and, in debug mode, printed.
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return user;
  } // getUser

  /**
   * Returns the user with this id, or null when there is none, no connection or a read error.
   */
  public static business.CUser getUser(long AId) {
    // Null unless a row with exactly this id exists.
    business.CUser user = null;
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT id, name, login, passwd, admin, analyst, valid FROM users" +
                                " WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.getUser: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AId);
        ResultSet resDB = statDB.executeQuery();
        if (resDB.next())
          user = readUser(resDB);
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read user \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return user;
  } // getUser

  /**
   * Returns all users sorted by name. Empty on no connection; partial on a read error.
   */
  public static Vector getUsers() {
    // Filled in the ORDER BY name order of the query.
    Vector usersV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();
        String sql = new String("SELECT id, name, login, passwd, admin, analyst, valid FROM users" +
                                " ORDER BY name");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.getUsers: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        // If readUser throws part way, the rows added so far stay in usersV and are returned after
        // the error has been shown.
        while (resDB.next())
          usersV.addElement(readUser(resDB));
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read users \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return usersV;
  } // getUsers

  /**
   * Inserts the user under a new id (the largest id plus one) and returns that id; -1 when
   * nothing was saved.
   */
  public static long insertUser(business.CUser AUser) {
    // Fetched before the try so that the catch block can hand the same connection to rollback.
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        // statDB serves only the max(id) query; the insert itself goes through the prepared
        // statement below.
        long id = findNewUserId(statDB);
        String sql = new String("INSERT INTO users (id, name, login, passwd, admin, analyst, valid)" +
                                " VALUES (?, ?, ?, ?, ?, ?, ?)");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.insertUser: "+sql);
        PreparedStatement insDB = conDB.prepareStatement(sql);
        // Parameter positions follow the column order of the INSERT: id, name, login, passwd,
        // admin, analyst, valid.
        insDB.setLong(1, id);
        insDB.setString(2, AUser.getName());
        insDB.setString(3, AUser.getLogin());
        insDB.setString(4, AUser.getPassword());
        insDB.setBoolean(5, AUser.isAdmin());
        insDB.setBoolean(6, AUser.isAnalyst());
        insDB.setBoolean(7, AUser.isValid());
        insDB.executeUpdate();
        insDB.close();
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
        // The id computed above, e.g. 8 when the largest stored id was 7.
        return id;
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
        // The same -1 as after an SQLException.
        return -1;
      }
    }
    catch (SQLException ex) {
      String error = new String("error message: can't insert user \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
      return -1;
    }
  } // insertUser

  /**
   * Writes every field of the user onto the row whose id is AUser.getId(); the count returned by
   * executeUpdate is ignored, so an id with no row changes nothing and shows no error.
   */
  public static void updateUser(business.CUser AUser) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        String sql = new String("UPDATE users SET name=?, login=?, passwd=?, admin=?, analyst=?," +
                                " valid=? WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.updateUser: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setString(1, AUser.getName());
        statDB.setString(2, AUser.getLogin());
        statDB.setString(3, AUser.getPassword());
        statDB.setBoolean(4, AUser.isAdmin());
        statDB.setBoolean(5, AUser.isAnalyst());
        statDB.setBoolean(6, AUser.isValid());
        // The id goes last because it fills the WHERE clause after the six SET columns.
        statDB.setLong(7, AUser.getId());
        statDB.executeUpdate();
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't update user \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
    }
  } // updateUser

  /**
   * Only AUser.getId() is used; the other fields of the user play no part in the delete.
   */
  public static void deleteUser(business.CUser AUser) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        String sql = new String("DELETE FROM users WHERE id=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CUser.deleteUser: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setLong(1, AUser.getId());
        statDB.executeUpdate();
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't delete user \n");
      error = CError.createSQLErrorMessage(error, ex);
      // Reported as a failed delete rather than a failed save, unlike insert and update.
      CError.showNotDelete(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      rollback(conDB);
    }
  } // deleteUser

  /**
   * builds a user from the current row
   */
  private static business.CUser readUser(ResultSet AResDB) throws SQLException {
    // Columns are read by name, so their order in the SELECT does not matter; per JDBC, getLong
    // gives 0 and getBoolean gives false for a SQL NULL.
    return new business.CUser(AResDB.getLong("id"),
                              AResDB.getString("name"),
                              AResDB.getString("login"),
                              AResDB.getString("passwd"),
                              AResDB.getBoolean("admin"),
                              AResDB.getBoolean("analyst"),
                              AResDB.getBoolean("valid"));
  }

  /**
   * rolls back after a failed write; errors are only reported
   */
  private static void rollback(Connection AConDB) {
    // Its own try keeps a failing rollback from throwing out of the caller's catch block; that
    // failure is only shown and printed.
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
   * The next id is the largest id of users plus one; 1 on an empty table.
   */
  private static long findNewUserId(Statement AStatDB) throws SQLException {
    // Stays -1 only if the query returns no row at all.
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM users");
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }
}
