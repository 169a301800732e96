package diagram;

import java.awt.Graphics;

/**
 * Edge of the level diagram between a parent (the more general node, with the smaller intent)
 * and a child. It registers with both nodes and the graph when created; destroy undoes that.
 */
public class Dedge {
  private DNode parent;
  private DNode child;

  public Dedge(DNode aParent, DNode aChild) {
    parent = aParent;
    child = aChild;
    parent.addEdge(this);
    child.addEdge(this);
    parent.graph.edges.add(this);
  }

  public DNode getParent() {
    return parent;
  }

  public DNode getChild() {
    return child;
  }

  /**
   * An edge is visible when both of its nodes are.
   */
  public boolean isVisible() {
    return parent.isVisible() && child.isVisible();
  }

  public boolean isHidden() {
    return !isVisible();
  }

  /**
   * Takes the edge out of both nodes and out of the graph's edge list.
   */
  public void destroy() {
    parent.removeEdge(this);
    child.removeEdge(this);
    parent.graph.edges.remove(this);
  }

  /**
   * Draws a line from the parent's bottom centre to the child's top centre; a conector end is
   * its centre. The colour and paint mode of g are left as they are, so XOR redraws erase it.
   */
  public void draw(Graphics g) {
    int x1 = parent.x + parent.height / 2;
    int y1 = parent.y + parent.height;
    if (parent.isConector())
      y1 = parent.y + parent.height / 2;
    int x2 = child.x + child.height / 2;
    int y2 = child.y;
    if (child.isConector())
      y2 = child.y + child.height / 2;
    g.drawLine(x1, y1, x2, y2);
  }
}
