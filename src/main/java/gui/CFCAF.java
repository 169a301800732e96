/*
 * Lets the user check use cases and viewpoints of a project and the parts to include, then passes
 * the choice to Global.contrFCA to build a lattice or a named resolution table. init turns the
 * input pairs into one column of check boxes, storing each use case or viewpoint in elementV at
 * the same index as its box in elementCBV. getSelected reads the boxes back by that shared index
 * when either button is clicked. The constructor builds, sizes and shows the frame; the close
 * button and the window's close box dispose it.
 */
package gui;

import business.CUsecase;
import business.CViewpoint;
import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lattice chooser: lists the use cases of the project with their viewpoints. The user checks use
 * cases, viewpoints and the parts to use, then builds a lattice or a resolution table of them
 * through Global.contrFCA.
 */
public class CFCAF extends JFrame {

  /**
   * Kept because inside the anonymous listeners "this" names the listener, not the frame; they use
   * frameF as the parent of their dialogs and to dispose the frame.
   */
  JFrame             frameF        = null;
  // use cases and viewpoints, at the same index as their check box
  Vector             elementV      = new Vector();
  /**
   * Filled only in init, together with elementV, so index i of both always refers to the same
   * entry; getSelected relies on that.
   */
  Vector             elementCBV    = new Vector();

  /**
   * Fields rather than locals, so the button listeners read the current state at the moment they
   * are clicked.
   */
  private JCheckBox  preCondCB     = null;
  private JCheckBox  successEndCB  = null;
  private JCheckBox  failedEndCB   = null;
  private JCheckBox  successScCB   = null;
  private JCheckBox  extensionCB   = null;
  private JCheckBox  variationCB   = null;

  /**
   * Constructor: builds and shows the frame.
   *
   * @param AUsecaseVpV  a Vector of pairs [CUsecase, Vector of its viewpoints]
   * @param AType        the type of the viewpoints (Global.TYPE_VP_USECASE)
   */
  public CFCAF(Vector AUsecaseVpV, String AType) {

    super("Quick Lattice");

    frameF = this;
    if (Global.DEBUG) {
      System.out.println("----> gui.CFCAF : " + AUsecaseVpV.size() + " use cases, " + AType);
    }
    // init runs before pack so that pack can size the frame to the finished components.
    init(AUsecaseVpV);
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  /**
   * Create the frame
   *
   */
  private void init(Vector AUsecaseVpV) {

    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    // use cases, each followed by its viewpoints
    JPanel elementP = new JPanel();
    elementP.setLayout(new BoxLayout(elementP, BoxLayout.Y_AXIS));
    for (int i = 0; i < AUsecaseVpV.size(); i++) {
      // Each entry is a two-element Vector, the use case at 0 and its viewpoints at 1. For pairs
      // [A, [v1, v2]] and [B, []], elementV becomes [A, v1, v2, B] with four check boxes.
      Vector ucVpV = (Vector) AUsecaseVpV.elementAt(i);
      CUsecase usecase = (CUsecase) ucVpV.elementAt(0);
      Vector vpV = (Vector) ucVpV.elementAt(1);
      JCheckBox ucCB = new JCheckBox("Use Case: " + usecase.getName());
      elementV.addElement(usecase);
      elementCBV.addElement(ucCB);
      elementP.add(ucCB);
      for (int j = 0; j < vpV.size(); j++) {
        CViewpoint vp = (CViewpoint) vpV.elementAt(j);
        // Leading spaces indent a viewpoint under its use case; the bracket holds the name of its
        // user.
        JCheckBox vpCB = new JCheckBox("      " + vp.getName() + " [" + vp.getUser().getName() + "]");
        elementV.addElement(vp);
        elementCBV.addElement(vpCB);
        elementP.add(vpCB);
      }
    }
    // With no use cases nothing can be checked, so both buttons only show getSelected's message.
    if (AUsecaseVpV.size() == 0) {
      elementP.add(new JLabel(" NO Use Cases created"));
    }
    JScrollPane elementSP = new JScrollPane(elementP);
    elementSP.setBorder(BorderFactory.createTitledBorder("Use cases and viewpoints"));

    // parts
    JPanel partP = new JPanel();
    partP.setLayout(new GridLayout(0, 1));
    partP.setBorder(BorderFactory.createTitledBorder("Parts"));
    preCondCB    = new JCheckBox("Preconditions", true);
    successEndCB = new JCheckBox("Success end conditions", true);
    failedEndCB  = new JCheckBox("Failed end conditions", true);
    successScCB  = new JCheckBox("Main steps", true);
    extensionCB  = new JCheckBox("Extension steps", true);
    variationCB  = new JCheckBox("Variation steps", true);
    partP.add(preCondCB);
    partP.add(successEndCB);
    partP.add(failedEndCB);
    partP.add(successScCB);
    partP.add(extensionCB);
    partP.add(variationCB);

    // Buttons
    JButton latticeB = new JButton("Lattice", Global.imageIconDiagram);
    latticeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vector selectedV = getSelected();
        if (selectedV != null) {
          // The six part flags are passed in this order: preconditions, success end, failed end,
          // main, extension and variation steps; the resolution call uses the same order.
          Global.contrFCA.createLatticeUCSC(selectedV,
              preCondCB.isSelected(), successEndCB.isSelected(), failedEndCB.isSelected(),
              successScCB.isSelected(), extensionCB.isSelected(), variationCB.isSelected());
        }
      }
    });
    JButton resolutionB = new JButton("Resolution Table", Global.imageIconXT);
    resolutionB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vector selectedV = getSelected();
        if (selectedV != null) {
          String name = JOptionPane.showInputDialog(frameF, "Name of the resolution table ? ",
                                                    "Resolution Table");
          // Cancel returns null: no table
          if (name != null) {
            // An empty entry is not null, so a table is still created, with an empty name.
            Global.contrFCA.createResolutionTableUCSC(name, "", selectedV,
                preCondCB.isSelected(), successEndCB.isSelected(), failedEndCB.isSelected(),
                successScCB.isSelected(), extensionCB.isSelected(), variationCB.isSelected());
          }
        }
      }
    });
    JButton closeB = new JButton("close", Global.imageIconClose);
    closeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frameF.dispose();
      }
    });

    JPanel buttonPR = new JPanel();
    buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
    JPanel buttonPL = new JPanel();
    buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
    buttonPL.add(latticeB);
    buttonPL.add(resolutionB);
    buttonPR.add(closeB);
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new BorderLayout());
    buttonP.add(buttonPL, BorderLayout.WEST);
    buttonP.add(buttonPR, BorderLayout.EAST);

    getContentPane().add(buttonP, BorderLayout.NORTH);
    getContentPane().add(elementSP, BorderLayout.CENTER);
    getContentPane().add(partP, BorderLayout.EAST);
  }

  /**
   * The checked use cases and viewpoints; null (after a message) if nothing is checked.
   */
  private Vector getSelected() {
    Vector selectedV = new Vector();
    for (int i = 0; i < elementCBV.size(); i++) {
      // The result keeps list order, so a use case comes before its checked viewpoints.
      if (((JCheckBox) elementCBV.elementAt(i)).isSelected()) {
        selectedV.addElement(elementV.elementAt(i));
      }
    }
    if (selectedV.size() == 0) {
      // Returning null makes both button listeners do nothing.
      JOptionPane.showMessageDialog(frameF, "Please choose a use case or a viewpoint");
      return null;
    }
    return selectedV;
  }
}
