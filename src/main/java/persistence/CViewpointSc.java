/*
 * Moves scenario viewpoints between business.CViewpointSc objects and the viewpoint, viewpointsc,
 * unstrTVpScenario, strT1VpScenario and strT2VpScenario tables over JDBC, using the connection
 * handed out by CDatabase. The read methods build business objects row by row. When there is no
 * connection or a query fails, they report through CError and return whatever they gathered, which
 * may be an empty Vector or null. Insert, update and delete each turn off auto-commit and run
 * every statement, including the agent rows written or removed by CActor, on one Statement. The
 * viewpoint row and its dependent rows therefore commit or roll back together, and auto-commit is
 * switched back on afterwards. New keys are taken as max(id)+1 per table, and text placed inside
 * SQL literals passes through escape.
 */
package persistence;

import business.CAgent;
import business.CStepStrT1;
import business.CStepStrT2;
import business.Global;

import contr.CError;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class CViewpointSc
{
  /**
   * Read only by deleteViewpointSc here, where it only picks which debug lines are printed. When
   * false, a "STEPS" header is printed before the deletes and the last statement after the commit.
   * When true, each DELETE is printed as it runs.
   */
  static boolean all = false;
  

  /**
   * Every member is static, so the class is never instantiated.
   */
  private CViewpointSc()
  {
  }

  
  /**
   * Loads the scenario viewpoints that belong to one use-case viewpoint, sorted by name, resolving
   * each row's agent through CViewpointAgent.getAgent. Each object gets aViewpointUC as its owner
   * and null for the two trailing constructor arguments. Text and steps are loaded separately
   * through getUnstructText, getStepStrT1 and getStepStrT2. Without a connection the Vector comes
   * back empty, and after an SQLException it holds only the rows read before the failure.
   */
  public static Vector getAllViewpointScOf(business.CViewpointUc aViewpointUC)
  {
    Vector allViewpointScV = new Vector();
    try
    {
      Connection  conDB = CDatabase.getConnectionDb();
      if(conDB!=null)
      {
        Statement statDB = conDB.createStatement();
        // The join matches on id because insertViewpointSc writes the same id into both viewpoint
        // and viewpointsc.
        String sql = new String("SELECT viewpoint.id, viewpoint.viewpointAgentId, viewpoint.name," +
                                     " viewpoint.style FROM viewpoint INNER JOIN viewpointsc ON" +
                                     " viewpoint.id = viewpointsc.id" +
                                     " WHERE viewpointsc.viewpointUcID= " + aViewpointUC.getId() + " "+
                                     "ORDER BY viewpoint.name");
        if(Global.DEBUG)
          System.out.println("----> persistence.CViewpointSc.getAllViewpointScOf: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        while (resDB.next())
        {
          long   id      = resDB.getLong("id");
          long   VPAgentID = resDB.getLong("viewpointAgentId");
          String name    = resDB.getString("name");
          int    style   = resDB.getInt("style");
          // One agent lookup runs per row while resDB is still being iterated.
          business.CViewpointAgent VPAgent = CViewpointAgent.getAgent(VPAgentID);
          business.CViewpointSc viewpointSc = new business.CViewpointSc(id,VPAgent,name,style,aViewpointUC,null,null);
          allViewpointScV.addElement(viewpointSc);    
        }
        resDB.close();
        statDB.close();
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't read all scenario viewpoints of scenario \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
    }
    return allViewpointScV;
  }
 
  
  /**
   * Returns the actions column of the first matching row. It returns null when no row exists, when
   * there is no connection, or when the query fails. insertUnstructText never stores an empty
   * string: blank text is saved as a single space, so it reads back as " ".
   */
  public static String getUnstructText(business.CViewpointSc aViewpointSc)
  {
    String actions;
    
    actions = null;
    try
    {
      Connection  conDB = CDatabase.getConnectionDb();
      if(conDB!=null)
      {
        Statement statDB = conDB.createStatement();
        String sql = new String("SELECT actions FROM unstrTVpScenario WHERE" +
                                " viewpointScenarioId="+aViewpointSc.getId());
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.getUnstructText: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        // Uses if, not while, so only one row is read even if several match. insertUnstructText
        // deletes the scenario's earlier rows before writing its single new one.
        if (resDB.next())
        {
          actions = resDB.getString("actions");
        }
        resDB.close();
        statDB.close();
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't read unstructured text \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
    }
    return actions;
  }

  
  /**
   * Loads the type-1 structured steps of one scenario. Each step gets its stored id, position,
   * step text, action and extrans phrases. The query has no ORDER BY, so the Vector follows the
   * database's row order. The stored position is what carries the intended sequence.
   */
  public static Vector getStepStrT1(business.CViewpointSc aViewpointSc)
  {
    Vector stepV = new Vector();

    try
    {
      Connection  conDB = CDatabase.getConnectionDb();
      if(conDB!=null)
      {
        Statement statDB = conDB.createStatement();
        String sql = new String("SELECT id, position1, step, action ,extrans" +
                                " FROM strT1VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId());
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.getStepStrT1: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        while(resDB.next())
        {
          CStepStrT1 stepStrT1;
          stepStrT1 = new CStepStrT1(resDB.getLong("id"),
                                     resDB.getInt("position1"),
                                     resDB.getString("step"),
                                     resDB.getString("action"), 
                                     resDB.getString("extrans"));
          stepV.add(stepStrT1);
        }
        resDB.close();
        statDB.close();
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't read scenario steps 01 \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
    }
    return stepV;
  }


  /**
   * Loads the type-2 structured steps. Each step gets its agent, resolved from agentId through
   * CActor.getAgentOfVpSc, and its systemStep flag. The fifth constructor argument is always
   * passed as null. A step saved without an agent has agentId -1 (see insertStepStrT2), and that
   * value is handed to getAgentOfVpSc unchanged.
   */
  public static Vector getStepStrT2(business.CViewpointSc aViewpointSc)
  {
    Vector stepV = new Vector();
    
    try
    {
      Connection  conDB = CDatabase.getConnectionDb();
      if(conDB!=null)
      {
        Statement statDB = conDB.createStatement();
        String sql = new String("SELECT id, position1, step, agentId, action, systemStep, extrans" +
                                " FROM strT2VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId());                                
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.getStepStrT2: "+sql);
        ResultSet resDB = statDB.executeQuery(sql);
        while(resDB.next())
        {
          CAgent         agent;
          CStepStrT2     stepStrT2;          
          agent = CActor.getAgentOfVpSc(resDB.getLong("agentId"));
          stepStrT2 = new CStepStrT2(resDB.getLong("id"),
                                     resDB.getInt("position1"),
                                     resDB.getString("step"),
                                     resDB.getString("action"), 
                                     null,
                                     agent,
                                     resDB.getBoolean("systemStep"),
                                     resDB.getString("extrans"));
          stepV.add(stepStrT2);
        }
        resDB.close();
        statDB.close();
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't read scenario steps 02 \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotRead(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
    }
    return stepV;
  }

  
  /**
   * Writes the viewpoint row, then the viewpointsc row that links it to its use case under the
   * same id. After that it writes agents, unstructured text and both step lists, each only if the
   * object's value is non-null. Returns true after the commit. Returns false when there is no
   * connection, or after an SQLException once the rollback has been attempted.
   */
  public static boolean insertViewpointSc(business.CViewpointSc aViewpointSc)
  {
    Connection conDB = CDatabase.getConnectionDb();
    try
    {
      if(conDB!=null)
      {
        // Manual commit keeps all of the inserts below in one transaction, so a failure in any of
        // them rolls back the viewpoint row as well.
        conDB.setAutoCommit(false);
        Statement statDB = conDB.createStatement();
        // Example: if the largest viewpoint id is 41, this scenario gets 42 in both viewpoint and
        // viewpointsc. On an empty table max(id) is SQL NULL, getLong returns 0, and the id
        // becomes 1.
        long id = findNewId(statDB);
        String name = aViewpointSc.getName();
        String sql = new String("INSERT INTO viewpoint (id, viewpointAgentId, name, style) " +
                                     "VALUES ("+id+", "+aViewpointSc.getViewpointAgent().getId()+", '"+escape(name)+"', " +
                                     aViewpointSc.getStyle()+")");
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.insertViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        sql = new String("INSERT INTO viewpointsc (id, viewpointUcID) VALUES ("+
                             id+", "+aViewpointSc.getViewpointUc().getId()+")");
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.insertViewpointSc: "+sql);        

        statDB.executeUpdate(sql);
        // The id must be set before the dependent inserts, because each of them reads getId() as
        // the viewpointScenarioId foreign value. If the transaction later rolls back, the object
        // keeps this id even though no row holds it.
        aViewpointSc.setId(id);
        // CActor writes the agents before insertStepStrT2 runs, which looks agents up again
        // through CActor.getAgentIdOfVpSc.
        if(aViewpointSc.getAgents()!=null)        
          CActor.insertAgentOfViewpointSc(statDB, aViewpointSc);
        if(aViewpointSc.getUnstructText()!=null)        
          insertUnstructText(statDB,aViewpointSc);
        if(aViewpointSc.getStepStrT1()!=null)        
          insertStepStrT1(statDB,aViewpointSc);
        if(aViewpointSc.getStepStrT2()!=null)        
          insertStepStrT2(statDB,aViewpointSc);
        // Commit happens first, then the Statement is closed and auto-commit is restored so that
        // later callers of the shared connection are not left in a transaction.
        conDB.commit();             
        statDB.close();
        conDB.setAutoCommit(true);
        return true;
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
        return false;
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't insert scenario viewpoint \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
      try
      {
        // Undoes every statement since setAutoCommit(false), including any agent or step rows
        // already written.
        conDB.rollback();
        conDB.setAutoCommit(true);
      }
      catch(SQLException ex2)
      {
        error = new String("error message: can't do rollback \n");
        error = CError.createSQLErrorMessage(error, ex2);
        CError.showErrorMessage(Global.recocase, error);
        if(Global.DEBUG)
          System.out.println(error);
      }
      return false;
    }
  }

  
  /**
   * Replaces the scenario's unstructured text. It clears the existing rows for the scenario id,
   * then inserts one row with a fresh id, the scenario id and the text. Any SQLException is
   * rethrown unchanged, so the caller's catch block rolls back the whole transaction.
   */
  private static void insertUnstructText(Statement aStatDB,business.CViewpointSc aViewpointSc)
    throws SQLException
  {
    Statement statDB = aStatDB;
    
    try
    {
      String sql = "DELETE * FROM unstrTVpScenario WHERE viewpointScenarioId="+aViewpointSc.getId();
      if(Global.DEBUG)
       System.out.println("----> persistence.CViewpointSc.insertUnstructText: "+sql);
      
      statDB.executeUpdate(sql);
      long id = findNewUnstructTextId(statDB);
      String actions = aViewpointSc.getUnstructText();
      // Null or empty text is stored as a single space rather than an empty literal.
      if(actions==null||actions.equals(new String("")))
        actions = new String(" ");
      // No column list is given, so the values must match the table's column order: id,
      // viewpointScenarioId, actions.
      sql = new String("INSERT INTO unstrTVpScenario VALUES "+
                                 "("+new Long(id).toString()+
                                 ", "+new Long(aViewpointSc.getId()).toString()+", "+
                                 "'"+escape(actions)+
                                 "')");
      if(Global.DEBUG)
       System.out.println("----> persistence.CViewpointSc.insertUnstructText: "+sql);
      statDB.executeUpdate(sql);
    }
    catch (SQLException ex)
    {
      throw ex;
    }
  }

  
  /**
   * Replaces all type-1 steps of the scenario: every stored step is deleted, then each element of
   * the Vector is inserted in Vector order. A null list is skipped by the callers. An empty Vector
   * still runs the DELETE, so it leaves the scenario with no type-1 steps.
   */
  private static void insertStepStrT1(Statement aStatDB,business.CViewpointSc aViewpointSc)
    throws SQLException
  {
    Statement statDB = aStatDB;
    
    try
    {
      String sql = "DELETE * FROM strT1VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId();
      if(Global.DEBUG)
       System.out.println("----> persistence.CViewpointSc.insertStepStrT1: "+sql);
      statDB.executeUpdate(sql);
      if(aViewpointSc.getStepStrT1()!=null)
      {
        for(int i=0;i<aViewpointSc.getStepStrT1().size();i++)
        {
          CStepStrT1 step = (CStepStrT1)aViewpointSc.getStepStrT1().elementAt(i);
          // The maximum is read again for every step, so ids rise by one within the transaction.
          // Example: with max 10 and three steps, the steps get ids 11, 12 and 13.
          long id = findNewStructText1Id(statDB);
          String action = step.getAction();
          // Null action, step text and phrases are stored as empty strings in this table.
          if(action==null)
            action = new String("");
          String stepS = step.getStep();
          if(stepS==null)
            stepS = new String("");
          String extrans = step.getPhrases();
          if(extrans==null)
            extrans = new String("");            
          // Column order is id, viewpointScenarioId, position, step, action, extrans. The step's
          // phrases go into extrans.
          sql = new String("INSERT INTO strT1VpScenario VALUES "+
                                     "("+new Long(id).toString()+
                                     ", "+new Long(aViewpointSc.getId()).toString()+
                                     ", "+new Integer(step.getPosition()).toString()+
                                     ", "+"'"+escape(stepS)+"' "+                                     
                                     ",'"+escape(action)+"'"+
                                     ",'"+escape(extrans)+
                                     "')");
          if(Global.DEBUG)
           System.out.println("----> persistence.CViewpointSc.insertStepStrT1: "+sql);
          statDB.executeUpdate(sql);
        }
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
  }

  
  /**
   * Replaces all type-2 steps in the same way as insertStepStrT1: delete every stored step, then
   * insert each Vector element with a fresh max(id)+1 key. Here a null action or step text becomes
   * a single space, while null phrases become an empty string.
   */
  private static void insertStepStrT2(Statement aStatDB,business.CViewpointSc aViewpointSc)
    throws SQLException
  {
    Statement statDB = aStatDB;
    
    try
    {
      String sql = "DELETE * FROM strT2VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId();
      if(Global.DEBUG)
       System.out.println("----> persistence.CViewpointSc.insertStepStrT2: "+sql);
      statDB.executeUpdate(sql);
      if(aViewpointSc.getStepStrT2()!=null)
      {
        for(int i=0;i<aViewpointSc.getStepStrT2().size();i++)
        {
          CStepStrT2 step = (CStepStrT2)aViewpointSc.getStepStrT2().elementAt(i);
          long id = findNewStructText2Id(statDB);
          String action = step.getAction();
          if(action==null)
            action = new String(" ");
          String stepS = step.getStep();
          if(stepS==null)
            stepS = new String(" ");
          String extrans = step.getPhrases();
          if(extrans==null)
            extrans = new String("");                        
          // -1 marks a step without an agent. Otherwise the agent's stored id for this scenario
          // comes from CActor, which must find the agent rows written earlier in the same
          // transaction.
          long agentId = -1;
          if(step.getAgent()!=null)
            agentId = CActor.getAgentIdOfVpSc(aViewpointSc, step.getAgent());
          sql = new String("INSERT INTO strT2VpScenario VALUES "
            +"("+new Long(id).toString()+", "
            +new Long(aViewpointSc.getId()).toString()+", "
            +new Integer(step.getPosition()).toString()+", "
            +"'"+escape(stepS)+"', "            
            +(agentId)+", "+"'"+escape(action)+"'"+", "
            +(step.isSystemStep())+",'"+escape(extrans)+"'"
            +")");
          if(Global.DEBUG)
           System.out.println("----> persistence.CViewpointSc.insertStepStrT2: "+sql);
          statDB.executeUpdate(sql);
        }
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
  }

  
  /**
   * Rewrites the viewpoint row's name, agent and style and the use-case link, then replaces
   * agents, text and steps just as insertViewpointSc does. Parts that are null on the object are
   * left untouched in the database. Unlike insert, it returns nothing: failures are only reported
   * through CError.showNotSaved and rolled back.
   */
  public static void updateViewpointSc(business.CViewpointSc aViewpointSc)
  {
    // These two lines print to standard output on every call, whatever Global.DEBUG is.
    System.out.println();
    System.out.println("UPDATE");
    Connection conDB = CDatabase.getConnectionDb();
    try
    {
      if(conDB!=null)
      {
        conDB.setAutoCommit(false);
        Statement statDB = conDB.createStatement();
        String sql = new String("UPDATE viewpoint SET name='"+escape(aViewpointSc.getName())+"' ,"+
                                     "viewpointAgentId="+aViewpointSc.getViewpointAgent().getId()+", "+
                                     "style="+aViewpointSc.getStyle()+" "+
                                     "WHERE id="+aViewpointSc.getId());
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.updateViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        // Moves the scenario to the use-case viewpoint the object now points to. The id itself
        // never changes.
        sql = new String("UPDATE viewpointsc SET viewpointUcID ="+
                      aViewpointSc.getViewpointUc().getId()+" WHERE id="+aViewpointSc.getId());
        if(Global.DEBUG)
         System.out.println("----> persistence.CViewpointSc.updateViewpointSc: "+sql);
        statDB.executeUpdate(sql);
        if(aViewpointSc.getAgents()!=null)        
          CActor.insertAgentOfViewpointSc(statDB,aViewpointSc);
        if(aViewpointSc.getUnstructText()!=null)        
          insertUnstructText(statDB,aViewpointSc);
        if(aViewpointSc.getStepStrT1()!=null)        
          insertStepStrT1(statDB,aViewpointSc);
        if(aViewpointSc.getStepStrT2()!=null)        
          insertStepStrT2(statDB,aViewpointSc);
        conDB.commit();
        conDB.setAutoCommit(true);
        statDB.close();
      }
      else
      {
        CError.showNoConnectionToDatabase(Global.recocase);
      }
    }
    catch(SQLException ex)
    {
      String error = new String("error message: can't update scenario viewpoint \n");
      error = CError.createSQLErrorMessage(error, ex);
      CError.showNotSaved(Global.recocase, error);
      if(Global.DEBUG)
        System.out.println(error);
      try
      {
        conDB.rollback();
        conDB.setAutoCommit(true);
      }
      catch(SQLException ex2)
      {
        error = new String("error message: can't do rollback \n");
        error = CError.createSQLErrorMessage(error, ex2);
        CError.showErrorMessage(Global.recocase, error);
        if(Global.DEBUG)
          System.out.println(error);
      }
    }
  }

  
  /**
   * Removes the scenario in one transaction: agents via CActor, unstructured text, type-1 steps
   * and type-2 steps first, then the viewpointSc link, and the viewpoint row last. Failures are
   * reported through CError.showNotDelete and rolled back. Nothing tells the caller whether the
   * delete succeeded.
   */
  public static void deleteViewpointSc(business.CViewpointSc aViewpointSc)
  {
    if(Global.DEBUG&&!all)
      System.out.println("----> persistence.CViewpointSc.deleteViewpointSc:     "+"STEPS ");
    Connection conDB = CDatabase.getConnectionDb();
    if(conDB!=null)
    {
      try
      {
        conDB.setAutoCommit(false);
        Statement statDB = conDB.createStatement();
        CActor.deleteAllAgentOfViewpointSc(statDB,aViewpointSc);
        String sql = new String("DELETE FROM unstrTVpScenario WHERE viewpointScenarioId="+aViewpointSc.getId());
        if(Global.DEBUG&&all)
          System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        sql = new String("DELETE FROM strT1VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId());
        if(Global.DEBUG&&all)
        System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        sql = new String("DELETE FROM strT2VpScenario WHERE viewpointScenarioId="+aViewpointSc.getId());
        if(Global.DEBUG&&all)
          System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        // Dependent rows are removed before the viewpointSc and viewpoint rows that share the
        // scenario id, so none of them outlive the rows they refer to.
        sql = new String("DELETE FROM viewpointSc WHERE id="+aViewpointSc.getId());
        if(Global.DEBUG&&all)
          System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
        statDB.executeUpdate(sql);

        sql = new String("DELETE FROM viewpoint WHERE id="+aViewpointSc.getId());
        if(Global.DEBUG&&all)
         System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
        statDB.executeUpdate(sql);


        // Assigning null only clears this method's parameter. The caller's reference to the object
        // is unchanged.
        aViewpointSc = null;
        conDB.commit();
        statDB.close();
        conDB.setAutoCommit(true);
        // With all false, only the last statement run, the viewpoint DELETE, is printed, and only
        // after the commit.
        if(Global.DEBUG&&!all)
          System.out.println("----> persistence.CViewpointSc.deleteViewpointSc: "+sql);
      }
      catch (SQLException ex)
      {
        String error = new String("error message: can't delete scenario viewpoint \n");
        error = CError.createSQLErrorMessage(error, ex);
        CError.showNotDelete(Global.recocase, error);
        if(Global.DEBUG)
          System.out.println(error);
        try
        {
          conDB.rollback();
          conDB.setAutoCommit(true);
        }
        catch(SQLException ex2)
        {
          error = new String("error message: can't do rollback \n");
          error = CError.createSQLErrorMessage(error, ex2);
          CError.showErrorMessage(Global.recocase, error);
          if(Global.DEBUG)
            System.out.println(error);
        }
      }
    }
    else
    {
      CError.showNoConnectionToDatabase(Global.recocase);
    }
  }

  
  /**
   * Returns max(id)+1 from viewpoint, or -1 if the aggregate query yields no row. The query runs
   * on the caller's Statement, so inside a transaction it sees rows that transaction has already
   * inserted.
   */
  private static long findNewId(Statement aStatDB)
    throws SQLException
  {
    long newId=-1;
    try
    {
      ResultSet resDB= aStatDB.executeQuery("SELECT max(id) as MaxId FROM viewpoint");
      if(resDB.next())
        newId=resDB.getLong("MaxId")+1;
      resDB.close();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    return newId;
  }

  
  /**
   * Same max(id)+1 rule, applied to unstrTVpScenario.
   */
  private static long findNewUnstructTextId(Statement aStatDB)
    throws SQLException
  {
    long newId=-1;
    try
    {
      ResultSet resDB= aStatDB.executeQuery("SELECT max(id) as MaxId FROM unstrTVpScenario");
      if(resDB.next())
        newId=resDB.getLong("MaxId")+1;
      resDB.close();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    return newId;
  }

  
  /**
   * Same max(id)+1 rule for strT1VpScenario. It is called once per step, so each inserted step
   * raises the next result by one.
   */
  private static long findNewStructText1Id(Statement aStatDB)
    throws SQLException
  {
    long newId=-1;
    try
    {
      ResultSet resDB= aStatDB.executeQuery("SELECT max(id) as MaxId FROM strT1VpScenario");
      if(resDB.next())
        newId=resDB.getLong("MaxId")+1;
      resDB.close();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    return newId;
  }

  
  /**
   * Same max(id)+1 rule for strT2VpScenario, also called once per step.
   */
  private static long findNewStructText2Id(Statement aStatDB)
    throws SQLException
  {
    long newId=-1;
    try
    {
      ResultSet resDB= aStatDB.executeQuery("SELECT max(id) as MaxId FROM strT2VpScenario");
      if(resDB.next())
        newId=resDB.getLong("MaxId")+1;
      resDB.close();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    return newId;
  }

  
  // doubles single quotes so text can sit inside an SQL string literal
  private static String escape(String aText)
  {
    // Null passes straight through as null.
    if(aText==null)
      return null;
    // Example: it's becomes it''s, which the database reads as it's inside a quoted literal.
    return aText.replace("'", "''");
  }
}
