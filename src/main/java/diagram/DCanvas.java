package diagram;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class DCanvas extends Canvas {
  DGraph graph;

  public DCanvas(DGraph aGraph) {
    // Enabling these event types makes the process*Event overrides run even when no listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.MOUSE_MOTION_EVENT_MASK |
                 AWTEvent.KEY_EVENT_MASK);
    graph = aGraph;
  }

  public void setGraph(DGraph aGraph){
    graph=aGraph;
  }

  public DGraph getGraph(){
    return graph;
  }

  public void paint(Graphics g){
    update(g);
  }

  protected Graphics offscreenGraphics = null;
  protected Image offscreenImage;
  protected Dimension offscreenSize;

  //(Re)allocate the offscreen graphics buffer.
  public synchronized void update(Graphics g){
    Dimension size = getSize();//sets size to current size of the canvas
    //If nec create/updated back buffer
    if (offscreenGraphics == null
        || offscreenSize.width != size.width
        || offscreenSize.height != size.height){
      //Create new image and graphics
      if (offscreenGraphics != null)
        offscreenGraphics.dispose();
      offscreenImage = createImage(size.width,size.height);
      offscreenGraphics = offscreenImage.getGraphics();
      offscreenSize = size;
    }

    offscreenGraphics.setColor(Color.white);
    offscreenGraphics.fillRect(0,0,offscreenSize.width,offscreenSize.height);

    offscreenGraphics.setColor(getForeground());

    graph.draw(offscreenGraphics,offscreenSize);

    //Flip buffer to screen
    g.drawImage(offscreenImage,0,0,this);
  }

  protected void processMouseEvent(MouseEvent event) {
    switch (event.getID()){
      case MouseEvent.MOUSE_PRESSED:
        onButtonDown(event);
        break;
      case MouseEvent.MOUSE_RELEASED:
        onButtonUp(event);
        break;
    }
    super.processMouseEvent(event);
  }

  protected void processMouseMotionEvent(MouseEvent event){
    // Only an exact button-1 mask drags; with a modifier key held or no button down, the event is
    // dropped here and never reaches super or registered listeners.
    if (event.getModifiers() == MouseEvent.BUTTON1_MASK){
      //check Mouse event type
      if (event.getID() == MouseEvent.MOUSE_DRAGGED)
        dragNode(event);
      super.processMouseMotionEvent(event);
    }
  }

  protected void processKeyEvent(KeyEvent event){
    if (event.getID() == KeyEvent.KEY_RELEASED){

      // key code for End is 35
      if (event.getKeyCode() == KeyEvent.VK_END){
        graph.hideSelectedNodeAndChildren();
        repaint();
      }
      // key code for delete is 127
      if (event.getKeyCode() == KeyEvent.VK_DELETE){
        graph.hideSelectedNode();
        repaint();
      }
      // key code for insert is 155
      if (event.getKeyCode() == KeyEvent.VK_INSERT){
        graph.undo();
        repaint();
      }
      // key code for undo is 65483
      if (event.getKeyCode() == KeyEvent.VK_UNDO){
        graph.undo();
        repaint();
      }
      // key code for u is 85
      if (event.getKeyCode() == KeyEvent.VK_U){
        graph.undo();
        repaint();
      }
    }

  }

  protected synchronized void onButtonDown(MouseEvent event){
    int x = event.getX();
    int y = event.getY();

    if (!selectNode(x,y)){
      //no node was hit: check for a click on the option area left of the selected node
      if (graph.selectedNode != null && event.getModifiers() == MouseEvent.BUTTON1_MASK){
        int	option = -1;
        //first check it is in x axix
        if ( x > graph.selectedNode.x - 20 && x < graph.selectedNode.x){
          //and then check it is in y axix
          if (y > graph.selectedNode.y && y < graph.selectedNode.y +45 ){
            // Each 15-pixel band below the node's top edge is one option: an offset of 20 gives
            // 20/15 + 1 = 2. The bounds above keep offsets in 1..44, so option is 1, 2 or 3.
            option  = (y-graph.selectedNode.y)/15 + 1;
            //1:	delSubtree
            //2:	deletenode
            //3:	changerowState
            if  (option == 1)
              graph.hideSelectedNodeAndChildren();
            else if (option == 2)
              graph.hideSelectedNode();
            else if (option == 3)
              graph.selectedNode.changeFlag();
          }
        }
        // A press outside the option strip deselects; a press inside keeps the selection even if
        // no option applied.
        if (option == -1)
          graph.selectedNode = null;
      }
    } else{
      if (graph.selectedNode != null &&
          (event.getModifiers() == MouseEvent.BUTTON2_MASK
           || event.getModifiers() == MouseEvent.BUTTON3_MASK) ){
        showSelectedNodeOptions();
      }
    }
  }

  protected synchronized void onButtonUp(MouseEvent event){
    // Ending drag mode lets the next paint draw the moved node normally again.
    if (graph.mode == graph.DRAGNODE)
      graph.mode = graph.NORMAL;

    if (event.getModifiers() == MouseEvent.BUTTON1_MASK)
    {

      repaint();
    }
  }

  public boolean selectNode(int x,int y){
    Vector nodes = graph.getVisibleNodes();

    for (int i=0;i< nodes.size();i++){
      DNode node = (DNode)nodes.elementAt(i);
      // Nodes are hit-tested as squares of side height, borders included; the first visible node
      // hit wins.
      if (x >= node.x && y >= node.y && x <= node.x + node.height && y <= node.y + node.height){
        graph.selectedNode = node;
        repaint();
        return true;
      }
    }
    return false;
  }

  public void dragNode(MouseEvent event){
    int x,y;

    if (graph.selectedNode != null){
      //shift x,y so node being dragged is cetered around mouse
      x = event.getX() - graph.selectedNode.height / 2;
      // Example: height 30 and mouse at (100, 80) put the node's corner at (85, 65).
      y = event.getY() - graph.selectedNode.height / 2;

      DNode node = graph.selectedNode;
      Graphics g;

      // The first drag event only switches mode and repaints, so the next full paint leaves the
      // selected node out and the XOR outline becomes its only drawing.
      if (graph.mode == graph.NORMAL){
        graph.mode = graph.DRAGNODE;
        repaint();
        g = getGraphics();
        // set paint mode to alternate between two colours
        g.setXORMode(Color.white);
      }
      else{
        // erase the old node
        g = getGraphics();
        // Drawing the same shapes again in XOR mode restores the pixels under them, which is what
        // erases the outline from the previous event.
        g.setXORMode(Color.white);

        if (node.isConector())
          g.fillOval(node.x + node.height/2-5,node.y + node.height/2-5,10,10);
        else
          g.drawRect(node.x,node.y,node.height,node.height);


        for (int i=0; i<node.getEdgesSize();i++){
          node.getEdge(i).draw(g);
        }
      }

      //update position of node
      node.x = x;
      node.y = y;
      graph.needsSaving(true);

      //draw new node
      if (node.isConector())
        g.fillOval(x + node.height/2-5,y + node.height/2-5,10,10);
      else
        g.drawRect(x,y,node.height,node.height);

      for (int i=0; i<node.getEdgesSize();i++){
        node.getEdge(i).draw(g);
      }
      g.dispose();
    }
  }


  public void showSelectedNodeOptions(){
    if (graph.selectedNode != null){
      DNodeOptions options = new DNodeOptions (graph.selectedNode,this);
      options.show();
    }
  }




}
