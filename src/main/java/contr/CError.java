/*
 * Static helpers that tell the user about database, login, rights and selection problems through
 * JOptionPane message boxes, each with a fixed title and icon type. createSQLErrorMessage only
 * builds text, while the show methods that take an AError string put it on the line after their
 * fixed sentence. Each message box is modal, so the calling code waits until the user closes it.
 */
package contr;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * The error and hint messages of the program. Each one is shown as a message box on the given
 * parent, which may be null.
 */
public class CError {

  /**
   * only static methods, no instances
   */
  private CError() {
  }

  /**
   * Appends the message, error code and SQL state of the exception to the given text.
   */
  public static String createSQLErrorMessage(String AMessage, SQLException AEx) {
    // AMessage is joined with no separator, so it needs its own trailing space or newline; e.g.
    // "Load failed. " with error code 0 gives "Load failed. SQL message: ...\nerror code: 0\nSQL
    // state: ...\n", which ends in a newline.
    return AMessage + "SQL message: " + AEx.getMessage() + "\n"
                    + "error code: " + AEx.getErrorCode() + "\n"
                    + "SQL state: " + AEx.getSQLState() + "\n";
  }

  public static void showNoConnectionToDatabase(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "No connection to the database.",
                                  "Database", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * The fixed sentence ends in a newline, so AError starts on the second line; an empty AError
   * leaves only the sentence.
   */
  public static void showNotRead(Component AParent, String AError) {
    JOptionPane.showMessageDialog(AParent, "Data could not be read.\n" + AError,
                                  "Database", JOptionPane.ERROR_MESSAGE);
  }

  public static void showNotSaved(Component AParent, String AError) {
    JOptionPane.showMessageDialog(AParent, "Data could not be saved.\n" + AError,
                                  "Database", JOptionPane.ERROR_MESSAGE);
  }

  public static void showNotDelete(Component AParent, String AError) {
    JOptionPane.showMessageDialog(AParent, "Data could not be deleted.\n" + AError,
                                  "Database", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Unlike the other methods, the text is shown exactly as given, under the general title "Error".
   */
  public static void showErrorMessage(Component AParent, String AError) {
    JOptionPane.showMessageDialog(AParent, AError, "Error", JOptionPane.ERROR_MESSAGE);
  }

  public static void showNoLogin(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "Wrong login or password.",
                                  "Login", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * This hint and the two below use the information icon, not the error icon.
   */
  public static void showNoProjects(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "There are no projects.",
                                  "Open Project", JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showAlreadyOpen(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "This viewpoint is already open.",
                                  "Open Viewpoint", JOptionPane.INFORMATION_MESSAGE);
  }

  public static void showNoRights(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "You have no rights to do this.",
                                  "Rights", JOptionPane.ERROR_MESSAGE);
  }

  public static void showSelectRowInTable(Component AParent) {
    JOptionPane.showMessageDialog(AParent, "Please select a row in the table.",
                                  "Select", JOptionPane.INFORMATION_MESSAGE);
  }
}
