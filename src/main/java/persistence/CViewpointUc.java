package persistence;

import business.CCondition;
import business.CStepStrT1;
import business.CStepStrT2;
import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * writes and reads the viewpoints from use cases
 */
public class CViewpointUc {

  /**
   * Gates the detailed SQL traces. Most statements print only when both Global.DEBUG and this flag
   * are set. The update helpers and a few single statements print on Global.DEBUG alone.
   */
  static boolean all = true;

  /**
   * only static methods, no instances
   */
  private CViewpointUc() {
  }

  /**
   * doubles single quotes so that the text can be used inside an SQL string literal
   * @param text the text to escape, may be null
   * @return the escaped text or null
   */
  private static String escapeQuotes(String text) {
    // Doubling is how SQL puts a quote inside a quoted literal, so it's becomes it''s. Every
    // quoted text this class writes passes through here. A null argument returns null, and
    // StringBuffer.append then writes the four letters null.
    return text == null ? null : text.replace("'", "''");
  }

  /**
   * loads all viewpoints from a given use case
   * @param AUsecase the use case which viewpoints
   * @return a Vector with all viewpoints from the given usecase
   * @see business.CUsecase
   * @see CDatabase
   */
  public static Vector getAllViewpointUcOfUsecase(business.CUsecase AUsecase)
  {
    // Stays empty when there is no connection or a read fails. An empty result looks the same as a
    // use case without viewpoints.
    Vector allViewpointUcV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        // The inner joins leave out any viewpoint lacking a viewpointuc row or a matching agent.
        // Rows come back sorted by name.
        Statement statDB = conDB.createStatement();
        // find all viewpoints
        String sql = new String(new StringBuffer
          ("SELECT viewpoint.id, viewpoint.viewpointAgentId, viewpoint.name, viewpoint.style, viewpointuc.trigger ")
          .append("FROM viewpointAgent INNER JOIN (viewpoint INNER JOIN viewpointuc ")
          .append("ON viewpoint.id = viewpointuc.id) ")
          .append("ON viewpointAgent.id = viewpoint.viewpointAgentId ")
          .append("WHERE viewpointAgent.usecaseId= ")
          .append(AUsecase.getId())
          .append(" ORDER BY viewpoint.name ASC"));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.getAllViewpointUcOfUsecase: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next()) {
          long id = resDB.getLong("id");
          business.CViewpointAgent vpAgent = CViewpointAgent.getAgent(resDB.getLong("viewpointAgentId"));
          int style = resDB.getInt("style");
          String name = resDB.getString("name");
          String trigger = resDB.getString("trigger");
          business.CViewpointUc viewpointUc = new business.CViewpointUc(id, vpAgent, name, style, AUsecase,
                                                      trigger, null);
          // add to vector
          allViewpointUcV.addElement(viewpointUc);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex) {
      String error = new String("error message: can't read all use case viewpoints of use case \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return allViewpointUcV;

  } // getAllViewpointUcOfUsecase

  /**
   * load precondition of usecaseviewpoint from database
   * @param AViewpointUc viewpoint of usecase which precondition is want
   */
  public static Vector getPrecond(business.CViewpointUc AViewpointUc) {
    // Conditions come back in ascending nr order. The vector is empty when there are no rows, no
    // connection or a read error.
    Vector precondV = new Vector();
    try
    {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null)
       {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, nr, condition, extrans FROM vpUcPrecondition WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY nr ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getPrecond: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           CCondition precond =
             new CCondition(resDB.getLong("id"),
                            resDB.getInt("nr"),
                            resDB.getString("condition"),
                            resDB.getString("extrans"));

           precondV.addElement(precond);
         }
         resDB.close();
         statDB.close();
       }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
       String error = new String("error message: can't read preconditions \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }

     return precondV;
  } // getPrecond


  /**
   * load success endcondition
   * @param AViewpointUc viewpoint of usecase which success endcond want to load
   * @return a Vector with the success endconditions of the viewpoint
   */
  public static Vector getSuccessEndcond(business.CViewpointUc AViewpointUc) {
    // Ordered by nr. Empty on no rows, no connection or a read error.
    Vector successEndcondV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();

        String sql = new String(new StringBuffer
           ("SELECT id, nr, condition, extrans FROM vpUcSuccessEndcondition WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY nr ASC"));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.getSuccessEndcond: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);

        while (resDB.next())
        {
          CCondition successEndcond =
            new CCondition(resDB.getLong("id"),
                           resDB.getInt("nr"),
                           resDB.getString("condition"),
                           resDB.getString("extrans"));

          successEndcondV.addElement(successEndcond);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex)
    {
      String error = new String("001 error message: can't read successEndconditions \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
  }
    return successEndcondV;
  }  // getSuccessEndcond


  /**
   * load all failedEndcondition of viewpoint
   * @param AViewpointUc viewpoint of usecase which failed endconditions want to load
   */
  public static Vector getFailedEndcond(business.CViewpointUc AViewpointUc) {
    // Ordered by nr. Empty on no rows, no connection or a read error.
    Vector failedEndcondV = new Vector();
    try {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB != null) {
        Statement statDB = conDB.createStatement();

        String sql = new String(new StringBuffer
           ("SELECT id, nr, condition, extrans FROM vpUcFailedEndcondition WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY nr ASC"));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.getFailedEndcond: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);

        while (resDB.next())
        {
          CCondition failedEndcond =
            new CCondition(resDB.getLong("id"),
                           resDB.getInt("nr"),
                           resDB.getString("condition"),
                           resDB.getString("extrans"));

          failedEndcondV.addElement(failedEndcond);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex)
    {
      String error = new String("error message: can't read failedEndconditions \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
  }
    return failedEndcondV;
  } //getFailedEndcond


  /**
   * loads a successScenario of a use case viewpoint which has a strategy consisting of one step
   * @param AViewpointUc the use case viewpoint which success scenario is want
   * @return a Vector with some steps from the success scenario
   * @see business.CViewpointUc
   * @see business.CStepStrT1
   */
  public static Vector getSuccessScenarioT1(business.CViewpointUc AViewpointUc) {
    // Steps come back in ascending position1 order. The vector is empty when there are no rows, no
    // connection or a read error.
    Vector successScenarioT1V = new Vector();

    try
     {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null)
       {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, position1, step, action, extrans FROM strT1VpUcSuccessScenario WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getSuccessScenarioT1: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           CStepStrT1 stepStrT1 =
             new CStepStrT1(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            resDB.getString("extrans"));

           successScenarioT1V.addElement(stepStrT1);
         }
         resDB.close(); // free database memory
         statDB.close();
       }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
       String error = new String("error message: can't read success scenario \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }

     return successScenarioT1V;
  } // getSuccessScenarioT1

  /**
   * loads a successScenario of a use case viewpoint which has a strategy consisting of two steps
   * @param AViewpointUc the use case viewpoint which success scenario is want
   * @return a Vector with some steps from the success scenario
   * @see business.CViewpointUc
   * @see business.CStepStrT2
   */
  public static Vector getSuccessScenarioT2(business.CViewpointUc AViewpointUc) {
    // Ordered by position1. Each step's extension is passed as null, and its actor is resolved per
    // row.
    Vector successScenarioT2V = new Vector();

     try {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null) {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, position1, step, actorId, action, systemStep, extrans FROM strT2VpUcSuccessScenario WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getSuccessScenarioT2: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           long actorId = resDB.getLong("actorId");
           business.CActor actor = null;
           // An actorId of -1 marks a step without an actor, and the insert methods write -1
           // whenever the step's actor is null. Such steps come back with a null actor. A NULL
           // column is read by getLong as 0, not -1, so it still triggers a lookup.
           if (actorId!=-1)
             actor = CActor.getActorOfVpUc(actorId);
           CStepStrT2 stepStrT2 =
             new CStepStrT2(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            actor,
                            /*extension*/null,
                            /*systemStep*/resDB.getBoolean("systemStep"),
                            resDB.getString("extrans"));

           successScenarioT2V.addElement(stepStrT2);
       }
         resDB.close(); // free database memory
         statDB.close();
     }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
       String error = new String("error message: can't read success scenario \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }

     return successScenarioT2V;
  } // getSuccessScenarioT2


  /**
   * loads a extension of a use case viewpoint which has a strategy consisting of one step
   * @param AViewpointUc the use case viewpoint which extension is want
   * @return a Vector with some steps from the extension
   * @see business.CViewpointUc
   * @see business.CStepStrT1
   */
  public static Vector getExtensionT1(business.CViewpointUc AViewpointUc) {
    // Ordered by position1. Empty on no rows, no connection or a read error.
    Vector extensionT1V = new Vector();

    try
     {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null)
       {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, position1, step, action, extrans FROM strT1VpUcExtension WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getExtensionT1: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           CStepStrT1 stepStrT1 =
             new CStepStrT1(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            resDB.getString("extrans"));

           extensionT1V.addElement(stepStrT1);
         }
         resDB.close(); // free database memory
         statDB.close();
       }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
       String error = new String("error message: can't read extensions \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }

     return extensionT1V;
  } // getExtensionT1


  /**
   * loads a extension of a use case viewpoint which has a strategy consisting of two steps
   * @param AViewpointUc the use case viewpoint which extension is want
   * @return a Vector with some steps from the extension
   * @see business.CViewpointUc
   * @see business.CStepStrT2
   */
  public static Vector getExtensionT2(business.CViewpointUc AViewpointUc) {
    // Ordered by position1. Actors are resolved as in getSuccessScenarioT2.
    Vector extensionT2V = new Vector();

     try {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null) {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, position1, step, actorId, action, systemStep, extrans FROM strT2VpUcExtension WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getExtensionT2: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           long actorId = resDB.getLong("actorId");
           business.CActor actor = null;
           // -1 means no actor, matching what insertExtensionT2 writes for a null actor.
           if (actorId!=-1)
             actor = CActor.getActorOfVpUc(actorId);
           CStepStrT2 stepStrT2 =
             new CStepStrT2(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            actor,
                            /*extension*/null,
                            /*systemStep*/resDB.getBoolean("systemStep"),
                            resDB.getString("extrans"));
           extensionT2V.addElement(stepStrT2);
         }
         resDB.close(); // free database memory
         statDB.close();
       }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex) {
       String error = new String("error message: can't read extensions \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }
     return extensionT2V;
  } // getExtensionT2

  /**
   * loads a variation of a use case viewpoint which has a strategy consisting of one step
   * @param AViewpointUc the use case viewpoint which variation is want
   * @return a Vector with some steps from the variation
   * @see business.CViewpointUc
   * @see business.CStepStrT1
   */
  public static Vector getSubvariationT1(business.CViewpointUc AViewpointUc) {
    // Ordered by position1. Empty on no rows, no connection or a read error.
    Vector subvariationT1V = new Vector();
    try
     {
       Connection conDB = CDatabase.getConnectionDb();
       if (conDB != null)
       {
         Statement statDB = conDB.createStatement();

         String sql = new String(new StringBuffer
           ("SELECT id, position1, step, action ,extrans FROM strT1VpUcVariation WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
           System.out.println("----> persistence.CViewpointUc.getSubvariationT1: "+sql);
         ResultSet resDB = statDB.executeQuery(sql);

         while (resDB.next())
         {
           CStepStrT1 stepStrT1 =
             new CStepStrT1(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            resDB.getString("extrans"));

           subvariationT1V.addElement(stepStrT1);
         }
         resDB.close(); // free database memory
         statDB.close();
       }
       else
         CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
       String error = new String("error message: can't read variation \n");
       error = CError.createSQLErrorMessage(error, ex);
       CError.showNotRead(Global.recocase, error);
       if (Global.DEBUG)
         System.out.println(error);
     }

     return subvariationT1V;
  } // getSubvariationT1

  /**
   * loads a variation of a use case viewpoint which has a strategy consisting of two steps
   * @param AViewpointUc the use case viewpoint which variation is want
   * @return a Vector with some steps from the variation
   * @see business.CViewpointUc
   * @see business.CStepStrT2
   */
  public static Vector getSubvariationT2(business.CViewpointUc AViewpointUc)
  {
    // Ordered by position1. Actors are resolved as in getSuccessScenarioT2.
    Vector subvariationT2V = new Vector();
    try
    {
      Connection conDB = CDatabase.getConnectionDb();
      if (conDB!=null)
      {
        Statement statDB = conDB.createStatement();
        String sql = new String(new StringBuffer
           ("SELECT id, position1, step, actorId, action, systemStep, extrans FROM strT2VpUcVariation WHERE viewpointUsecaseId=")
           .append(AViewpointUc.getId())
           .append(" ORDER BY position1 ASC"));
         if (Global.DEBUG && all)
            System.out.println("----> persistence.CViewpointUc.getSubvariationT2: "+sql);
         ResultSet resDB  = statDB.executeQuery(sql);
         while (resDB.next())
         {
           long actorId = resDB.getLong("actorId");
           business.CActor actor = null;
           // -1 means no actor, matching what insertSubvariationT2 writes for a null actor.
           if (actorId!=-1)
             actor = CActor.getActorOfVpUc(actorId);
           CStepStrT2 stepStrT2 =
             new CStepStrT2(resDB.getLong("id"),
                            resDB.getInt("position1"),
                            resDB.getString("step"),
                            resDB.getString("action"),
                            actor,
                            /*extension*/null,
                            /*systemStep*/resDB.getBoolean("systemStep"),
                            resDB.getString("extrans"));
           subvariationT2V.addElement(stepStrT2);
        }
        resDB.close();
        statDB.close();
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex)
    {
      String error = new String("error message: can't read variation \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
    }
    return subvariationT2V;
  } // getSubvariationT2()

  /**
   * Inserts a viewpoint of an use case in the database.
   *
   * @param AViewpointUc the viewpoint of an use case to insert
   * @return true  -> viewpoint of an use case is saved
   *         false -> viewpoint of an use case is not saved
   * @see business.CViewpointUc
   * @see CDatabase
   */
  public static boolean insertViewpointUc(business.CViewpointUc AViewpointUc)
  {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null) {
        // With auto-commit off, both rows are written together at the commit below.
        conDB.setAutoCommit(false);
        // create statement
        Statement statDB = conDB.createStatement();
        // Speichert zuerst das VP in Tabelle viewpoint
        // finding newId of viewpoint
        long id = findNewId(statDB);
        // A null name or trigger is stored as an empty string rather than passed to escapeQuotes
        // as null.
        String name = AViewpointUc.getName();
        if (name==null) name = new String("");
        String trigger = AViewpointUc.getTrigger();
        if (trigger==null) trigger = new String("");
        // viewpoint erstellen
        String sql = new String(new StringBuffer
          ("INSERT INTO viewpoint (id, viewpointAgentId, name, style) VALUES (")
          .append(new Long(id).toString())
          .append(", ")
          .append(AViewpointUc.getViewpointAgent().getId())
          .append(", ")
          .append("'")
          .append(escapeQuotes(name))
          .append("', ")
          .append(AViewpointUc.getStyle())
          .append(")"));
        // The viewpoint row is written first, and the viewpointuc row below reuses the same id.
        // The loaders join viewpoint.id = viewpointuc.id, so a viewpoint whose viewpointuc row is
        // missing is never read back.
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.insertViewpointUc: "+sql);
        // perform insert
        statDB.executeUpdate(sql);
        // Tabelle viewpointuc exbeditieren
        sql = new String(new StringBuffer
          ("INSERT INTO viewpointuc (id, trigger) VALUES (")
          .append(new Long(id).toString())
          .append(", ")
          .append("'")
          .append(escapeQuotes(trigger))
          .append("'")
          .append(")"));
        if (Global.DEBUG)
          System.out.println("----> persistence.CViewpointUc.insertViewpointUc: "+sql);
        // perform insert
        statDB.executeUpdate(sql);

        conDB.commit();
        conDB.setAutoCommit(true);
        // set id, because an id was not assigned
        AViewpointUc.setId(id);
        // Reaching this point means both rows were written and the object carries the new id. On
        // an SQLException its id is left unchanged and false is returned.
        statDB.close(); /*free database memory*/
      }
      else {
        CError.showNoConnectionToDatabase(Global.recocase);
        return false;
      }
    }
    catch (SQLException ex) {
      String error = new String("error message: can't insert use case viewpoint \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
        System.out.println(error);
      // conDB cannot be null here, because an SQLException can only come from inside the branch
      // where conDB was checked.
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
      return false;
    }
    return true;
  } // insertViewpointUc

  /**
   * insert a precondition into database
   * @param APrecond the precondition to insert
   * @param AViewpointUcId id of viewpoint which preconditions want to insert
   * @see CCondition
   */
  public static void insertPrecond(Statement AStatDB,
                                   CCondition APrecond,
                                   long AViewpointUcId) throws SQLException {
    // Uses the caller's statement and neither commits nor closes it. An SQLException goes back to
    // the caller, which shows the message and rolls back. The condition gets its new id only after
    // its row was written, and null texts are stored as empty strings.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewPrecondId(statDB);
      // insert into database
      String text = APrecond.getText();
      if (text==null) text = new String("");
      String extrans = APrecond.getPhrases();
      if (extrans==null) extrans = new String("");
      String sql = new String(
          new StringBuffer("INSERT INTO vpUcPrecondition (id, viewpointUsecaseId, nr, condition, extrans) VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(APrecond.getNumber()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(text))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertPrecond: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      APrecond.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } //insertPrecond

  /**
   * insert a success endcondition into the database
   * @param ASuccessEndcond the success endcondition to insert
   * @param AViewpointUcId Id der ViewpointUseCase zu der die successEndcondition(s)
    gespeichert werden soll
   */
  public static void insertSuccessEndcond(Statement AStatDB,
                                          CCondition ASuccessEndcond,
                                          long AViewpointUcId)
      throws SQLException
{
    // Same contract as insertPrecond: the caller's statement, no commit, exceptions passed up, and
    // the id set only after a successful insert.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewSuccessEndcondId(statDB);
      // insert into database
      String text = ASuccessEndcond.getText();
      if (text==null) text = new String("");
      String extrans = ASuccessEndcond.getPhrases();
      if (extrans==null) extrans = new String("");
      String sql = new String(
          new StringBuffer("INSERT INTO vpUcSuccessEndcondition (id, viewpointUsecaseId, nr, condition, extrans) VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(ASuccessEndcond.getNumber()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(text))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertSuccessEndcond: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      ASuccessEndcond.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertSuccessEndcond
   /**
   * insert a failed endcondition into the database
   * @param AFailedEndcond the failed endcondition to insert
   * @param AViewpointUcId Id der ViewpointUseCase zu der die failedEndcondition(s)
    gespeichert werden soll
   *  @see CCondition
   */
  public static void insertFailedEndcond(Statement AStatDB,
                                          CCondition AFailedEndcond,
                                          long AViewpointUcId)
      throws SQLException
  {
    // Same contract as insertPrecond: the caller's statement, no commit, exceptions passed up, and
    // the id set only after a successful insert.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewFailedEndcondId(statDB);
      // insert into database
      String text = AFailedEndcond.getText();
      if (text==null) text = new String("");
      String extrans = AFailedEndcond.getPhrases();
      if (extrans==null) extrans = new String("");
      String sql = new String(
          new StringBuffer("INSERT INTO vpUcFailedEndcondition (id, viewpointUsecaseId, nr, condition, extrans) VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(AFailedEndcond.getNumber()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(text))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertFailedEndcond: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      AFailedEndcond.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertFailedEndcond

  /**
   * Inserts a success scenario step of an use case viewpoint in the database. This
   * step has a strategy consisting of no step.
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT1 the success scenario step with no step
   * (ungleich CStepStrT2, weil die Rolle nicht mit beachtet wird)
   * @param AViewpointUcId the id of usecase viewpoint to which the success scenario step belongs
   * @see CStepStrT1
   */
  public static void insertSuccessScenarioT1(Statement AStatDB,
                                             CStepStrT1 AStepStrT1,
                                             long AViewpointUcId)
      throws SQLException
  {
    // Runs on the caller's statement. Null step, action and extrans are stored as empty strings,
    // and the id is set only after the insert succeeded.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewSuccessScenarioT1Id(statDB);
      // insert into database
      String step = AStepStrT1.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT1.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT1.getPhrases();
      if (extrans==null) extrans = new String("");

      // No column list is given, so the values must follow the table's column order: id,
      // viewpointUsecaseId, position1, step, action, extrans.
      String sql = new String(
          new StringBuffer("INSERT INTO strT1VpUcSuccessScenario VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(AStepStrT1.getPosition()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertSuccessScenarioT1: "+sql);
      // perform insert
      statDB.executeUpdate(sql);


      // set id
      AStepStrT1.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertSuccessScenarioT1


  /**
   * Inserts a success scenario step of an use case viewpoint in the database. This
   * step has a strategy consisting of one step (= one row in the database).
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT2 the success scenario step with one step
   * @param AViewpointUc the use case viewpoint to which the success scenario step belongs
   * @see CStepStrT2
   */
  public static void insertSuccessScenarioT2(Statement AStatDB,
                                             CStepStrT2 AStepStrT2,
                                             business.CViewpointUc AViewpointUc)
      throws SQLException
  {
    // Takes the whole viewpoint, not just its id, because CActor.getActorIdForUc needs it to
    // resolve the actor. The id is set only after the insert succeeded.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewSuccessScenarioT2Id(statDB);
      // insert into database
      String step = AStepStrT2.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT2.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT2.getPhrases();
      if (extrans==null) extrans = new String("");
      // Wert der Aktorenrolle aus Tabelle "actor" oder "actorGroup" entnehmen
      long actorOfVpUcId = -1; // default
      // -1 is the stored marker for a step without an actor. The loaders skip the actor lookup for
      // exactly this value.
      if (AStepStrT2.getActor()!=null)
        actorOfVpUcId = CActor.getActorIdForUc(AStepStrT2.getActor(), AViewpointUc);

     // No column list is given, so the values must follow the table's column order: id,
     // viewpointUsecaseId, position1, step, actorId, action, systemStep, extrans. This is the same
     // order the loader selects. The systemStep boolean is appended as the bare word true or
     // false.
     String sql = new String(
          new StringBuffer("INSERT INTO strT2VpUcSuccessScenario VALUES (")
              .append(id)
              .append(", ")
              .append(AViewpointUc.getId())
              .append(", ")
              .append(AStepStrT2.getPosition())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append(actorOfVpUcId)
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append(AStepStrT2.isSystemStep())
              .append(",'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertSuccessScenarioT2: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      AStepStrT2.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertSuccessScenarioT2


  /**
   * Inserts an extension step of an use case viewpoint in the database. This
   * step has a strategy consisting of no step.
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT1  s the success scenario step with no step
   * @param AViewpointUcId the id of usecase viewpoint to which the success scenario step belongs
   * @see CStepStrT1
   */
  public static void insertExtensionT1(Statement AStatDB,
                                             CStepStrT1 AStepStrT1,
                                             long AViewpointUcId)
      throws SQLException
  {
    // Same contract as insertSuccessScenarioT1, for the extension table.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewExtensionT1Id(statDB);
      // insert into database
      String step = AStepStrT1.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT1.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT1.getPhrases();
      if (extrans==null) extrans = new String("");

      // Same column order as in insertSuccessScenarioT1, here for strT1VpUcExtension.
      String sql = new String(
          new StringBuffer("INSERT INTO strT1VpUcExtension VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(AStepStrT1.getPosition()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertExtensionT1: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      AStepStrT1.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertExtensionT1


  /**
   * Inserts an extension step of an use case viewpoint in the database. This
   * step has a strategy consisting of one step (= one row in the database).
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT2 the success scenario step with one step
   * @param AViewpointUc the use case viewpoint to which the success scenario step belongs
   * @see CStepStrT2
   */
  public static void insertExtensionT2(Statement AStatDB,
                                       CStepStrT2 AStepStrT2,
                                       business.CViewpointUc AViewpointUc)
      throws SQLException
  {
    // Same contract as insertSuccessScenarioT2, for the extension table.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewExtensionT2Id(statDB);
      // insert into database
      String step = AStepStrT2.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT2.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT2.getPhrases();
      if (extrans==null) extrans = new String("");
      // Wert der Aktorenrolle aus Tabelle "actor" oder "actorGroup" entnehmen
      long actorOfVpUcId = -1; // default
      // -1 stands for no actor, as in insertSuccessScenarioT2.
      if (AStepStrT2.getActor()!=null)
        actorOfVpUcId = CActor.getActorIdForUc(AStepStrT2.getActor(), AViewpointUc);

     // Same column order as in insertSuccessScenarioT2. Adding or reordering columns in
     // strT2VpUcExtension changes where each value lands.
     String sql = new String(
          new StringBuffer("INSERT INTO strT2VpUcExtension VALUES (")
              .append(id)
              .append(", ")
              .append(AViewpointUc.getId())
              .append(", ")
              .append(AStepStrT2.getPosition())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append(actorOfVpUcId)
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append(AStepStrT2.isSystemStep())
              .append(",'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertExtensionT2: "+sql);
      // perform insert
      statDB.executeUpdate(sql);
      // set id
      AStepStrT2.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertExtensionT2


  /**
   * Inserts a subvariation step of an use case viewpoint in the database. This
   * step has a strategy consisting of no step.
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT1 the success scenario step with no step
   * @param AViewpointUcId the id of usecase viewpoint to which the success scenario step belongs
   * @see CStepStrT1
   */
  public static void insertSubvariationT1(Statement AStatDB,
                                          CStepStrT1 AStepStrT1,
                                          long AViewpointUcId)
      throws SQLException
  {
    // Same contract as insertSuccessScenarioT1, for the variation table.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewSubvariationT1Id(statDB);
      // insert into database
      String step = AStepStrT1.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT1.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT1.getPhrases();
      if (extrans==null) extrans = new String("");

      // Same column order as in insertSuccessScenarioT1, here for strT1VpUcVariation.
      String sql = new String(
          new StringBuffer("INSERT INTO strT1VpUcVariation VALUES (")
              .append(new Long(id).toString())
              .append(", ")
              .append(new Long(AViewpointUcId).toString())
              .append(", ")
              .append(new Integer(AStepStrT1.getPosition()).toString())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append("'")
              .append(escapeQuotes(extrans))
              .append("')"));
     if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertSubvariationT1: "+sql);
      // perform isnert
      statDB.executeUpdate(sql);
      // set id
      AStepStrT1.setId(id);
    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertSubvariationT1


  /**
   * Inserts a subvariation step of an use case viewpoint in the database. This
   * step has a strategy consisting of one step (= one row in the database).
   *
   * @param AStatDB handle to a (previously established) database connection
   * @param AStepStrT2 the success scenario step with one step
   * @param AViewpointUc the use case viewpoint to which the success scenario step belongs
   * @see CStepStrT2
   */
  public static void insertSubvariationT2(Statement AStatDB,
                                          CStepStrT2 AStepStrT2,
                                          business.CViewpointUc AViewpointUc)
      throws SQLException
  {
    // Same contract as insertSuccessScenarioT2, for the variation table.
    Statement statDB = AStatDB;
    try {
      // find new id
      long id =  findNewSubvariationT2Id(statDB);
      // insert into database
      String step = AStepStrT2.getStep();
      if (step==null) step = new String("");
      String action = AStepStrT2.getAction();
      if (action==null) action = new String("");
      String extrans = AStepStrT2.getPhrases();
      if (extrans==null) extrans = new String("");
      // Wert der Aktorenrolle aus Tabelle "actor" oder "actorGroup" entnehmen
      long actorOfVpUcId = -1; // default
      // -1 stands for no actor, as in insertSuccessScenarioT2.
      if (AStepStrT2.getActor()!=null)
        actorOfVpUcId = CActor.getActorIdForUc(AStepStrT2.getActor(), AViewpointUc);

     // Same column order as in insertSuccessScenarioT2, here for strT2VpUcVariation.
     String sql = new String(
          new StringBuffer("INSERT INTO strT2VpUcVariation VALUES (")
              .append(id)
              .append(", ")
              .append(AViewpointUc.getId())
              .append(", ")
              .append(AStepStrT2.getPosition())
              .append(", ")
              .append("'")
              .append(escapeQuotes(step))
              .append("' ")
              .append(", ")
              .append(actorOfVpUcId)
              .append(", ")
              .append("'")
              .append(escapeQuotes(action))
              .append("'")
              .append(", ")
              .append(AStepStrT2.isSystemStep())
              .append(",'")
              .append(escapeQuotes(extrans))
              .append("')"));
      if (Global.DEBUG && all)
         System.out.println("----> persistence.CViewpointUc.insertSubvariationT2: "+sql);
      // perform isnert
      statDB.executeUpdate(sql);
      // set id
      AStepStrT2.setId(id);

    }
    catch (SQLException ex) {
      // handled by the caller
      throw ex;
    }
  } // insertSubvariationT2



  /**
   * Updates complete information of a given use case viewpoint in the tables viewpoint and viewpointuc
   * and replaces its conditions and steps.
   *
   * @param AViewpointUc use case viewpoint which should be updated
   */
  public static void updateViewpointUc(business.CViewpointUc AViewpointUc) {
    Connection conDB = CDatabase.getConnectionDb();
    try {
      if (conDB != null)
      {
        // The name column is set from the viewpoint agent's name, not from AViewpointUc.getName().
        // The agent id and style are written along with it.
        conDB.setAutoCommit(false);
        // create Statement
        Statement statDB = conDB.createStatement();

        // update viewpoint.name, viewpoint.viewpointAgentId and viewpoint.style
        String sql = new String(
             new StringBuffer("UPDATE viewpoint SET name='")
            .append(escapeQuotes(AViewpointUc.getViewpointAgent().getName()))
            .append("' ,")
            .append("viewpointAgentId=")
            .append(AViewpointUc.getViewpointAgent().getId())
            .append(", ")
            .append("style= ")
            .append(AViewpointUc.getStyle())
            .append(" ")
            .append("WHERE id=")
            .append(AViewpointUc.getId()));
        if (Global.DEBUG)
         System.out.println("----> persistence.CViewpointUc.updateViewpointUc: "+sql);
        statDB.executeUpdate(sql);

        sql = new String(
             new StringBuffer("UPDATE viewpointuc SET trigger='")
            .append(escapeQuotes(AViewpointUc.getTrigger() == null ? "" : AViewpointUc.getTrigger()))
            .append("' ")
            .append("WHERE id=")
            .append(AViewpointUc.getId()));
        if (Global.DEBUG)
         System.out.println("----> persistence.CViewpointUc.updateViewpointUc: "+sql);
        // The helpers below replace rather than merge. Each one deletes every row of its table for
        // this viewpoint, then inserts the current objects with fresh ids and sets those ids on
        // the objects. All three condition tables are handled first, then the T1 step tables, then
        // the T2 step tables. All of them run whatever strategy the viewpoint uses. The first
        // SQLException skips the remaining helpers and goes to the catch below.
        statDB.executeUpdate(sql);
        // delete all former pre conditions, the delete all success conditions,
        // the delete all failed conditions
        updatePrecond(statDB, AViewpointUc);
        updateSuccessEndcond(statDB, AViewpointUc);
        updateFailedEndcond(statDB, AViewpointUc);
        // delete all former success scenario steps,
        // then create the actual ones.
        updateSuccessScenarioT1(statDB, AViewpointUc);
        // delete extensions, then create the actual ones
        updateExtensionT1(statDB, AViewpointUc);
        // delete subvariations, then create the actual ones
        updateSubvariationT1(statDB, AViewpointUc);
        // delete all success scenario steps
        updateSuccessScenarioT2(statDB, AViewpointUc);
        // delete all extensions, the create the aktual ones
        updateExtensionT2(statDB, AViewpointUc);
        // delete subvariations, then cerate the aktual ones
        updateSubvariationT2(statDB, AViewpointUc);
        //  commit all changes
        conDB.commit();
        conDB.setAutoCommit(true);
        statDB.close(); /*free database memory*/
      }
      else
        CError.showNoConnectionToDatabase(Global.recocase);
    }
    catch (SQLException ex)
    {
      String error = new String("error message: can't update usecase viewpoint \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if (Global.DEBUG)
       System.out.println(error);

      // conDB is non-null here for the same reason as in insertViewpointUc: exceptions only arise
      // inside the checked branch.
      try
      {
        conDB.rollback();
        conDB.setAutoCommit(true);
      } catch (SQLException ex2) {
         error = new String("error message: can't do rollback \n");
         error = CError.createSQLErrorMessage(error, ex2);
         CError.showErrorMessage(Global.recocase, error);
         if (Global.DEBUG)
           System.out.println(error);
      }
    }
  } // updateViewpointUc

  /**
   * update all precondition of viewpoint insert  new preconditions
   */
  private static void updatePrecond(Statement AStatDB,
                                    business.CViewpointUc AViewpointUc) throws SQLException {
    // The loop calls getPrecond().size(), so the vector must not be null. An empty vector leaves
    // no precondition rows for this viewpoint.
    Statement statDB = AStatDB;
    try
    {
      // delete all preconditions
      String sql = new String("DELETE FROM vpUcPrecondition WHERE viewpointUsecaseId="
                 .concat(String.valueOf(AViewpointUc.getId())));
      if (Global.DEBUG)
       System.out.println("----> persistence.CViewpointUc.updatePrecond: "+sql);
     statDB.executeUpdate(sql);
     // create preconditions
     for (int i = 0; i<AViewpointUc.getPrecond().size(); i++)
       insertPrecond(statDB, (CCondition)AViewpointUc.getPrecond().elementAt(i), AViewpointUc.getId());

    } catch (SQLException ex) {
       // same handling as in updateViewpointUc
       throw ex;
     }
  } // updatePrecond

  /**
   * update all success endcondition of viewpoint insert  new success endcondition
   */
  private static void updateSuccessEndcond(Statement AStatDB,
                                           business.CViewpointUc AViewpointUc) throws SQLException {
    // getSuccessEndcond() must not be null here. An empty vector just leaves the table without
    // rows for this viewpoint.
    Statement statDB = AStatDB;
    try {
      // delete all success endcondition
      String sql = new String("DELETE FROM vpUcSuccessEndcondition WHERE viewpointUsecaseId="
                 .concat(String.valueOf(AViewpointUc.getId())));
      if (Global.DEBUG)
       System.out.println("----> persistence.CViewpointUc.updateSuccessEndcond: "+sql);
      statDB.executeUpdate(sql);
      // create success endcondition
      for (int i = 0; i<AViewpointUc.getSuccessEndcond().size(); i++)
        insertSuccessEndcond(statDB, (CCondition)AViewpointUc.getSuccessEndcond().elementAt(i), AViewpointUc.getId());
    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
    }
  } // updateSuccessEndcond

  /**
   * update all failed endcondition of viewpoint insert new failed endcondition
   *
   */
  private static void updateFailedEndcond(Statement AStatDB,
                                          business.CViewpointUc AViewpointUc) throws SQLException {
     // getFailedEndcond() must not be null here. An empty vector just leaves the table without
     // rows for this viewpoint.
     Statement  statDB = AStatDB;
     try {
     // delete all failed endcondition
     String sql = new String("DELETE FROM vpUcFailedEndcondition WHERE viewpointUsecaseId="
                .concat(String.valueOf(AViewpointUc.getId())));
     if (Global.DEBUG)
       System.out.println("----> persistence.CViewpointUc.updateFailedEndcond: "+sql);
     statDB.executeUpdate(sql);
      // create failed endcondition
      for (int i = 0; i<AViewpointUc.getFailedEndcond().size(); i++)
        insertFailedEndcond(statDB,
                            (CCondition)AViewpointUc.getFailedEndcond().elementAt(i),
                            AViewpointUc.getId());
    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
     }
  } // updateFailedEndcond

  /**
   * update all success scenario steps of viewpoint deletes success scenario and create new success scenario
   */
  private static void updateSuccessScenarioT1
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
      throws SQLException {
    // getSuccessScenarioT1() must not be null here. An empty vector just deletes.
    Statement statDB = AStatDB;
    try {
    // delete all success scenario steps
    String sql = new String("DELETE FROM strT1VpUcSuccessScenario WHERE viewpointUsecaseId="
               .concat(String.valueOf(AViewpointUc.getId())));
    if (Global.DEBUG)
     System.out.println("----> persistence.CViewpointUc.updateSuccessScenarioT1: "+sql);
    statDB.executeUpdate(sql);
    // create success scenario steps
    for (int i = 0; i<AViewpointUc.getSuccessScenarioT1().size(); i++)
      insertSuccessScenarioT1(statDB, (CStepStrT1)AViewpointUc.getSuccessScenarioT1().elementAt(i),
                             AViewpointUc.getId());
    }
    catch (SQLException ex)
    {
      // same handling as in updateViewpointUc
      throw ex;
    }
  } // updateSuccessScenarioT1

  /**
   * update all success scenario steps of viewpoint deletes success scenario and create new success scenario
   *
   */
  private static void updateSuccessScenarioT2
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
      throws SQLException {
    // getSuccessScenarioT2() must not be null here. An empty vector just deletes.
    Statement statDB = AStatDB;
    try {
      // delete all success scenario steps
      String sql = new String("DELETE FROM strT2VpUcSuccessScenario WHERE viewpointUsecaseId="
                 .concat(String.valueOf(AViewpointUc.getId())));
      if (Global.DEBUG)
       System.out.println("----> persistence.CViewpointUc.updateSuccessScenarioT2: "+sql);
      statDB.executeUpdate(sql);
      // create success scenario steps
      for (int i = 0; i<AViewpointUc.getSuccessScenarioT2().size(); i++)
        insertSuccessScenarioT2(statDB,
                                (CStepStrT2)AViewpointUc.getSuccessScenarioT2().elementAt(i),
                                AViewpointUc);
    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
    }
  } // updateSuccessScenarioT2


  /**
   * update all extension scenario steps of viewpoint deletes its own extension
   * and create new extension
   */
  private static void updateExtensionT1
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
    throws SQLException {
    // Unlike the condition and success scenario helpers, this loop also accepts a null extension
    // vector, and then it only deletes.
    Statement statDB = AStatDB;
    try {
    // delete all extension steps
    String sql = new String("DELETE FROM strT1VpUcExtension WHERE viewpointUsecaseId="
               .concat(String.valueOf(AViewpointUc.getId())));
    if (Global.DEBUG)
     System.out.println("----> persistence.CViewpointUc.updateExtensionT1: "+sql);
    statDB.executeUpdate(sql);
    // create extension steps
    for (int i = 0; AViewpointUc.getExtensionT1()!=null && i<AViewpointUc.getExtensionT1().size(); i++)
      insertExtensionT1(statDB, (CStepStrT1)AViewpointUc.getExtensionT1().elementAt(i),
                             AViewpointUc.getId());
    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
    }
  } // updateExtensionT1

  /**
   * update all extension scenario steps of viewpoint
   * deletes its own extension and create new extension
   *
   */
  private static void updateExtensionT2
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
      throws SQLException {
    // A null extension vector is accepted here too and results in deletion only.
    Statement statDB = AStatDB;
    try {
    // delete all extension steps
    String sql = new String("DELETE FROM strT2VpUcExtension WHERE viewpointUsecaseId="
               .concat(String.valueOf(AViewpointUc.getId())));
    if (Global.DEBUG)
     System.out.println("----> persistence.CViewpointUc.updateExtensionT2: "+sql);
    statDB.executeUpdate(sql);
    // create extension steps
    for (int i = 0; AViewpointUc.getExtensionT2()!=null && i<AViewpointUc.getExtensionT2().size(); i++)
      insertExtensionT2(statDB, (CStepStrT2)AViewpointUc.getExtensionT2().elementAt(i),
                             AViewpointUc);

    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
    }
  } // updateExtensionT2

  /**
   * update all subvariation scenario steps of viewpoint deletes its own subvariation and create new subvariation
   */
  private static void updateSubvariationT1
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
      throws SQLException {
    // A null subvariation vector is accepted and results in deletion only.
    Statement statDB = AStatDB;
    try
    {
    // delete all subvariation steps
    String sql = new String("DELETE FROM strT1VpUcVariation WHERE viewpointUsecaseId="
               .concat(String.valueOf(AViewpointUc.getId())));
    if (Global.DEBUG)
     System.out.println("----> persistence.CViewpointUc.updateSubvariationT1: "+sql);
    statDB.executeUpdate(sql);
    // create subvariation steps
    for (int i = 0; AViewpointUc.getSubvariationT1()!=null && i<AViewpointUc.getSubvariationT1().size(); i++)
      insertSubvariationT1(statDB, (CStepStrT1)AViewpointUc.getSubvariationT1().elementAt(i),
                             AViewpointUc.getId());

    }
    catch (SQLException ex)
    {
       // same handling as in updateViewpointUc
       throw ex;
    }
  } // updateSubvariationT1


  /**
   * update all subvariation scenario steps of viewpoint deletes its own subvariation
     and create new subvariation
   *
   */
  private static void updateSubvariationT2
                             (Statement AStatDB, business.CViewpointUc AViewpointUc)
      throws SQLException {
    // A null subvariation vector is accepted and results in deletion only.
    Statement statDB = AStatDB;
    try {
    // delete all subvariation steps
    String sql = new String("DELETE FROM strT2VpUcVariation WHERE viewpointUsecaseId="
               .concat(String.valueOf(AViewpointUc.getId())));
    if (Global.DEBUG)
     System.out.println("----> persistence.CViewpointUc.updateSubvariationT2: "+sql);
    statDB.executeUpdate(sql);
    // create subvariation steps
    for (int i = 0; AViewpointUc.getSubvariationT2()!=null && i<AViewpointUc.getSubvariationT2().size(); i++)
      insertSubvariationT2(statDB, (CStepStrT2)AViewpointUc.getSubvariationT2().elementAt(i),
                             AViewpointUc);

    }
    catch (SQLException ex)
    {
       // same ahnding as in updateViewpointUc
       throw ex;
    }
  } // updateSubvariationT2


  /**
   * Loescht ein gegebenens Viewpoint bei einem UseCase in der Datenbank
   *
   * @param AViewpointUc zu loeschender Viewpoint
   * @return true -> the viewpoint belongs to no group viewpoint and deleting was attempted
   *         false -> the viewpoint belongs to a group viewpoint and was not deleted
   */
  public static boolean deleteViewpointUc(business.CViewpointUc AViewpointUc) {

    // delete viewpoint is only possible if the viewpoint has no belonging to Group
    Vector Groups = new Vector();
    Vector Usecases = new Vector();
    // getGroupsOfVP fills Groups and Usecases in step, so index i pairs a use case with a group.
    // Each message line reads usecase:group under the Usecase:Group heading. A viewpoint in any
    // group is never deleted.
    if (CGroupVP.getGroupsOfVP(AViewpointUc.getId(), Groups, Usecases) )
    {
        String msg = "";
        for (int i = 0; i < Groups.size(); i++ ){
            msg = msg + Usecases.elementAt(i) + ":" +Groups.elementAt(i) + "\n";
        }
        JOptionPane.showMessageDialog(null,"Can not delete Viewpoint\n\nThis viewpoint belong to one or more Group Viewpoints\n\nUsecase:Group\n" + msg );
        return false;
    }

    String sql = null;
    Connection conDB = CDatabase.getConnectionDb();
    if (conDB != null) {
      try {
        conDB.setAutoCommit(false);
        // Child rows of all condition and step tables go first, then the viewpointUc row, then the
        // viewpoint row. All are selected by the same viewpoint id, so only this viewpoint's rows
        // are touched.
        Statement statDB = conDB.createStatement();
        // zuerst alle pre condition loeschen
        sql = new String("DELETE FROM vpUcPrecondition WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // sowie die success endcondition
        sql = new String("DELETE FROM vpUcSuccessEndcondition WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und failed endcondition
        sql = new String("DELETE FROM vpUcFailedEndcondition WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und success scenario steps
        sql = new String("DELETE FROM strT1VpUcSuccessScenario WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und extension
        sql = new String("DELETE FROM strT1VpUcExtension WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und subvariations
        sql = new String("DELETE FROM strT1VpUcVariation WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und success scenario steps
        sql = new String("DELETE FROM strT2VpUcSuccessScenario WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und extension
        sql = new String("DELETE FROM strT2VpUcExtension WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und subvariations
        sql = new String("DELETE FROM strT2VpUcVariation WHERE viewpointUsecaseId="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // und die Zeile in der Tabelle viewpointuc
        sql = new String("DELETE FROM viewpointUc WHERE id="
                  .concat(String.valueOf(AViewpointUc.getId())));
        // viewpointUc and viewpoint rows share one id, as set up in insertViewpointUc.
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        // die Zeile in der Tabelle viewpoint
        sql = new String("DELETE FROM viewpoint WHERE id="
                  .concat(String.valueOf(AViewpointUc.getId())));
        if (Global.DEBUG && all)
          System.out.println("----> persistence.CViewpointUc.deleteViewpointUc: "+sql);
        statDB.executeUpdate(sql);
        conDB.commit();
        conDB.setAutoCommit(true);
        statDB.close(); /*free database memory*/
        AViewpointUc = null;
      }
      catch (SQLException ex) {
        String error = new String("error message: can't delete usecase viewpoint \n");
        error = CError.createSQLErrorMessage(error, ex);
        CError.showNotDelete(Global.recocase, error);
        if (Global.DEBUG)
         System.out.println(error);

        try {
          conDB.rollback();
          conDB.setAutoCommit(true);
        } catch (SQLException ex2) {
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
    // Also reached after a missing connection or a failed delete, which are only reported to the
    // user. A return of true therefore only means the group check passed.
    return true;
  }  // deleteViewpointUc


  /**
   * findet den Max-Wert der Spalte id in Tabelle viewpoint
   *
   * @param statDB an open database connection
   * @return the new Id of viewpoint
   */
  private static long findNewId(Statement statDB)
      throws SQLException{
    // The next id is the table's largest id plus one, e.g. a largest id of 41 gives 42. On an
    // empty table max(id) is SQL NULL, which getLong reads as 0, so the first id is 1. The value
    // -1 is kept only if the query returns no row at all.
    long newId = -1;
    try
     {
       ResultSet resDB = statDB.executeQuery("SELECT max(id) as MaxId FROM viewpoint");
       if (resDB.next())
         newId = resDB.getLong("MaxId") + 1;
         resDB.close();
     }
     catch (SQLException ex)
     {
       throw ex;
     }
    return newId;
  } // findNewId

  /**
   * findet den Max-Wert der Spalte id in Tabelle vpUcPrecondition
   * @param statDB an open database connection
   * @return the new Id of vpUcPrecondition
   */
  private static long findNewPrecondId(Statement statDB )
      throws SQLException{
    // Largest id of vpUcPrecondition plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM vpUcPrecondition");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
   } // findNewPrecondId

  /**
   * findet den Max-Wert der Spalte id in Tabelle vpUcSuccessEndcondition
   * @param statDB an open database connection
   * @return the new Id of vpUcSuccessEndcondition
   */
  private static long findNewSuccessEndcondId( Statement statDB
                                     ) throws SQLException{
    // Largest id of vpUcSuccessEndcondition plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM vpUcSuccessEndcondition");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
   }  // findNewSuccessEndcondId

   /**
    * findet den Max-Wert der Spalte id in Tabelle vpUcFailedEndcondition
    * @param statDB an open database connection
    * @return the new Id of vpUcFailedEndcondition
    */
  private static long findNewFailedEndcondId(Statement statDB) throws SQLException{
    // Largest id of vpUcFailedEndcondition plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM vpUcFailedEndcondition");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
   } // findNewFailedEndcondId

  /**
   * findet den Max-Wert der Spalte id in Tabelle strT1VpUcSuccessScenario
   *
   * @param statDB an open database connection
   * @return the new Id of strT1VpUcSuccessScenario
   */
  private static long findNewSuccessScenarioT1Id(Statement statDB)
      throws SQLException{
    // Largest id of strT1VpUcSuccessScenario plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT1VpUcSuccessScenario");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
   } // findNewSuccessScenarioT1Id

  /**
   * findet den Max-Wert der Spalte id in Tabelle strT2VpUcSuccessScenario
   *
   * @param statDB an open database connection
   * @return the new Id of strT2VpUcSuccessScenario
   */

  private static long findNewSuccessScenarioT2Id(Statement statDB)
      throws SQLException{
    // Largest id of strT2VpUcSuccessScenario plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT2VpUcSuccessScenario");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
   } //findNewSuccessScenarioT2Id

  /**
   * findet den Max-Wert der Spalte id in Tabelle strT1VpUcExtension
   *
   * @param statDB an open database connection
   * @return the new id of strT1VpUcExtension
   */
  private static long findNewExtensionT1Id(Statement statDB)
      throws SQLException{
    // Largest id of strT1VpUcExtension plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT1VpUcExtension");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
  } // findNewExtensionT1Id

  /**
   * findet den Max-Wert der Spalte id in Tabelle strT2VpUcExtension
   *
   * @param statDB an open database connection
   * @return the new id of strT2VpUcExtension
   */
  private static long findNewExtensionT2Id(Statement statDB)
      throws SQLException{
    // Largest id of strT2VpUcExtension plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT2VpUcExtension");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;

        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
  } // findNewExtensionT2Id


  /**
   * findet den Max-Wert der Spalte id in Tabelle strT1VpUcVariation
   *
   * @param statDB an open database connection
   * @return the new id of strT1VpUcVariation
   */
  private static long findNewSubvariationT1Id(Statement statDB)
      throws SQLException
  {
    // Largest id of strT1VpUcVariation plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT1VpUcVariation");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex) {
       throw ex;
    }
    return newId;
  } // findNewSubvariationT1Id


  /**
   * findet den Max-Wert der Spalte id in Tabelle strT2VpUcVariation
   *
   * @param statDB an open database connection
   * @return the new id of strT2VpUcVariation
   */
  private static long findNewSubvariationT2Id(Statement statDB)
      throws SQLException{
    // Largest id of strT2VpUcVariation plus one; 1 on an empty table.
    long newId = -1;
    try {
      ResultSet resDB = statDB.executeQuery
          ("SELECT max(id) as MaxId FROM strT2VpUcVariation");
      if (resDB.next())
        newId = resDB.getLong("MaxId") + 1;
        resDB.close();
      }
      catch (SQLException ex)
      {
       throw ex;
      }
     return newId;
  } // findNewSubvariationT2Id

  /**
  *  Gets a viewpoint of usecase with id and viewpointUsecaseId
  * @param AUsecase the use case which viewpoint is want
  * @param id the id of viewpoint
  * @return the loaded viewpoint
  * @see business.CUsecase
  * @see business.CViewpointUc
  * @see CDatabase
  */
 public static business.CViewpointUc getViewpoint(business.CUsecase AUsecase, long id)
 {
     // Stays null when no row matches, there is no connection or the read fails, so callers must
     // check for null.
     business.CViewpointUc viewpoint = null;
     try
     {
         Connection conDB = CDatabase.getConnectionDb();
         if (conDB != null)
         {
             Statement statDB = conDB.createStatement();
             // find the viewpoint
             String sql = new String(new StringBuffer
                 ("SELECT viewpoint.id, viewpoint.viewpointAgentId, viewpoint.name, viewpoint.style, viewpointuc.trigger ")
                 .append("FROM viewpointAgent INNER JOIN (viewpoint INNER JOIN viewpointuc ")
                 .append("ON viewpoint.id = viewpointuc.id) ")
                 .append("ON viewpointAgent.id = viewpoint.viewpointAgentId ")
                 .append("WHERE viewpointAgent.usecaseId= ")
                 .append(AUsecase.getId())
                 .append(" AND viewpoint.id= ")
                 .append(id)
                 .append(" ORDER BY viewpoint.name ASC"));
             if (Global.DEBUG && all)
                 System.out.println("----> persistence.CViewpointUc.getViewpointUc: "+sql);
             ResultSet resDB = statDB.executeQuery(sql);
             // Only the first matching row is used.
             if (resDB.next())
             {
                 business.CViewpointAgent vpAgent = CViewpointAgent.getAgent(resDB.getLong("viewpointAgentId"));
                 String name =resDB.getString("name");
                 int style = resDB.getInt("style");
                 String trigger = resDB.getString("trigger");
                 viewpoint = new business.CViewpointUc(id, vpAgent, name, style, AUsecase, trigger, null);
             }
             resDB.close();
             statDB.close();
         }
         else
             CError.showNoConnectionToDatabase(Global.recocase);
     }
     catch (SQLException ex)
     {
         String error = new String("error message: can't read all use case viewpoints of use case \n");
         error = CError.createSQLErrorMessage(error, ex);
         CError.showNotRead(Global.recocase, error);
         if (Global.DEBUG)
             System.out.println(error);
     }
     return viewpoint;
 }

} // CViewpointUc
