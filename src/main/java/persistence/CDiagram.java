/*
 * Writes a context table and its drawn graph into database rows keyed by one diagram id, reads
 * them back, and keeps sentence and flag rows for each use case. save fills the diagram, objects,
 * attributes, crossTable, node and edge tables in that order. getDiagram rebuilds a diagram by
 * calling getTable and letting DDiagram generate the base nodes. It then replaces the generated
 * connectors and edges with the stored ones and moves nodes to their stored positions. Every
 * insert takes its key from a max(id)+1 query on the same statement, and each public method shows
 * SQLException through CError instead of throwing it. Object, attribute and cross indexes are
 * stored 0-based, while ContextTable is addressed 1-based.
 */
package persistence;

import business.Global;
import business.fca.ContextTable;
import business.fca.FCAObject;

import contr.CError;

import diagram.DDiagram;
import diagram.DGraph;
import diagram.DNode;
import diagram.Dedge;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * static functions for persistence of diagrams in RECO
 * works with diagram.class, contextTable.class and fcaObject.class
 */

public class CDiagram {
/**
 * The class holds no state and every method here is static, so no instance is needed to call them.
 */
public CDiagram () {
super();
}
/**
 * Saves the context table and the graph as a diagram of the selected usecase.
 *
 *  - An already saved diagram is deleted and stored again under its id and name
 *  - otherwise a name is asked for and a new diagram is created
 *
 * Returns false when no name was given.
 */
public static boolean save (
        ContextTable table,
        DGraph graph
        ) {
            
    
    // -1 marks a diagram not yet stored; it is replaced either by the graph's own id or by
    // findNewDiagramId below.
    long diagramId = -1;    
    String name = "";
    // An already stored graph is overwritten: its old rows are removed first, then rewritten under
    // the same id, so loading by that id still finds the diagram.
    if (graph.getId()!=-1) {
        deleteDiagram(graph.getId());   //delete diagram
        name = graph.getName();
        diagramId = graph.getId();
    }else {
        // showInputDialog returns null on cancel, which reaches the return false below before any
        // database work; empty input becomes "no name", and the name is put on the graph at once,
        // before any row is written.
        name=JOptionPane.showInputDialog(null,"Name?");
        if (name!=null) {if (name.length()<1) name="no name"; graph.setName(name);}
    }
            
    FCAObject FCAObj = null;
    if (name==null || name==""){return false;}
    try {


        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null)
        {
            //Create a Statement Object
            Statement statDB = conDB.createStatement () ;
            if (diagramId == -1) {
                //find the new diagramId 
                diagramId = findNewDiagramId(statDB); 
            }
            // The id is set on the graph before the rows are written, so a later save of the same
            // graph takes the overwrite branch instead of asking for a name.
            graph.setId(diagramId);
            //insert into Diagram
            String sql = " INSERT INTO diagram "
                       + " VALUES(" + diagramId + "," + Global.usecase.getId()
                                + ",?)";
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram1: " + sql);
            // The name is bound as a parameter, so quotes in it do not break the statement; the
            // numeric ids are spliced into the SQL text directly.
            executePrepared (conDB, sql, name);
            
            //insert into Objects
            for (int i=0;i<table.get_no_obj();i++) {
                // ContextTable is 1-based while the stored objNumber is the 0-based loop index:
                // table object 1 is written with objNumber 0, and getTable adds 1 back.
                FCAObj = table.get_obj(i+1);
                // findNewObjectId runs once per row on the shared statement, and each query sees
                // the row just inserted, so consecutive objects get consecutive keys: a max id of
                // 40 gives 41, then 42.
                sql = " INSERT INTO objects "
                       + " VALUES(" + findNewObjectId(statDB) 
                            + "," + i    //objNumber
                                + "," + diagramId
                                    + ",?"
                                        + ",?"
                                            + ",?"
                                                + ",?"
                                                    + ")";
                if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram2: " + sql);
                // The placeholders take view point name, action, owner and step in that order;
                // since the INSERT names no columns, this order must follow the column order of
                // the objects table.
                executePrepared (conDB, sql, FCAObj.getVPName(), FCAObj.getAction(), FCAObj.getOwner(), FCAObj.getStep());
            }
            
            //insert into Attributes
            for (int i=0;i<table.get_no_attr();i++) {
                // Attributes use the same 0-based numbering as objects, but here the diagram id
                // comes before the number, because with no column list the values follow each
                // table's own column order.
                sql = " INSERT INTO attributes "
                       + " VALUES(" + findNewAttributeId(statDB)
                            + "," + diagramId
                                + "," + i    //attributeNumber
                                    + ",?)";
                if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram3: " + sql);
                executePrepared (conDB, sql, table.get_attr_name(i+1));
            }
            
            //insert into Crosstable
            for (int i=0;i<table.get_no_obj();i++) {
                for (int y=0;y<table.get_no_attr();y++) {
                    // Only set boxes are stored, one row per cross with its 0-based object and
                    // attribute index; a 3 by 4 table with two crosses gives two rows, and
                    // getTable leaves every pair without a row unset.
                    if (table.get_box(i+1,y+1)) {
                        sql = " INSERT INTO crossTable "
                               + " VALUES(" + findNewCrossTableId(statDB) + "," + i + "," + diagramId + "," + y + ")";
                        if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram4: " + sql);
                        statDB.executeUpdate (sql);
                        
                    }
                }
            }
            
            //insert Nodes
            int i = 0;
            DNode node;
            Vector nodeIterator = graph.nodes;
            while (i<nodeIterator.size()) {    
                node = (DNode) nodeIterator.elementAt(i);
                // Hidden and connector states are stored as the literal texts HIDDEN / NOT HIDDEN
                // and CONECTOR / NOT CONECTOR; getDiagram compares with "HIDDEN" and filters on
                // 'CONECTOR', so the spellings on both sides must stay identical.
                String hidden="NOT HIDDEN";
                if (node.isHidden()) hidden="HIDDEN";
                String conector="NOT CONECTOR";
                int Cson = 0;
                int Cparent = 0;
                if (node.isConector()) {
                    conector="CONECTOR";
                    Cson=node.getChild(0).getId();
                    Cparent = node.getParent(0).getId();
                }
                // The row key comes from max+1, while node.getId() goes into the next column;
                // edges below refer to nodes by that same getId(), and getDiagram resolves them
                // through each node's tempId.
                long nodeId = findNewNodeId(statDB);
                sql = " INSERT INTO node "
                           + " VALUES(" + nodeId
                                + "," + node.getId()
                                    + "," + diagramId 
                                        + "," + node.x 
                                            + "," + node.y
                                                + ",'" + hidden
                                                    + "','" + conector + "')";

                if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram5: " + sql);
                statDB.executeUpdate (sql);                

                
                i++;
            }

            //Insert Edges
            Dedge edge;
            // Only visible edges are written, so edges that are not visible do not come back after
            // a reload.
            for (i=0; i<graph.edges.size(); i++) {
                edge = (Dedge) graph.edges.elementAt(i);
                if (edge.isVisible()) {
                    sql = " INSERT INTO edge "
                           + " VALUES(" + findNewEdgeId(statDB)
                                  + "," + diagramId
                                    + "," + edge.getParent().getId()
                                      + "," + edge.getChild().getId() + ")";

                    if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.addDiagram3: " + sql);
                    statDB.executeUpdate (sql);
                }
            }
            
            statDB.close();
                    
        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
            return false;
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't create diagram \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
        return false;
    }

    // Reached only when every row was written; a reported SQL error or a missing connection
    // returns false and leaves the graph marked as unsaved.
    graph.needsSaving(false);
    return true;

}
/**
 * get the diagrams of the selected usecase
 */
public static boolean getDiagrams ( 
        Vector names,
        Vector ids) {

    if (names==null) names=new Vector();
    if (ids==null) ids=new Vector();
    long id = -1;   
    String name="";
    try {

        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null) {
            //Create a Statement Object
            Statement statDB = conDB.createStatement () ;

            // Only diagrams of the selected use case are listed; the column name contains a space
            // and is therefore quoted in square brackets.
            String sql = new StringBuffer ("SELECT diagram.id " +
                        ", diagram.name " +
                        "FROM diagram " +
                        "WHERE (((diagram.[usecase id])=").append (Global.usecase.getId ()).append (")) ").toString () +
                        "ORDER BY diagram.id";   //order is important in cases of identic values

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);

            ResultSet resDB = statDB.executeQuery (sql);

            //Get diagrams values 
            while (resDB.next ()) {
               // Names and ids are appended in pairs ordered by id, so names.get(k) belongs to
               // ids.get(k); each id is boxed as a Long, the type getDiagram and getTable take.
               id = resDB.getLong("id");
               name = resDB.getString ("name");
               names.addElement(name);
               ids.addElement(new Long(id));
            }
            resDB.close ();
            statDB.close ();

        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't read data of CDiagram \n");
        error = CError.createSQLErrorMessage (error,ex); //append SQLException to the message
        CError.showNotRead (Global.recocase,error);      //show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }
    // The vectors are appended to, never cleared, so entries present before the call also make
    // this true, including after a read error or a missing connection.
    if (names.size()>0) return true; else return false;
}



/**
 * Loads the diagram with the given id into parent,
 * or into a new DDiagram when parent is null.
 */
public static void getDiagram (
        Long ADiagramId,
        DDiagram parent
        ) {
    
    // Unboxing a null ADiagramId throws NullPointerException here, before any database access.
    long id = ADiagramId.longValue();   
    ResultSet resDB = null;
    String sql="";
    
    try {

        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null) {
            //Create a Statement Object
            Statement statDB = conDB.createStatement () ;

            DDiagram diag; 
            // With a null parent the diagram is built in a new DDiagram created here; otherwise
            // the caller's diagram is refilled in place.
            if (parent==null) {
                diag = new DDiagram(); //manager created
            }else {
                diag = parent;
            }
            ContextTable contextTable; 

            // createFCA builds the base nodes from the stored table, and the rest of this method
            // only adjusts that generated graph, so the node ids it assigns must equal the ids
            // saved earlier for stored positions to apply.
            contextTable=getTable(ADiagramId); //got the contextTable from the DB
            diag.createFCA(contextTable); //create base nodes
            
            DGraph graph = diag.getGraph(); //get the graph
            // Carrying the stored id makes a later save overwrite this diagram instead of asking
            // for a new name.
            graph.setId(id);
            Vector nodes = graph.nodes;
            //delete all the conectors
            Vector toBeDestroyed = new Vector();  //nodes to be destroyed

            for (int i=0;i<nodes.size();i++) {
                DNode node = (DNode) nodes.elementAt(i);
                if (node.isConector()) {
                    toBeDestroyed.add(node);
                }
            }
            while (toBeDestroyed.size()>0) {
                DNode node = (DNode) toBeDestroyed.elementAt(0);
                node.destroy();
                toBeDestroyed.remove(node);
            }
            Vector edges = graph.edges;
            // The loop ends only because Dedge.destroy removes the edge from graph.edges; all
            // generated edges go, since the stored edges are recreated further down.
            while (edges.size()>0) {
                Dedge edge = (Dedge) edges.firstElement();
                edge.destroy();
            }

            //position the saved nodes
            sql=(new StringBuffer ("SELECT node.nodeId, node.Left, node.Top")
                    .append (", node.hidden, node.conector")
                    .append (" FROM node" )
                    .append (" WHERE (((node.diagramId)=").append(id).append (")) ").toString () +
                        "ORDER BY node.nodeId ");

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            // The first pass moves every node whose getId equals a stored node id; rows with no
            // matching node change nothing.
            resDB = statDB.executeQuery (sql);

            //Get nodes
            while (resDB.next ()) {
               long nodeId = resDB.getLong("nodeId");
               long left = resDB.getLong("Left");
               long top = resDB.getLong("Top");
               String hidden = resDB.getString ("hidden");
               String conector = resDB.getString ("conector");
               // The id is narrowed to int only to compare with getId(); tempId keeps the full
               // long, because the edge pass matches on it.
               int Id = ((new Long(nodeId)).intValue());

               int i = 0;
               DNode node;
               Vector nodeIterator = graph.nodes;
               while (i<nodeIterator.size()) {    
                    node = (DNode) nodeIterator.elementAt(i);
                    if (node.getId() == Id) {
                        // tempId is how the edge pass below finds this node as a parent or child.
                        node.tempId = nodeId;
                        node.moveTo((new Long (left)).intValue(),(new Long (top)).intValue());
                        // The hidden state is restored only on nodes matched here; the connector
                        // pass below does not read it.
                        if (hidden.equals("HIDDEN")) node.isVisible(false);
                    }
                    i++;
               }
            }

            resDB.close ();
            
            //add the conectors
            sql=(new StringBuffer ("SELECT node.nodeId, node.Left, node.Top")
                    .append (", node.hidden, node.conector")
                    .append (" FROM node" )
                    .append (" WHERE (((node.conector)='CONECTOR') AND ((node.diagramId)=").append(id).append (")) ").toString () +
                        "ORDER BY node.nodeId ");

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram2: " + sql);
            // The second pass creates one new connector per stored CONECTOR row, giving it its
            // stored tempId and position, since the generated connectors were destroyed above.
            resDB = statDB.executeQuery (sql);

            //Get nodes
            while (resDB.next ()) {
               long nodeId = resDB.getLong("nodeId");
               long left = resDB.getLong("Left");
               long top = resDB.getLong("Top");
               String hidden = resDB.getString ("hidden");
               String conector = resDB.getString ("conector");

               DNode newNode =diag.getGraph().addNode();
               newNode.isConector(true);
               newNode.tempId = nodeId;
               newNode.moveTo((new Long (left)).intValue(),(new Long (top)).intValue());
            }

            resDB.close ();

            //get & create edges
            sql=(new StringBuffer ("SELECT edge.parent, edge.son")
                    .append (" FROM edge" )
                    .append (" WHERE (((edge.diagramId)=").append(id)
                    .append ("))").toString () );

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram3: " + sql);
            // Edge rows hold the getId values written by save, which match the tempIds set in the
            // two passes above.
            resDB = statDB.executeQuery (sql);



            //Get edges
            while (resDB.next ()) {

               long fatherId = resDB.getLong("parent");
               long sonId = resDB.getLong("son");

               DNode son = null;
               DNode father = null;
               // Each endpoint is found by a linear scan of tempId; if two nodes share a tempId,
               // the later one in the list wins.
               for (int i=0;i<graph.nodes.size();i++) {
                   DNode node = (DNode) graph.nodes.elementAt(i);
                   if (node.tempId == fatherId) father=node;
                   if (node.tempId == sonId) son = node;
               }
               // A row whose parent or child is not found is printed and skipped, so the rest of
               // the load goes on.
               if (father!=null && son!=null) {
                   new Dedge(father,son);
               }else
                   System.out.println ("ERROR: father:"+fatherId
                                                +"   son: "+sonId);

            }
            resDB.close ();

            //fix conectors horizontal position
            DNode node = null;
            for (int i = 0; i < nodes.size(); i++) {
                node = (DNode)nodes.elementAt(i);
                if (node.isConector()) {
                    // Runs after the edges exist, because a connector's level is taken from its
                    // first parent. A parent on level 2 puts its connector on level 3.
                    node.setLevel(node.getParent(0).getLevel() +1 );
                }
            }
            //instanciar el metodo fitinWindow
            diag.fitInWindow();
            // A freshly loaded diagram matches the database, so it is marked as not needing a
            // save; this runs after fitInWindow, so whatever save state that call leaves is reset.
            graph.needsSaving(false);
            statDB.close ();

        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't read data of CDiagram \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }

}
/**
 * Deletes the diagram with the given id.
 */
public static void deleteDiagram ( long AId ) {
    // Errors are shown, not thrown, so save cannot tell whether the delete worked and goes on
    // inserting under the same id.
    try {


        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null)
        {
            //Create a Statement Object
            Statement statDB = conDB.createStatement () ;

            // Only the row in the diagram table is named here. The other tables are keyed by
            // diagramId, and the schema deletes their rows with it (ON DELETE CASCADE).
            String sql = "DELETE FROM diagram WHERE id=" + AId;

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.deleteDiagram: " + sql);
            statDB.executeUpdate (sql);
            statDB.close ();

        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't delete CDiagram \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }

}
/**
 * Returns the next free id of the diagram table.
 */
private static long findNewDiagramId (Statement statDB) throws java.sql.SQLException {
    // -1 survives only if the query returns no row, but an aggregate without GROUP BY always
    // returns one; on an empty table max(id) is SQL NULL, which getLong reads as 0, so the first
    // id is 1.
    long newId=-1;
    try {
        // Running a query on the caller's statement closes any result set still open on that
        // statement.
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM diagram");
        if (resDB.next ()) {
            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();

        return newId;
    }catch (java.sql.SQLException ex) {

        throw ex;
    }
}
/**
 * Returns the next free id of the objects table.
 */
private static long findNewObjectId (Statement statDB) throws java.sql.SQLException {
    
    long newId=-1;
    
    try {
        // Same max+1 scheme as findNewDiagramId; save calls it once per object row, so each call
        // sees the rows inserted just before.
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM objects");
        if (resDB.next ()) {

            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();

        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Returns the next free id of the attributes table.
 */
private static long findNewAttributeId (Statement statDB) throws java.sql.SQLException {
    
    long newId=-1;
    
    try {
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM Attributes");
        if (resDB.next ()) {

            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();

        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Returns the next free id of the crossTable table.
 */
private static long findNewCrossTableId (Statement statDB) throws java.sql.SQLException {
    
    long newId=-1;
    
    try {
        // Called only for set boxes, so cross keys grow by one per cross, not per table cell.
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM crossTable");
        if (resDB.next ()) {

            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();

        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Returns the next free id of the node table.
 */
private static long findNewNodeId (Statement statDB) throws java.sql.SQLException {
    
    long newId=-1;
    
    try {
        // This is the node table's row key, separate from the node's own getId that save stores
        // beside it.
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM node");
        if (resDB.next ()) {

            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();

        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Returns the next free id of the nodeObj table.
 */
private static long findNewNodeObjId (Statement statDB) throws java.sql.SQLException {
    
    long newId=-1;
    
    try {
        ResultSet resDB = statDB.executeQuery ("SELECT max(id) as MaxId FROM nodeObj");
        if (resDB.next ()) {

            newId = resDB.getLong ("MaxId")+1;
        }    
        resDB.close ();
        
        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Reads the context table of the given diagram from the database.
 */
public static ContextTable getTable (
        Long ADiagramId
        ) {
    
    long id = ADiagramId.longValue();   
    long anId = -1;
    ContextTable contextTable = null;
    String name="";
    
    try {

        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null) {

            Statement statDB = conDB.createStatement () ;
            //select the diagram Name!!!   
            String sql = new StringBuffer ("SELECT diagram.id " +
                        ", diagram.name " +
                        "FROM diagram " +
                        "WHERE (((diagram.[usecase id])=").append (Global.usecase.getId ()).append (")) ").toString () +
                        "ORDER BY diagram.id";   //order is important in cases of identic values

            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);

            ResultSet resDB = statDB.executeQuery (sql);

            //Get diagrams values 
            while (resDB.next () && name.equals("")) {
               anId = resDB.getLong("id");
               if (anId==id) name = resDB.getString ("name");
            }
            resDB.close ();
            //Get the table dimensions
            long OBJcount = -1;
            // The row counts give the table's size: 3 object rows and 4 attribute rows yield a 3
            // by 4 ContextTable.
            sql= (new StringBuffer ("SELECT Count(*) AS [count] FROM objects WHERE (((objects.diagramId)=")
                    .append(id).append(")) ").toString ());
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery(sql);
            if (resDB.next()) OBJcount=resDB.getLong("count");
            resDB.close ();  
            
            long ATTRcount = -1;
            sql= (new StringBuffer ("SELECT Count(*) AS [count] FROM attributes WHERE (((attributes.diagramId)=")
                    .append(id).append(")) ").toString ());
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery(sql);
            if (resDB.next()) ATTRcount=resDB.getLong("count");
            resDB.close ();  
            //create the new table
            contextTable = new ContextTable((new Long(OBJcount)).intValue(),(new Long(ATTRcount)).intValue());
            
            //Set up the OBJECTS of the table
            sql= (new StringBuffer ("SELECT objects.objNumber, objects.viewpointName, objects.action, objects.owner, objects.step FROM objects WHERE (((objects.diagramId)=")
                    .append(id).append(")) ")
                    .append("ORDER BY objects.objNumber ").toString ());
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery(sql);
            FCAObject obj;
            while (resDB.next()) {
                long num = resDB.getLong ("objNumber");
                String vp = resDB.getString ("viewpointName");
                String action= resDB.getString ("action");
                String owner= resDB.getString ("owner");
                String step = resDB.getString ("step");
                // The +1 undoes save's 0-based numbering, turning objNumber 0 into table index 1;
                // the FCAObject id is set to the same 1-based index.
                int objNum = ((new Long(num)).intValue())+1;
                // The constructor takes action, owner, step and then view point name, an order
                // different from the SELECT.
                obj = new FCAObject(action, owner, step, vp);
                obj.setId(objNum);
                contextTable.set_obj(objNum, obj);
            }
            resDB.close ();

            //Set up Attributes of the table
            sql= (new StringBuffer ("SELECT attributes.attributeNumber, attributes.attribute FROM attributes " +
                       "WHERE (((attributes.diagramId)=")
                    .append(id).append(")) ")
                    .append("ORDER BY attributes.attributeNumber").toString ());
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery(sql);
            while (resDB.next()) {
                long num = resDB.getLong ("attributeNumber");
                String attribute= resDB.getString ("attribute");
                // Same shift as for objects: attributeNumber 0 becomes attribute 1 of the table.
                int attrNum = ((new Long(num)).intValue())+1;
                contextTable.set_attr_name(attrNum, attribute);
            }
            resDB.close ();

            //Set up the crossTable crosses of the table
            sql= (new StringBuffer ("SELECT crossTable.object, crossTable.attribute FROM crossTable " +
                       "WHERE (((crossTable.diagramId)=")
                    .append(id).append("))").toString ());
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery(sql);
            while (resDB.next()) {
                long objNum = resDB.getLong ("object");
                long attrNum= resDB.getLong ("attribute");
                // Each stored cross sets one box, shifted from 0-based to 1-based; boxes with no
                // row keep the state a new ContextTable gives them.
                contextTable.set_box(((new Long(objNum)).intValue()+1),((new Long(attrNum)).intValue()+1));
            }
            resDB.close ();
            statDB.close ();

        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't read data of CDiagram \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }
    // null after a missing connection or a read error, both reported above
    if (contextTable != null) contextTable.setName(name);
    return contextTable;

}

/**
 * insert a sentence with its flag for the current usecase
 */
public static void insertSentenceFlag (String sentence, String flag ){
    long id;
    Statement statDB;
    String sql;

    Connection conDB= CDatabase.getConnectionDb ();
    try{
        if (conDB != null) {
            //create a Statement Object
            statDB = conDB.createStatement();

            //find new id
            id = findNewStepId(statDB);

            //insert into resolved
            sql = "INSERT INTO resolved VALUES ( "+
                    id +", "+
                    Global.usecase.getId()+", "+
                    "? , "+
                    "? )";
            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.insertSentence: " + sql);
            // Sentence and flag are bound as parameters after the new id and the current use case
            // id, in the column order of the resolved table.
            executePrepared (conDB, sql, sentence, flag);
            statDB.close();
        }else{
            CError.showNoConnectionToDatabase (Global.recocase);
        }
    }catch (java.sql.SQLException ex) {

        String error = new String ("error message: can't INSERT data (sentence flag) \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }

}
/**
 * Returns the next free id of the resolved table.
 */
private static long findNewStepId (Statement statDB) throws java.sql.SQLException {
    // Keys for the resolved table use the same max+1 scheme, 1 when the table is empty.
    long newId=-1;
    try {
        ResultSet rs = statDB.executeQuery ("SELECT max(id) as MaxId FROM resolved");
        if (rs.next ()) {
            newId = rs.getLong ("MaxId")+1;
        }
        rs.close ();

    }catch (java.sql.SQLException ex) {
        throw ex;
    }

    return newId;
}
/**
 * get rows from resolved 
 */
public static void getSentencesFlags (Vector sentences, Vector flags){
    // Both vectors are cleared first, so their entries match the rows read now; after a read error
    // mid-way they hold only the rows read so far.
    sentences.clear();
    flags.clear();
    ResultSet resDB = null;
    String sql="";

    try {

        Connection conDB= CDatabase.getConnectionDb ();
        if (conDB != null) {
            //Create a Statement Object
            Statement statDB = conDB.createStatement () ;

            // With no ORDER BY, row order is whatever the database returns, but sentences.get(k)
            // and flags.get(k) always come from the same row.
            sql="SELECT sentence, flag " +
                "FROM resolved " +
                "WHERE usecaseId="+Global.usecase.getId();


            if (Global.DEBUG == true) System.out.println ("----> persistence.CDiagram.getDiagram: " + sql);
            resDB = statDB.executeQuery (sql);

            //Get sentences and flags
            while (resDB.next ()) {
               sentences.add(resDB.getString("sentence"));
               flags.add(resDB.getString("flag"));
            }

            resDB.close ();
            statDB.close ();

        } else {
            CError.showNoConnectionToDatabase(Global.recocase);
        }
    } catch (java.sql.SQLException ex){
        String error = new String ("error message: can't read data (sentence flag) \n");
        error = CError.createSQLErrorMessage (error,ex);  // append SQLException to the message
        CError.showNotRead (Global.recocase,error);       // show CError message
        if (Global.DEBUG == true) System.out.println (error);
    }

}
/**
 * update a row of the db by changing the flag of the specified  sentence
 */
public static void updateSentenceFlag (String sentence, String flag ){
    String sql;

    Connection conDB= CDatabase.getConnectionDb ();
    try {
        if (conDB != null) {
            // Every resolved row of the current use case whose sentence equals the given text gets
            // the new flag; if none matches, nothing changes and no error is shown.
            sql="UPDATE resolved "+
                "SET flag=? "+
                "WHERE sentence= ? AND usecaseId ="+Global.usecase.getId();

            if (Global.DEBUG == true) System.out.println ("----> persistence.CUsecase.updateUsecase: " + sql);
            // The flag is passed before the sentence because executePrepared fills placeholders in
            // order and SET flag=? precedes the sentence test.
            executePrepared (conDB, sql, flag, sentence);

        }else{
            CError.showNoConnectionToDatabase (Global.recocase);
        }
    } catch (java.sql.SQLException ex){
            String error = new String ("error message: can't UPDATE data (sentence flag) \n");
            error = CError.createSQLErrorMessage (error, ex); // append SQLException to the message
            CError.showNotRead (Global.recocase, error);      // show CError message
            if (Global.DEBUG == true) System.out.println (error);
    }
}
/**
 * Returns the next free id of the edge table.
 */
private static long findNewEdgeId (Statement statDB) throws java.sql.SQLException {
    
    // Same max+1 scheme; save calls it once per visible edge.
    long newId=-1;
    
    try {
        ResultSet rs = statDB.executeQuery ("SELECT max(id) as MaxId FROM edge");
        if (rs.next ()) {

            newId = rs.getLong ("MaxId")+1;
        }    
        rs.close ();

        return newId;
    }catch (java.sql.SQLException ex) {
        throw ex;
    }
}
/**
 * Runs an update whose ? placeholders are filled, in order, with the text of the given values.
 */
private static void executePrepared (Connection conDB, String sql, Object... values) throws java.sql.SQLException {
    // The statement is closed in finally, so it is released even when binding or executing throws;
    // the exception still reaches the caller.
    PreparedStatement prepDB = conDB.prepareStatement (sql);
    try {
        for (int i = 0; i < values.length; i++) {
            // JDBC placeholders count from 1; each value is bound as text via String.valueOf, so
            // numbers arrive as their decimal text and a null value becomes the text "null".
            prepDB.setString (i + 1, String.valueOf (values[i]));
        }
        prepDB.executeUpdate ();
    } finally {
        prepDB.close ();
    }
}

}
