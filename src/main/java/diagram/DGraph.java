/*
 * Turns a context table into a drawn concept diagram. createFCA gets the intents from
 * ConceptGeneratorv2 and makes one node per intent. connectNodes then links each visible node to
 * its largest proper subsets. Each node gets the objects whose own intent matches it exactly. The
 * node with the fewest attributes becomes the top, and setHierarchy assigns levels from it before
 * the layout runs. draw paints the header text and nodes from the shared nodes, selectedNode and
 * mode state. The hide and undo methods change visibility, rebuild the edges and set the save
 * flag.
 */
package diagram;

import business.Global;
import business.fca.ConceptGeneratorv2;
import business.fca.ContextTable;
import business.fca.FCAObject;
import business.fca.Set;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

public class DGraph {

  /**
   * Graphics and size from the most recent draw call, kept for other code to reach.
   */
  public Graphics g;

  public Dimension screenSize;

  public DNode topNode;

  public DNode selectedNode = null;

  public DLayout layout = new DLayout();

  protected Vector undoList = new Vector();

  public Vector nodes = new Vector();

  public Vector edges = new Vector();

  /**
   * Wires the layout back to this graph, so layout calls made later in createFCA and draw can read
   * its nodes.
   */
  public DGraph() {
    layout.setGraph(this);
  }

  long id = -1;
  public void setId(long i) {id=i;}
  public long getId() {return id;}
  //node member should count nodes giving a node unique id
  public int nodecounter = 0;
  /**
   * Ids come from nodecounter, which createFCA resets to 0, so a freshly built diagram has ids 0
   * to n-1 in intent order.
   */
  public DNode addNode() {
    DNode newnode = new DNode(this);
    newnode.setId(nodecounter);
    nodes.add(newnode);
    nodecounter++;
    return newnode;
  }

  double oldHeight = 0.0;
  double oldWidth = 0.0;

  // mode 1 for 'normal' mode
  // mode 2 if drag node mode has been activated but not positioned yet
  static public int NORMAL = 1;
  static public int DRAGNODE = 2;
  // default mode is 1
  public int mode = NORMAL;

  /**
   * The old size starts at 0.0, so the first draw with a non-empty size always reaches
   * layout.resize; after that, resize runs only when the width or height changes.
   */
  public void draw(Graphics aG,Dimension aScreenSize){
    screenSize = aScreenSize;
    g = aG;
    // check if screen size has been reset
    if (screenSize.getHeight() != oldHeight || screenSize.getWidth() != oldWidth){
      // redo layout
      layout.resize(screenSize);
    }
    oldHeight = screenSize.getHeight();
    oldWidth = screenSize.getWidth();

    //Draws graph name in centre at top
    g.drawString("[ " + name + " ]",(int)(screenSize.getWidth()/2) , 20);

    //Draws Attributes and object owneres names
    if ( (selectedNode != null) && (!(selectedNode.isConector())) ) {
      DNode node = selectedNode;
      g.drawString(node.getFlag(),5, 20);
      g.drawString(node.attributes(),5, 35);
      g.setColor(Color.blue);

      // Each object of the selected node takes its own 15-pixel row, starting at y=50: the third
      // object (i=2) goes at y=80.
      for (int i = 0 ; i < node.getObjects().size() ; i++){
        FCAObject obj;

        obj = (FCAObject) node.getObjects().elementAt(i);
        g.drawString("[ " + obj.getStep() + ": " + obj.getAction() + " by:"  + obj.getOwner() + " ]" ,5, 50 + 15*i);
      }
    }

    // disable screen redraw if in drag node mode
    if (mode == NORMAL){
      // In DRAGNODE mode the selected node is skipped, so the full repaint does not draw over the
      // outline that the canvas draws and erases in XOR mode.
      for (int n=0;n< nodes.size();n++)
        ((DNode)nodes.elementAt(n)).draw(g,this);
    }
    else if (mode == DRAGNODE){
      for (int n=0;n< nodes.size();n++){
        DNode node = (DNode)nodes.elementAt(n);
        if (node != selectedNode)
          node.draw(g,this);
      }
    }

  }

  private String name;
  private int  num_attributes;
  private int  num_objects;
  private static int  graphCount = 0;
  public ContextTable crosstable;

  /**
   * Every rename reloads Global.recocase, so createFCA with an empty table name triggers two
   * reloads.
   */
  public void setName(String n) {
    name = n;
    Global.recocase.reload();
  }

  public String getName() {
    return name;
  }

