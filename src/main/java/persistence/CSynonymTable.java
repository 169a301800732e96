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
 * Reads and writes the synonym table of a project (table synonym): one row per phrase, numbered
 * from 0 in nr, with the number of its synonym in synonymNr (-1 for none).
 */
public class CSynonymTable {

  /**
   * only static methods, no instances
   */
  private CSynonymTable() {
  }

  /**
   * Returns the synonym table of the project. Empty on no connection; partial on a read error.
   */
  public static business.CSynonymTable getSynonymTable(String AProjectId) {
    business.CSynonymTable synonymTable = new business.CSynonymTable();
    Vector synonymNrV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        String sql = new String("SELECT nr, phrase, synonymNr FROM synonym WHERE projectId=? ORDER BY nr");
        if (Global.DEBUG)
          System.out.println("----> persistence.CSynonymTable.getSynonymTable: "+sql);
        PreparedStatement statDB = conDB.prepareStatement(sql);
        statDB.setString(1, AProjectId);
        ResultSet resDB = statDB.executeQuery();
        while (resDB.next()) {
          synonymTable.addPhrase(resDB.getString("phrase"));
          synonymNrV.addElement(new Integer(resDB.getInt("synonymNr")));
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read synonym table \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    // The synonyms are set once all phrases are in, since a synonym may point to a later row.
    for (int i = 0; i < synonymNrV.size(); i++)
      synonymTable.setSynonym(i, ((Integer)synonymNrV.elementAt(i)).intValue());
    return synonymTable;
  } // getSynonymTable

  /**
   * Replaces the stored synonym table of the project by the given one.
   */
  public static void SaveCSynonymTable(business.CSynonymTable ASynonymTable, String AProjectId) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        conDB.setAutoCommit(true);
        Statement statDB = conDB.createStatement();
        String sql = new String("DELETE FROM synonym WHERE projectId=?");
        if (Global.DEBUG)
          System.out.println("----> persistence.CSynonymTable.SaveCSynonymTable: "+sql);
        PreparedStatement delDB = conDB.prepareStatement(sql);
        delDB.setString(1, AProjectId);
        delDB.executeUpdate();
        delDB.close();

        sql = new String("INSERT INTO synonym (id, projectId, nr, phrase, synonymNr) VALUES (?, ?, ?, ?, ?)");
        PreparedStatement insDB = conDB.prepareStatement(sql);
        for (int i = 0; i < ASynonymTable.size(); i++) {
          long id = findNewSynonymId(statDB);
          if (Global.DEBUG)
            System.out.println("----> persistence.CSynonymTable.SaveCSynonymTable: "+sql);
          insDB.setLong(1, id);
          insDB.setString(2, AProjectId);
          insDB.setInt(3, i);
          insDB.setString(4, ASynonymTable.getPhrase(i));
          insDB.setInt(5, ASynonymTable.getSynonymId(i));
          insDB.executeUpdate();
        }
        insDB.close();
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't save synonym table \n");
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
  } // SaveCSynonymTable

  /**
   * The next id is the largest id of synonym plus one; 1 on an empty table.
   */
  private static long findNewSynonymId(Statement AStatDB) throws SQLException {
    long newId = -1;
    ResultSet resDB = AStatDB.executeQuery("SELECT max(id) as MaxId FROM synonym");
    if (resDB.next())
      newId = resDB.getLong("MaxId") + 1;
    resDB.close();
    return newId;
  }
}
