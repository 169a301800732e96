/*
 * Computes positions for the visible nodes of a DGraph arranged in levels. doLayout first splits
 * every visible edge that skips levels by inserting connector nodes. It then resets per-node
 * layout state and walks depth-first from each parentless visible node, appending nodes to a
 * per-level row in the order they are reached. Finally it spreads each row evenly across a width
 * proportional to the widest level. resize rescales those coordinates to a screen size and spread
 * staggers one row vertically; setGraph must come before any of these, and spread needs the rows
 * built by doLayout.
 */
package diagram;

import java.awt.Dimension;
import java.util.Vector;

public class DLayout {
    DGraph graph;
    /**
     * One Vector per level, filled by addToLayout in placement order. A node is in its level's row
     * exactly when its layoutFlag is 1, because initLayoutMap resets both together and addToLayout
     * sets both together.
     */
    Vector layoutMap=new Vector();
    /**
     * Rows are indexed by level like layoutMap; addWeight reorders entries within a row and
     * getNextChildFromTodoList takes them out.
     */
    Vector todoLayoutMap=new Vector();//Vector of Vector, used as a temporal TODO List
    /**
     * Reloaded from the graph by conectNodes, initLayoutMap, resize and spread before they use it.
     */
    Vector visibleHierarchy=new Vector();//Vector of Vector, holding the visible nodes of each level
    public DLayout() {
    }
    public void setGraph(DGraph agraph){graph=agraph;}
    /**
     * Order matters: connector nodes must exist before initLayoutMap so their flags and weights
     * are reset with the rest, and rows must be filled before coordinates are assigned from them.
     */
    public void doLayout(){
      conectNodes();
      initLayoutMap();
      /*find top-visibleNodes*/
      Vector topNodes=new Vector();
      findTopVisibleNodes(topNodes);
      /*fill LayoutMap*/
      for(int n=0;n<topNodes.size();n++){
        addToLayout((DNode)topNodes.elementAt(n));
      }
      // Width unit is 100 per node of the widest visible level, so a widest level of 4 nodes gives
      // maxX 400.
      int maxX = 0;
      for(int i=0;i<visibleHierarchy.size();i++){
          Vector nodesV=(Vector)visibleHierarchy.elementAt(i);
          if (maxX < nodesV.size())
              maxX=nodesV.size();
      }
      maxX *= 100;
      // Each row gets y = level*10 and equal integer cells of x, with node n at the centre of cell
      // n. With maxX 400 and 2 nodes the cells are 200 wide, giving x 100 and 300; with 3 nodes,
      // 400/3=133 gives 66, 199 and 332. An empty row skips the inner loop, so the division by row
      // size never sees zero.
      for(int h=0;h<layoutMap.size();h++){
        Vector nodesV = (Vector)layoutMap.elementAt(h);
        int sum=0;
        for(int n=0;n<nodesV.size();n++){
            DNode node=(DNode)nodesV.elementAt(n);
            node.y = h * 10;
            int cal=(maxX/nodesV.size())*n+(maxX/nodesV.size())/2;
            node.x=cal;
        }
      }
    }
    /**
     * Prepares the layout mechanism by preparing the nodes for the job.
     * Restarting their values.
     */
    private void initLayoutMap() {
        // Both maps get exactly one empty row per level, so that later elementAt(level) lookups
        // succeed for any level in the visible hierarchy.
        visibleHierarchy=graph.getVisibleHierarchy();
        /*Building layouyMap*/
        layoutMap.clear();
        for(int i=0;i<visibleHierarchy.size();i++){
          layoutMap.add(new Vector());
        }
        /*Building todoLayoutMap*/
        todoLayoutMap.clear();
        for(int i=0;i<visibleHierarchy.size();i++){
          todoLayoutMap.add(new Vector());
        }
        /*init Nodes, set NodeFlags*/
        for(int i=0;i<graph.nodes.size();i++){
            // Clearing layoutFlag marks every node as unplaced, and zeroing weight drops what
            // earlier runs accumulated; addToLayout depends on both when it chooses children.
            DNode node=(DNode)graph.nodes.elementAt(i);
            node.layoutFlag=0;
            node.setWeight(0);
        }
    }
    /**
     * Depth-first placement. A node already in its row is ignored; otherwise it is appended,
     * marked placed, and given weight 100, which DNode.addWeight spreads halved to its neighbours.
     * Children are then placed one at a time, always the unplaced child with the highest current
     * weight, with ties going to the earlier child because the comparison is strict. Weights are
     * reread each round because every recursive placement adds more. The loop ends once no child
     * is left unplaced.
     */
    private void addToLayout(DNode node){
        /*see if it´s already on the layoutmap*/
        if(!((Vector)layoutMap.elementAt(node.getLevel())).contains(node)){
            ((Vector)layoutMap.elementAt(node.getLevel())).add(node);
            node.layoutFlag=1;
            node.addWeight(100);
            /*place the heaviest not yet placed child first*/
            boolean found=true;
            while(found){
                DNode heavyNode=null;
                for(int i=0;i<node.getChildrenSize();i++){
                    DNode testNode=node.getChild(i);
                    if(testNode.layoutFlag==0){
                        if(heavyNode==null){
                            heavyNode=testNode;
                        }else if(testNode.getWeight()>heavyNode.getWeight()){
                            heavyNode=testNode;
                        }
                    }
                }
                if(heavyNode==null){
                    found=false;
                }else{
                    found=true;
                    addToLayout(heavyNode);
                }
            }
        }
    }
    public void addWeight(DNode node){
        Vector todoList=(Vector)todoLayoutMap.elementAt(node.getLevel());
        if (todoList.contains(node)) {
            int index = todoList.indexOf(node);
            todoList.remove(node);
            int maxIndex = todoList.size()-1;
            // After removal, index+1 past the last slot means the node was last or second to last,
            // so appending gives the one-step move.
            if (index + 1 > maxIndex) {
                todoList.add(node);
            }
            else {
                todoList.add(index+1, node);
            }
        } else {
            todoList.add(node);
        }
    }
    public DNode getNextChildFromTodoList(DNode node){
        Vector todoList=(Vector)todoLayoutMap.elementAt(node.getLevel()+1);
        for(int t=0;t<todoList.size();t++){
            DNode posibleChild=(DNode)todoList.elementAt(t);
            if(node.hasChild(posibleChild)){
                todoList.remove(posibleChild);
                return posibleChild;
            }
        }
        return null;
    }

