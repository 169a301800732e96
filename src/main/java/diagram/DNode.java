/*
 * Represents one node of the layered diagram: a concept with its objects, attributes and
 * object/attribute sets, its level, position and drawn size, visibility, a status flag and a
 * layout weight. Links live in three lists that addEdge and removeEdge update together: children
 * and parents hold neighbour nodes, and edges holds every Dedge touching the node. The flag is
 * derived rather than stored: getFlag recomputes it from the flags of the node's sentences through
 * Global.contrDiagram, and changeFlag writes a new one back to them. Layout code reads layoutFlag
 * and weight, and draw renders the node and its outgoing edges from x, y and height.
 */
package diagram;

import business.Global;
import business.fca.FCAObject;
import business.fca.Set;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class DNode {
    /**
     * Shared by all nodes: when true, draw lists each node's hidden attributes below its objects.
     */
    public static boolean showHidden = true;
    public long tempId = 0;
    /**
     * Index into flags of the flag chosen by the last changeFlag call.
     */
    public int flagNumber = 0;
    /**
     * Side length of the node's drawn square, set by DLayout.resize; it stays 0 until then.
     */
    public int height=0;
  /**
   * 0 while unplaced and 1 once DLayout.addToLayout has placed the node; the layout resets it to 0
   * before each run.
   */
  public int layoutFlag=0;
    public String name;
    private boolean visibleFlag = true;
    boolean conector = false;
    private int id;
    private int nodeId;
    public int x, y;
    private int level = 0;
    /**
     * Overwritten on every getFlag call, so a value given to setFlag lasts only until the next
     * read.
     */
    private String flag = "-"; //"-" = no flag,
    // "DONE" = done
    // "IGNORE" = ignore
    // "DELAY" = delay
    // "ERROR" = error
    private Vector children = new Vector();
    /**
     * Like children, kept in step with edges by addEdge and removeEdge; a neighbour appears once
     * per edge, so parallel edges give repeated entries.
     */
    private Vector parents = new Vector();
    private Vector edges = new Vector();
    /**
     * Objects of this node and of every node below it, without duplicates, collected by
     * setObjectsUnderNode and read by distance.
     */
    private Vector vectorObjunderNode = new Vector();
    private Vector vectorObj = new Vector(); //of FCAObjects
    /**
     * Attribute names shown on the node, as Strings.
     */
    private Vector vectorAttr = new Vector();
    private Set obj_Data;
    private Set attr_Data;
    private Set simple_attr_Data;
  /**
   * Order of the flag cycle used by changeFlag. The list is static, so every constructor call
   * clears and refills the same list.
   */
  public static Vector flags=new Vector();
  protected DGraph graph;
  /**
   * Palette indexed by level modulo its size when drawing.
   */
  Vector colors;
  /**
   * Layout weight, accumulated by addWeight and reset by the layout.
   */
  private float weight;
  private float weightFlag;

    public DNode(DGraph agraph) {
      //add flags
      flags.clear();
      flags.add("-");
      flags.add("DONE");
      flags.add("IGNORE");
      flags.add("DELAY");
      flags.add("ERROR");
      colors=new Vector();
      weight=0;
      weightFlag=0;
      graph=agraph;
      colors.addElement(Color.yellow);
      colors.addElement(Color.green);
      colors.addElement(Color.cyan);
      colors.addElement(Color.orange);
      colors.addElement(Color.magenta);
    }
    public void setId(int i) {
        id = i;
    }
    public int getId() {
        return id;
    }
    public void setFlag(String f) {
        flag = f;
    }
    public String getFlag() {
      //cycle through all the flags
      //if there turn out to be more than one not "-" flag
      this.flag="-";
      for (int i=0;i<this.getSentences().size();i++){
        String flag=Global.contrDiagram.getSentencesFlag(
            (String)this.getSentences().elementAt(i));
        if (this.flag.equals("-") && !flag.equals("-")){
          this.flag=flag;
        }else if (!this.flag.equals("-") && !flag.equals("-") && !this.flag.equals(flag)){
          this.flag+=":"+flag;
        }
      }
      return this.flag;
    }
    public void setLevel(int alevel) {
        level = alevel;
    }
    public int getLevel() {
        return level;
    }
  public int getChildrenSize(){return children.size();}
  public int getParentsSize(){return parents.size();}
  public int getEdgesSize(){return edges.size();}
  public boolean hasChild(DNode node){return children.contains(node);}
  public DNode getChild(int i){return (DNode)children.elementAt(i);}
  public DNode getParent(int i){return (DNode)parents.elementAt(i);}
  public Dedge getEdge(int i){return (Dedge)edges.elementAt(i);}
  public boolean isConector(){return conector;}
  public void isConector(boolean b){conector=b;}
  /**
   * Counts children, each weighted by one over its number of parents, with a floor of 1. Two
   * children with one and two parents give 1.5, and no children give 1.
   */
  public double getNodeSize(){
      double sum=0;
      for(int i=0;i<children.size();i++){
          DNode child=(DNode)children.elementAt(i);
          sum+=1.0/child.getParentsSize();
      }
      if(sum<1){
          sum=1;
      }
      return sum;
  }

    /**
     * Records the other end of the edge in children or parents, depending on which end this node
     * is, and always records the edge itself. For an edge from a node to itself only the child
     * side is recorded.
     */
    protected void addEdge(Dedge edge) {
        if (edge.getParent() == this) {
            children.add(edge.getChild());
        } else if (edge.getChild() == this) {
            parents.add(edge.getParent());
        }
        edges.add(edge);
    }

    /**
     * Mirror of addEdge; Vector.remove(Object) drops only the first matching entry, so one of
     * several parallel entries remains.
     */
    protected void removeEdge(Dedge edge) {
        if (edge.getParent() == this) {
            children.remove(edge.getChild());
        } else if (edge.getChild() == this) {
            parents.remove(edge.getParent());
        }
        edges.remove(edge);
    }

    /**
     * Never returns null: a missing set is replaced by an empty one, with a warning on standard
     * output, and that set is kept for later calls.
     */
    public Set obj_set() {
        if (obj_Data == null) {
            System.out.println("WARNING node:obj_DATA =null");
            obj_Data = new Set();
        }
        return obj_Data;
    }

    public void obj_set(Set aSET) {
        obj_Data = aSET;
    }

  /**
   * Same lazy empty-set fallback as obj_set.
   */
  public Set simple_attr_set(){
    if(simple_attr_Data == null){
            System.out.println("WARNING node:simple_attr_Data=null");
            simple_attr_Data = new Set();}
      return simple_attr_Data;
  }
  public void simple_attr_set(Set aSET){
    simple_attr_Data = aSET;
  }

    /**
     * Same lazy empty-set fallback as obj_set.
     */
    public Set attr_set() {
        if (attr_Data == null) {
            System.out.println("WARNING node:attr_DATA =null");
            attr_Data = new Set();
        }
        return attr_Data;
    }

    public void attr_set(Set aSET) {
        attr_Data = aSET;
    }

    public void addAttribute(String attr) {
        vectorAttr.add(attr);
    }

    public void name(String n) {
        name = n;
    }

    public void add_object(FCAObject obj) {
        vectorObj.addElement(obj);
    }

    public Vector getObjects() {
      return vectorObj;
  }
    /**
     * Joins the objects' VP names with commas: in round brackets when getStep finds a step, giving
     * (a,b), and in square brackets otherwise, giving [a,b]. No objects give an empty string
     * without brackets.
     */
    public String objectsString() {
        String objString = "";
        if (vectorObj.size()==0) return "";
        for (int i = 0; i < vectorObj.size(); i++) {
            if (objString == "") {
                objString = ((FCAObject) vectorObj.elementAt(i)).getVPName();
            } else {
                objString = objString + "," +
                    ((FCAObject) vectorObj.elementAt(i)).getVPName();
            }
        }
        if ((getStep()!=null) && (getStep()!="")) return "(" + objString + ")";
        return "[" + objString + "]";
    }
    //returns the step of the first object that belongs to a step
    public String getStep() {
      // Asks for each object's step only until a lookup returns something other than null or the
      // empty literal. With no objects the result is the empty string, and if the last lookup gave
      // null, null is returned.
      String step="";
        for (int i = 0; i < vectorObj.size(); i++) {
          if (step=="" || step==null){
            FCAObject obj = (FCAObject) vectorObj.elementAt(i);
            step = Global.usecase.getStepOfSentence(obj.getAction());
          }
        }

      return step;
    }

  /**
   * Comma-joined attribute names in square brackets; no attributes give [].
   */
  public String attributes() {
        String attributes = "";
        for (int i = 0; i < vectorAttr.size(); i++) {
            if (attributes == "") {
                attributes = (String) vectorAttr.elementAt(i);
            } else {
                attributes = attributes + "," +
                    vectorAttr.elementAt(i);
            }
        }
        return "[" + attributes + "]";
    }

  public Vector getAttributes() {
    return vectorAttr;
}

    public boolean isHidden() {
        return (visibleFlag!=true);
    }

    public boolean isVisible() {
        return (visibleFlag);
    }

    public void hide() {
        isVisible(false);
    }

    /**
     * Hiding puts the node on graph.undoList once; showing it again leaves the list unchanged.
     */
    public void isVisible(boolean TF) {
        visibleFlag = TF;
        if (visibleFlag == false && (!graph.undoList.contains(this))) {
            graph.undoList.add(this);
        }
    }

    /**
     * A hidden node draws only the debug label. A connector is a small red circle centred in the
     * node square. Any other node gets a level-coloured square, or a rounded box below the
     * 15-pixel header when it has a step. When selected it also gets a red inner frame and the
     * options image. Its header is filled when unflagged and outlined when flagged, followed by
     * text lines for flag, attributes, objects and optionally hidden attributes.
     */
    public void draw(Graphics g, DGraph graph) {
        if(Global.DEBUG){
            g.drawString("id:"+getId()+" w"+getWeight(),x,y);
        }
        if (isVisible()) {
          /*get node´s color by level*/
          int colorInt=getLevel();
          // Reduces the level modulo the palette size by subtraction: level 7 with five colours
          // gives index 2, cyan.
          while(colorInt>(colors.size()-1)){
              colorInt-=colors.size();
          }
          Color myColor=(Color)colors.elementAt(colorInt);
          /*Draw node*/
          if(isConector()){
            g.setColor(Color.red);
            g.drawOval(x+height/2-2,y+height/2-2,4,4);
          }else
          {
        	//draw options image
            if(this==graph.selectedNode){
                g.setColor(Color.red);
                g.drawRect(x+5,y+20,height-10,height-25);
                Image options=Global.imageIconNodeOptions.getImage();
                g.drawImage(options,x-20,y,15,45, Color.white, null);
            }
            g.setColor(myColor);
            /* different shape if included in usecase*/
            if (getStep()!=null && getStep()!="") {
            /* draw rounded rectangle*/
            g.drawRoundRect(x,y+15,height,height-15,
            		(height-10)/2,(height-10)/2);
            } else {
            /*normal rectangle*/
            g.drawRect(x,y,height,height);
          }
          if(this.getFlag().equals("-")){
            /*fill node*/
            g.fillRect(x,y,height,15);
          }else{
            /*this node has a flag: marked*/
              g.drawRect(x,y,height,15);
          }
        }
        g.setColor(Color.black);
        if(!isConector()){
          /*draw node´s flag*/
          g.drawString(getFlag(),x+5,y+12);
          /*draw node´s attributes*/
          g.drawString(attributes(),x+5,y+30);
          /*draw node´s objects*/
          g.setColor(Color.blue);
          g.drawString(objectsString(),x+5,y+45);
          if (showHidden) {
            Vector hiddenAttributes=getHiddenAttributes();
            for(int i=0;i<hiddenAttributes.size();i++){
              // Hidden attributes start at y+60, one line every 15 pixels below the objects line.
              g.drawString("["+hiddenAttributes.elementAt(i)+"]",x+5,y+15*i+60);
            }
          }
        }
        g.setColor(Color.black);
        /*draw childs edges*/
        for(int c=0;c<getChildrenSize();c++){
          DNode child=getChild(c);
          for(int i=0;i<getEdgesSize();i++){
              Dedge edge=getEdge(i);
              // Only edges leaving this node are drawn; in any mode other than NORMAL, an edge
              // into the selected node is left out.
              if(edge.getParent()==this && !edge.isHidden()){
              	 //draw edge based on graph mode
                 if (this.graph.mode==DGraph.NORMAL){
                     edge.draw(g);
                 } else if (edge.getChild()!=this.graph.selectedNode){
                     edge.draw(g);
                 }
              }
          }
        }
      }
    }

    /**
     * Destroys each edge touching the node, then removes every occurrence of the node from
     * graph.nodes.
     */
    public void destroy() {
        for (int i = 0; i < edges.size(); i++) {
            ((Dedge) edges.elementAt(i)).destroy();
        }
        while (graph.nodes.contains(this)) {
            graph.nodes.remove(this);
        }
    }

    public Vector visibleParents() {
        Vector VParents = new Vector();
        for (int i = 0; i < parents.size(); i++) {
            DNode p = (DNode) parents.elementAt(i);
            if (p.isVisible()) {
                VParents.add(p);
            }
        }
        return VParents;
    }

    public Vector visibleChildren() {
        Vector VChildren = new Vector();
        for (int i = 0; i < children.size(); i++) {
            DNode c = (DNode) children.elementAt(i);
            if (c.isVisible()) {
                VChildren.add(c);
            }
        }
        return VChildren;
    }

    /**
     * Hides each child left with no visible parent and, when all is set, continues below that
     * child. A visible node counts as a visible parent of its children, so this node must already
     * be hidden for any child to qualify.
     */
    public void hideChildren(boolean all) {
        for (int i = 0; i < children.size(); i++) {
            DNode c = (DNode) children.elementAt(i);
            if (c.visibleParents().size() == 0) {
                c.hide();
                if (all) {
                    c.hideChildren(all);
                }
            }
        }
    }

    /**
     * Hides each parent that has no visible child and no objects of its own, recursing upward when
     * all is set. As with hideChildren, this node must already be hidden for a parent to have no
     * visible child.
     */
    public void hideParents(boolean all) {
        for (int i = 0; i < parents.size(); i++) {
            DNode node = (DNode) parents.elementAt(i);
            if (node.visibleChildren().size() == 0 &&
                node.vectorObj.size() == 0) {
                node.hide();
                if (all) {
                    node.hideParents(all);
                }
            }
        }
    }

    /**
     * Steps cyclically through flags from the node's present flag, so ERROR wraps back to "-". The
     * new flag is written to every sentence of the node's objects.
     */
    public void changeFlag() {
      // A combined flag such as DONE:ERROR is not in flags, so indexOf gives -1 and the next flag
      // becomes "-".
      flagNumber = flags.indexOf(getFlag()) + 1;
      if(flagNumber>=flags.size()){flagNumber=0;}
      flag=(String)flags.elementAt(flagNumber);
      for (int i=0;i<this.getSentences().size();i++){
        //change flag associated with sentence
        Global.contrDiagram.setSentenceFlag((String)this.getSentences().elementAt(i),flag);
      }
    }

    /**
     * Pushes this node's objects, and those already collected under it, into each parent, then
     * repeats from that parent, so every ancestor collects the objects of all nodes below it. A
     * node reached by several paths is revisited once per path, and addObjectUnderNode skips
     * duplicates. A node with no parents hands its collected list to graph.setAllObjects; diagram1
     * is only passed along.
     */
    public void setObjectsUnderNode(DDiagram diagram1) {
        for (int n = 0; n < parents.size(); n++) {
            /*set Objects of this node for all parents*/
            DNode Pnode = (DNode) parents.elementAt(n);
            for (int i = 0; i < vectorObj.size(); i++) {
                Pnode.addObjectUnderNode( (FCAObject) vectorObj.elementAt(i));
            }
            /* set updatedObjects for all upper nodes */
            for (int i = 0; i < vectorObjunderNode.size(); i++) {
                Pnode.addObjectUnderNode( (FCAObject) vectorObjunderNode.
                                         elementAt(i));
            }
            Pnode.setObjectsUnderNode(diagram1);
        }
        for (int i = 0; i < vectorObj.size(); i++) {
            addObjectUnderNode( (FCAObject) vectorObj.elementAt(i));
        }
        if (parents.size() == 0) {
            graph.setAllObjects(vectorObjunderNode);
        }
    }

    private void addObjectUnderNode(FCAObject obj) {
        if (!vectorObjunderNode.contains(obj)) {
            vectorObjunderNode.addElement(obj);
        }
    }

    /**
     * Writes the node's stored flag field, as last left by setFlag, getFlag or changeFlag, to each
     * of its objects.
     */
    public void resetObjects() {
        for (int i = 0; i < vectorObj.size(); i++) {
            ( (FCAObject) vectorObj.elementAt(i)).setFlag(flag);
        }
    }


    /**
     * Walks from this node up through all ancestors. At each node whose collected objects include
     * obj, every attribute of the node not yet in attr is added to allAttr. It is also added to
     * attr when some collected object has the VP name VPName. allAttr is not checked for
     * duplicates, so an attribute met twice before entering attr is added twice.
     */
    public void distance(String VPName, FCAObject obj, Vector allAttr,Vector attr){
        boolean foundVPName=false;
        for(int i=0;i<vectorObjunderNode.size();i++){
            if(((FCAObject)vectorObjunderNode.elementAt(i)).getVPName().equals(VPName)){
                foundVPName=true;
            }
        }
        if(vectorObjunderNode.contains(obj)){
            for(int i=0;i<getAttributes().size();i++){
                boolean found=false;
                for(int y=0;y<attr.size();y++){
                    if(((String)attr.elementAt(y)).equals(getAttributes().elementAt(i))){
                        found=true;
                    }
                }
                if(!found){
                    allAttr.addElement(getAttributes().elementAt(i));
                    if(foundVPName){
                        attr.addElement(getAttributes().elementAt(i));
                    }
                }
            }
        }
        for(int i=0;i<parents.size();i++){
            DNode Pnode = (DNode) parents.elementAt(i);
            Pnode.distance(VPName,obj,allAttr,attr);
        }
    }
    public void moveTo(int X,int Y){
        x=X;
        y=Y;
    }
    /**
     * Returns a Vector of Strings (sentences) corresponding to the objects of this node
     * @return Vector
     */
    public Vector getSentences() {
      // One entry per object, holding the object's action, in object order; a new vector is built
      // on each call.
      Vector sentences=new Vector();
      for (int i = 0; i < vectorObj.size(); i++) {
        FCAObject obj = (FCAObject) vectorObj.elementAt(i);
        sentences.add(obj.getAction());
      }
      return sentences;
    }
    /**
     * Adds x to this node, x/2 to its neighbours, x/4 to theirs and so on. Each reachable node is
     * credited once, with the amount from the path on which the depth-first walk, parents before
     * children, first reaches it. With x 100, a parent reached directly gets 50.
     */
    public void addWeight(float x){
            Vector v = new Vector();
            addWeightR(x,v);
    }
    private void addWeightR(float x,Vector v){
        //visited nodes are kept in v to avoid infinite recursion
        weight+=x;
        v.add(this);
        for(int i=0;i<getParentsSize();i++){
            if (!v.contains(getParent(i))) {
                getParent(i).addWeightR(x / 2, v);
            }
        }
        for(int i=0;i<getChildrenSize();i++){
            if (!v.contains(getChild(i))) {
                getChild(i).addWeightR(x / 2, v);
            }
        }
    }
    public void setWeight(float x){
        weight=x;
    }
    public float getWeight(){
        return weight;
    }
  /**
   * This method returns a vector of hidden attributes of this node.
   */
  private Vector getHiddenAttributes() {
  	// Looks up the name of each nonzero element of the simple attribute set in graph.crosstable
  	// and keeps those not among the displayed attributes; zero entries are skipped.
  	Vector notshownAttr=new Vector();
    int attributes[] = simple_attr_set().get_elements();
    for (int i = 0; i < attributes.length; i++) {
      if (attributes[i] != 0) {
        String attr = graph.crosstable.get_attr_name(attributes[i]);
        if(!getAttributes().contains(attr)) {
        	notshownAttr.addElement(attr);
        }
      }
    }
    return notshownAttr;
  }
}
