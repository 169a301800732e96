package persistence;

import business.Global;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Holds the one connection to the database server, opened through the driver query.jdbc on
 * first use. Host, port and database path come from the settings recocase.db.host,
 * recocase.db.port and recocase.db.path.
 */
public class CDatabase {

  /**
   * The cached connection, null until the first getConnectionDb and after refresh.
   */
  private static Connection conDB = null;

  /**
   * only static methods, no instances
   */
  private CDatabase() {
  }

  /**
   * Returns the cached connection and opens it first if there is none; a caller on another thread
   * waits for that, so there is only one. On failure the error is printed and null is returned;
   * callers then show CError.showNoConnectionToDatabase.
   */
  public static synchronized Connection getConnectionDb() {
    if (conDB == null) {
      String host = System.getProperty("recocase.db.host", "localhost");
      String port = System.getProperty("recocase.db.port", "5000");
      String path = System.getProperty("recocase.db.path");
      // The default database lies in the program's base path.
      if (path == null)
        path = (Global.systemUnix ? Global.pathUnix : Global.pathWindows) + "recocase.mdb";
      String url = "jdbc:atinav:" + host + ":" + port + ":" + path;
      if (Global.DEBUG)
        System.out.println("----> persistence.CDatabase.getConnectionDb: " + url);
      try {
        Class.forName("query.jdbc.Driver");
        conDB = DriverManager.getConnection(url, new Properties());
      }
      catch (ClassNotFoundException ex) {
        System.out.println("error message: can't load the database driver: " + ex.getMessage());
        conDB = null;
      }
      catch (SQLException ex) {
        System.out.println("error message: can't connect to the database " + url + ": "
                           + ex.getMessage());
        conDB = null;
      }
    }
    return conDB;
  }

  /**
   * Closes the connection; errors are ignored.
   */
  public static synchronized void closeDatabase() {
    try {
      if (conDB != null)
        conDB.close();
    }
    catch (SQLException ex) {
    }
    conDB = null;
  }

  /**
   * Drops the cached connection, so the next getConnectionDb opens a new one.
   */
  public static void refresh() {
    closeDatabase();
  }
}