    /**
     * Rescales the coordinates of visible nodes to fill aScreenSize and sets each visible node's
     * square size. The size comes from the smaller of the widest row and the number of levels:
     * height 600 with 3 levels and a widest row of 5 gives X=3 and nodeH = 600/((3+2)*2) = 60.
     */
    public void resize(Dimension aScreenSize) {
        Dimension screenSize=aScreenSize;
        visibleHierarchy=graph.getVisibleHierarchy();
        Vector nodes=graph.nodes;
        int maxX=0;
        for(int i=0;i<visibleHierarchy.size();i++){
            Vector nodesV=(Vector)visibleHierarchy.elementAt(i);
            if(maxX<nodesV.size()){
                maxX=nodesV.size();
            }
        }
        int X=0;
        if (maxX<visibleHierarchy.size()) X=maxX;
          else X= visibleHierarchy.size();
        int nodeH = screenSize.height / ((X + 2) * 2);
        if(nodes.size()>=1){
        /*find extremes*/
        int bigestX=0;
        int bigestY=0;
        int smallestX=((DNode)nodes.elementAt(0)).x;
        int smallestY=((DNode)nodes.elementAt(0)).y;
        for(int n=0;n<nodes.size();n++){
            DNode node=(DNode)nodes.elementAt(n);
            if(node.isVisible()){
                if(node.x>bigestX) bigestX=node.x;
                if(node.y>bigestY) bigestY=node.y;
                if(node.x<smallestX) smallestX=node.x;
                if(node.y<smallestY) smallestY=node.y;
            }
        }
        /*Calculate Scale Factor*/
          if (bigestX == smallestX) {
              // When all visible nodes share one x there is no range to scale, so each one is
              // centred horizontally instead of dividing by zero.
              for (int n = 0; n < nodes.size(); n++) {
                  DNode node = (DNode)nodes.elementAt(n);
                  if (node.isVisible()) {
                      node.x = (int) (screenSize.getWidth() / 2) - nodeH / 2;
                  }
              }
          }
          else {
        // Maps smallestX to nodeH and bigestX to width minus 2*nodeH, leaving room for a node plus
        // a margin on the right. Width 800, nodeH 60 and x from 50 to 350 give a factor of
        // 620/300, so 50 becomes 60 and 350 becomes 680. The width is a double, so the division is
        // not truncated.
        double xFactor=(screenSize.getWidth()-(nodeH*3))/(bigestX-smallestX);
        /*Set new Nodes Position*/
        for(int n=0;n<nodes.size();n++){
            DNode node=(DNode)nodes.elementAt(n);
            if(node.isVisible()){
                node.x=(int)((node.x-smallestX)*xFactor+nodeH);}}
          }
          if (bigestY == smallestY) {
              // A single row is centred vertically; height is also set here, as the final loop
              // does for every visible node.
              for (int n = 0; n < nodes.size(); n++) {
                  DNode node = (DNode)nodes.elementAt(n);
                  if (node.isVisible()) {
                      node.height = nodeH;
                      node.y = (int) (screenSize.getHeight() / 2) - nodeH / 2;
                  }
              }
          }
          else {
              // Same mapping as for x: the top row lands at nodeH and the bottom row at height
              // minus 2*nodeH.
              double yFactor = (screenSize.getHeight() - (nodeH * 3)) /
                  (bigestY - smallestY);
          /*Set new Nodes Position*/
          for(int n=0;n<nodes.size();n++){
              DNode node=(DNode)nodes.elementAt(n);
              if(node.isVisible()){
                  node.y=(int)((node.y-smallestY)*yFactor+nodeH);
              }
          }
          }
        /*Set new Nodes Size*/
        for(int n=0;n<nodes.size();n++){
            DNode node=(DNode)nodes.elementAt(n);
            if(node.isVisible()){
                node.height=nodeH;
            }
        }
      }
    }
    /**
     * Makes every visible edge join adjacent levels. An edge that skips levels is replaced by an
     * edge into a new connector node one level below the parent and an edge from that connector to
     * the original child. The connector is also appended to its level's visibleHierarchy row.
     * Because the loop bound is reread on each pass, any node appended to graph.nodes during the
     * scan is scanned as well.
     */
    public void conectNodes() {
      visibleHierarchy=graph.getVisibleHierarchy();
      graph.connectNodes();
      /*connectNodes with more than one level difference*/
      for(int i=0;i<graph.nodes.size();i++){
          DNode parent=(DNode)graph.nodes.elementAt(i);
          if(parent.isVisible()){
              for (int e=0;e<parent.getEdgesSize();e++){
                  Dedge edge=parent.getEdge(e);if(edge.isVisible()){
                      if((edge.getParent().getLevel()+1)!=edge.getChild().getLevel()){
                          /*conect with a conector in between*/
                          DNode newNode=graph.addNode();
                          newNode.setLevel(edge.getParent().getLevel()+1);
                          ((Vector)visibleHierarchy.elementAt(newNode.getLevel())).add(newNode);
                          newNode.isConector(true);
                          new Dedge(edge.getParent(),newNode);
                          new Dedge(newNode,edge.getChild());
                          edge.destroy();
                          // The parent's edge list has changed, so the scan restarts from its
                          // first edge; the loop increment turns -1 into 0.
                          e=-1;//beginning all over again...
                      }
                  }
              }
          }
      }
    }

