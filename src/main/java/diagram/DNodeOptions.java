package diagram;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The options of the selected node, opened by a right or middle click on it: hide it, hide it
 * with its children or its parents, change its flag, undo the last hide, spread its level and
 * show or hide the hidden attributes. Each button acts, repaints the canvas and closes the dialog.
 */
public class DNodeOptions extends JDialog implements ActionListener {

  DNode node;
  DCanvas canvas;
  DGraph graph;

  JButton hideNodeB, hideChildrenB, hideParentsB, flagB, undoB, spreadB, showHiddenB, closeB;

  public DNodeOptions(DNode aNode, DCanvas aCanvas) {
    super(JOptionPane.getFrameForComponent(aCanvas), "Node Options", true);
    node = aNode;
    canvas = aCanvas;
    graph = canvas.getGraph();
    init();
    pack();
    setLocationRelativeTo(canvas);
  }

  private void init() {
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new GridLayout(0, 1, 5, 5));

    hideNodeB = new JButton("Hide node");
    hideChildrenB = new JButton("Hide node and children");
    hideParentsB = new JButton("Hide node and parents");
    flagB = new JButton("Change flag");
    undoB = new JButton("Undo");
    spreadB = new JButton("Spread level");
    if (DNode.showHidden)
      showHiddenB = new JButton("Do not show hidden attributes");
    else
      showHiddenB = new JButton("Show hidden attributes");
    closeB = new JButton("Close");

    JButton[] buttons = {hideNodeB, hideChildrenB, hideParentsB, flagB, undoB, spreadB,
                         showHiddenB, closeB};
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].addActionListener(this);
      buttonP.add(buttons[i]);
    }
    getContentPane().add(buttonP);
  }

  public void actionPerformed(ActionEvent e) {
    // The graph's hide methods work on the selected node, so it is made this dialog's node.
    graph.selectedNode = node;
    if (e.getSource() == hideNodeB) {
      graph.hideSelectedNode();
    } else if (e.getSource() == hideChildrenB) {
      graph.hideSelectedNodeAndChildren();
    } else if (e.getSource() == hideParentsB) {
      graph.hideSelectedNodeAndParents();
    } else if (e.getSource() == flagB) {
      node.changeFlag();
    } else if (e.getSource() == undoB) {
      graph.undo();
    } else if (e.getSource() == spreadB) {
      graph.layout.spread();
    } else if (e.getSource() == showHiddenB) {
      DNode.showHidden = !DNode.showHidden;
    }
    canvas.repaint();
    dispose();
  }
}