  /**
   * Connector nodes and all edges are rebuilt from scratch on each call, so any hide or undo needs
   * only this one call to bring the edges in line.
   */
  public void connectNodes() {
    Vector succesors;
    Vector new_succesors;
    Vector toBeDestroyed = new Vector();

    // first destroy all conector nodes
    for (int i = 0 ; i < nodes.size(); i++){
      DNode node;
      node = (DNode)nodes.elementAt(i);
      if (node.conector)
        toBeDestroyed.add(node);
    }
    // destroy them all at the end
    while (toBeDestroyed.size() > 0 ){
      DNode node = (DNode)toBeDestroyed.elementAt(0);
      node.destroy();
      toBeDestroyed.remove(node);
    }

    // remove all edges
    while (edges.size() > 0){
      Dedge edge = (Dedge)edges.firstElement();
      edge.destroy();
    }

    //compare all nodes, see which nodes are subsets
    for (int i = 0 ; i < nodes.size(); i++){
      DNode node1,node2;
      node1 = (DNode)nodes.elementAt(i);
      if (node1.isVisible()){
        Set t_Set = node1.attr_set();
        Set t_Set_copy = t_Set.clone_set();
        node1.simple_attr_set(t_Set_copy);
        succesors = new Vector();
        new_succesors = new Vector();

        // Keeps only the largest proper subsets of node1. Example: node1 {a,b,c} meets {a}, then
        // {a,b}. {a} is stored first. {a,b} contains {a}, so {a} is dropped and {a,b} kept. Had
        // {a} come after {a,b}, it would have been found inside {a,b} and not added.
        for (int x = 0 ; x < nodes.size(); x++){
          node2 = (DNode)nodes.elementAt(x);
          if (node2.isVisible() && node1.attr_set().get_size() > node2.attr_set().get_size()){
            boolean is_succesor;
            Set temp_set = node2.attr_set().intersection(node1.attr_set());
            if ( node2.attr_set().set_equal(temp_set)){
              //check to see that node2 is not already a succesor of another node in succesors
              new_succesors = new Vector();
              is_succesor = true;
              for (int j = (succesors.size()-1) ; j > -1; j--){
                DNode node3;
                node3 = (DNode)succesors.elementAt(j);
                temp_set = node2.attr_set().intersection(node3.attr_set());
                if (node2.attr_set().set_equal(temp_set)){
                  // we have to replace node3 with node2
                  is_succesor = false;
                  new_succesors.add(node3);
                }else{
                  if (!node3.attr_set().set_equal(temp_set))
                    new_succesors.add(node3);
                }
              }
              if (is_succesor)
                new_succesors.add(node2);
            }
            succesors = new_succesors;
          }
        }
        //add edges
        for (int j = 0; j< succesors.size(); j++){
          DNode succesor_node = (DNode)succesors.elementAt(j);
          new Dedge(succesor_node, node1);
          //minus overlaping attributes
          node1.simple_attr_set(succesor_node.attr_set().minus(node1.simple_attr_set()));
        }
      }
    }
  }

  public void createFCA(ContextTable a_table){
    crosstable = a_table;
    nodecounter = 0;
    nodes.clear();
    edges.clear();
    setName(crosstable.getName());
    // An empty table name gets a generated name built from the static graphCount, which rises
    // across every graph created in this run.
    if (crosstable.getName().equals("")) {
      setName("Diagram ".concat(String.valueOf(graphCount++))); // default name
    }

    num_attributes = a_table.get_no_attr();
    num_objects = a_table.get_no_obj();

    // Calculating  Intent based on crosstable objects
    ConceptGeneratorv2 a_cg = new ConceptGeneratorv2(a_table);

    // Calculate the extent
    Vector a_vec = a_cg.get_extent();

    // Calculate the intent
    a_vec = a_cg.get_intent();

    //create nodes and give them the attributes
    for (int i = 0 ; i < a_vec.size(); i++){
      Set t_Set = (Set)a_vec.elementAt(i);
      DNode newNode = addNode();
      newNode.attr_set(t_Set);
      //give copy of intent to structure which will be manipulated
      Set t_Set_copy = t_Set.clone_set();
      newNode.simple_attr_set(t_Set_copy);
    }

    connectNodes();


    //set up visual appearence of nodes
    int ID = 0;
    for (int n=0;n< nodes.size();n++){
      DNode node = (DNode)nodes.elementAt(n);
      String node_attr = "";
      String node_obj = "";

      // set row name and attributes
      int[] attributes = node.simple_attr_set().get_elements();
      for (int i = 0; i< attributes.length; i++){
        // Elements equal to 0 are skipped, so no attribute name is looked up for them.
        if  (attributes[i] != 0)
          node.addAttribute(a_table.get_attr_name(attributes[i]));
      }

      // make sure we have correct extent for each intent
      Set objSet = new Set();


      // Objects are numbered from 1 to num_objects. An object joins a node only when its single
      // intent equals the node's full intent, not just a subset of it.
      for (int j = 1 ; j < num_objects+1 ; j++ ){
        Set temp_set = a_table.get_single_intent(j);
        if ( node.attr_set().set_equal(temp_set)){
          node.add_object(a_table.get_obj(j));
          objSet.put_element(j);
        }
      }//for
      node.obj_set(objSet);
      node.name("[" + ID + "]");
      ID++;

    }

    DNode top_node = null;

    // On a tie the earlier node in nodes is kept: sizes 2,0,0 pick the second node.
    for (int i = 0; i< nodes.size() ; i++ ){
      DNode node = (DNode)nodes.elementAt(i);
      if (top_node == null)
        top_node = node;
      else if (node.attr_set().get_size() < top_node.attr_set().get_size())
        top_node = node;
    }
    topNode = top_node;
    System.out.println("" + nodes.size() + "+++++++++++");
    if(topNode==null)
      System.out.println("top node = null");
    // With no nodes the hierarchy and layout are left alone, so the cached hierarchy from an
    // earlier build is not replaced.
    if (nodes.size() > 0){
      setHierarchy();
      layout.doLayout();
    }
  }