    /**
     * Staggers the selected node's row: walking the layoutMap row, non-connector nodes alternately
     * move 25 down and 25 up. The alternation advances on every entry, connectors included, so in
     * [A, connector, B] both A and B move down. It needs the rows from an earlier doLayout, and it
     * does nothing when no node is selected.
     */
    public void spread() {
      visibleHierarchy=graph.getVisibleHierarchy();
      if(graph.selectedNode!=null){
        Vector nodesV=(Vector)layoutMap.elementAt(graph.selectedNode.getLevel());
        boolean up=true;
        for(int n=0;n<nodesV.size();n++){
            DNode node=(DNode)nodesV.elementAt(n);
            if(!node.isConector()){
                if(up){
                    node.y+=25;
                }else{
                    node.y-=25;
                }
            }
            up=!up;
        }
        graph.needsSaving(true);
      }
    }

    /**
     * Appends to vTopNodes every visible node with no parents at all. Hidden parents still count,
     * so a node whose parents are all hidden is not a starting point. The vector is not cleared
     * first.
     */
    public void findTopVisibleNodes(Vector vTopNodes){
      for(int i=0;i<graph.nodes.size();i++){
          DNode node=(DNode)graph.nodes.elementAt(i);
          if((node.getParentsSize()==0) && node.isVisible()){
              vTopNodes.addElement(node);
          }
      }
    }
}