  public Vector getVisibleHierarchy(){
    // Empty levels are still added as empty vectors, so level indices here match those of
    // getHierarchy.
    hierarchy = getHierarchy();
    Vector newHierarchy = new Vector();

    for (int i=0; i< hierarchy.size(); i++){
      Vector level = (Vector)hierarchy.elementAt(i);
      Vector newLevel = new Vector();

      for (int n=0;n< level.size();n++){
        DNode node = (DNode)level.elementAt(n);
        if (node.isVisible())
          newLevel.add(node);
      }
      newHierarchy.add(newLevel);
    }

    return newHierarchy;
  }

  /**
   * The result is cached. createFCA calls setHierarchy directly so that a rebuilt diagram does not
   * reuse the old levels.
   */
  public Vector getHierarchy(){
    if (hierarchy == null)
      hierarchy = setHierarchy();

    return hierarchy;

  }


  Vector hierarchy = null;

  public Vector setHierarchy(){
    if (topNode == null)
      return new Vector();

    Vector nodesToDo = new Vector();
    int highestLevel = 0;

    nodesToDo.add(topNode);
    topNode.setLevel(0);
    // A child seen again is moved to the back of the queue and given its latest parent's level
    // plus one. With top→A, top→B and A→B, B first gets level 1, then level 2 after A is
    // processed.
    while (nodesToDo.size() > 0){
      DNode father = (DNode)nodesToDo.firstElement();
      nodesToDo.remove(father);
      for (int i=0;i< father.getChildrenSize();i++){
        DNode child = father.getChild(i);
        if (nodesToDo.contains(child)){
          nodesToDo.remove(child);
          nodesToDo.add(child);
        }
        else{
          nodesToDo.add(child);
        }
        child.setLevel (father.getLevel()+1);
        if (highestLevel < child.getLevel()) 		highestLevel = child.getLevel();
      }

    }

    Vector newHierarchy = new Vector();

    // One bucket per level from 0 to highestLevel. Nodes are then dropped into buckets by their
    // stored level.
    for (int i = 0; i < highestLevel+1; i++){
      newHierarchy.add(new Vector());
    }

    for (int i=0;i< nodes.size();i++){
      DNode node = (DNode)nodes.elementAt(i);
      ((Vector)newHierarchy.elementAt(node.getLevel())).add(node);
    }

    hierarchy = newHierarchy;

    return newHierarchy;

  }

  public Vector getVisibleNodes(){
    Vector newNodes = new Vector();
    for (int i=0;i< nodes.size();i++){
      DNode node = (DNode)nodes.elementAt(i);
      if (node.isVisible())
        newNodes.add(node);
    }
    return newNodes;
  }

  /**
   * The hide methods do nothing without a selection. Otherwise they rebuild edges and mark the
   * graph as needing a save.
   */
  public void hideSelectedNode(){
    if (selectedNode != null){
      selectedNode.hide();
      connectNodes();
      needsSave = true;
    }
  }

  public void hideSelectedNodeAndChildren(){
    if (selectedNode != null){
      selectedNode.hide();
      selectedNode.hideChildren(true);
      connectNodes();
      needsSave = true;
    }
  }

  public void hideSelectedNodeAndParents(){
    if (selectedNode != null){
      selectedNode.hide();
      selectedNode.hideParents(true);
      connectNodes();
      needsSave = true;
    }
  }

  /**
   * Restores the most recently added entry first. An empty list leaves the graph and the save flag
   * unchanged.
   */
  public void undo(){
    if (undoList.size() > 0){
      DNode node = (DNode)undoList.lastElement();
      undoList.remove(node);
      node.isVisible(true);
      connectNodes();
      needsSave = true;
    }
  }

  Vector allObjects = new Vector();

  protected void setAllObjects(Vector aAllObjects){
    allObjects = aAllObjects;
  }

  protected Vector getAllObjects(){
    return allObjects;
  }

  boolean needsSave = false;

  public boolean needsSaving() {
    return needsSave;
  }

  public void needsSaving (boolean NS){
    needsSave = NS;
  }
}
