package gui;

import business.CViewpoint;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog of the shared use case menu: imports the content of one viewpoint of the open use
 * case into another, either two use-case viewpoints (the chosen conditions and step lists) or two
 * scenario viewpoints (all steps), and saves the viewpoint imported into.
 */
public class CImport extends JDialog {
  CImport dialogD = null;

  private Vector viewpointUcV = null;
  private Vector viewpointScV = null;

  private JRadioButton usecaseRB = null;
  private JComboBox targetCB = null;
  private JComboBox sourceCB = null;
  private JCheckBox preCondCB = null;
  private JCheckBox successEndCondCB = null;
  private JCheckBox failedEndCondCB = null;
  private JCheckBox successScCB = null;
  private JCheckBox extensionCB = null;
  private JCheckBox variationCB = null;

  public CImport() {
    super(Global.recocase, "Import", true);
    dialogD = this;
    init();
    pack();
    setLocationRelativeTo(null);
    // The dialog is modal, so the constructor does not return until the dialog is closed.
    setVisible(true);
  }

  //init Frame
  private void init() {
    // The use-case viewpoints of the open use case, and the scenario viewpoints of each of them.
    viewpointUcV = persistence.CViewpointUc.getAllViewpointUcOfUsecase(Global.usecase);
    viewpointScV = new Vector();
    for (int i = 0; i < viewpointUcV.size(); i++)
      viewpointScV.addAll(persistence.CViewpointSc.getAllViewpointScOf((CViewpointUc) viewpointUcV.elementAt(i)));

    usecaseRB = new JRadioButton("use case viewpoints", true);
    JRadioButton scenarioRB = new JRadioButton("scenario viewpoints", false);
    ButtonGroup kindBG = new ButtonGroup();
    kindBG.add(usecaseRB);
    kindBG.add(scenarioRB);
    ActionListener kindListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fillViewpoints();
      }
    };
    usecaseRB.addActionListener(kindListener);
    scenarioRB.addActionListener(kindListener);
    JPanel kindP = new JPanel();
    kindP.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    kindP.add(usecaseRB);
    kindP.add(scenarioRB);

    targetCB = new JComboBox();
    sourceCB = new JComboBox();
    JPanel viewpointP = new JPanel();
    viewpointP.setLayout(new GridLayout(0, 2, 5, 5));
    viewpointP.setBorder(BorderFactory.createTitledBorder("viewpoints"));
    viewpointP.add(new JLabel("import into:"));
    viewpointP.add(targetCB);
    viewpointP.add(new JLabel("import from:"));
    viewpointP.add(sourceCB);

    // The parts of a use-case viewpoint; a scenario viewpoint is imported as a whole.
    preCondCB = new JCheckBox(Global.kindDataPreCond, true);
    successEndCondCB = new JCheckBox(Global.kindDataSuccessEndCond, true);
    failedEndCondCB = new JCheckBox(Global.kindDataFailedEndCond, true);
    successScCB = new JCheckBox("Main Success Scenario", true);
    extensionCB = new JCheckBox("Extensions", true);
    variationCB = new JCheckBox("Variations", true);
    JPanel partP = new JPanel();
    partP.setLayout(new GridLayout(0, 3, 5, 5));
    partP.setBorder(BorderFactory.createTitledBorder("parts"));
    partP.add(preCondCB);
    partP.add(successEndCondCB);
    partP.add(failedEndCondCB);
    partP.add(successScCB);
    partP.add(extensionCB);
    partP.add(variationCB);

    fillViewpoints();

    JButton importB = new JButton("Import");
    importB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doImport();
      }
    });
    JButton cancelB = new JButton("Cancel");
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialogD.dispose();
      }
    });
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    buttonP.add(importB);
    buttonP.add(cancelB);

    JPanel mainP = new JPanel();
    mainP.setLayout(new BorderLayout(5, 5));
    mainP.add(kindP, BorderLayout.NORTH);
    mainP.add(viewpointP, BorderLayout.CENTER);
    mainP.add(partP, BorderLayout.SOUTH);
    getContentPane().add(mainP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          dialogD.dispose();
                        }
                      });
  }

  /**
   * Fills both combo boxes with the viewpoints of the chosen kind; combo index i is element i of
   * that list. The id makes the items differ, for a combo box selects the first equal item. The
   * parts can be chosen only for use-case viewpoints.
   */
  private void fillViewpoints() {
    Vector viewpointV = usecaseRB.isSelected() ? viewpointUcV : viewpointScV;
    targetCB.removeAllItems();
    sourceCB.removeAllItems();
    for (int i = 0; i < viewpointV.size(); i++) {
      CViewpoint viewpoint = (CViewpoint) viewpointV.elementAt(i);
      targetCB.addItem(viewpoint.toString() + " (" + viewpoint.getId() + ")");
      sourceCB.addItem(viewpoint.toString() + " (" + viewpoint.getId() + ")");
    }
    preCondCB.setEnabled(usecaseRB.isSelected());
    successEndCondCB.setEnabled(usecaseRB.isSelected());
    failedEndCondCB.setEnabled(usecaseRB.isSelected());
    successScCB.setEnabled(usecaseRB.isSelected());
    extensionCB.setEnabled(usecaseRB.isSelected());
    variationCB.setEnabled(usecaseRB.isSelected());
  }

  /**
   * Merges the source viewpoint into the target one and saves the target.
   */
  private void doImport() {
    Vector viewpointV = usecaseRB.isSelected() ? viewpointUcV : viewpointScV;
    int target = targetCB.getSelectedIndex();
    int source = sourceCB.getSelectedIndex();
    if (target < 0 || source < 0) {
      CError.showErrorMessage(dialogD, "choose viewpoint");
      return;
    }
    if (target == source) {
      CError.showErrorMessage(dialogD, "choose two different viewpoints");
      return;
    }
    // The import appends the source, read from the database, to the target's lists in memory,
    // and the save then replaces the stored lists. So the target must hold its whole content: an
    // open viewpoint is used as it is, any other one is loaded first.
    CViewpoint targetVp = (CViewpoint) viewpointV.elementAt(target);
    int open = -1;
    for (int i = 0; i < Global.viewpointV.size(); i++)
      if (((CViewpoint) Global.viewpointV.elementAt(i)).getId() == targetVp.getId())
        open = i;
    if (open >= 0)
      targetVp = (CViewpoint) Global.viewpointV.elementAt(open);

    if (usecaseRB.isSelected()) {
      CViewpointUc targetUc = (CViewpointUc) targetVp;
      if (open < 0) {
        targetUc.setPrecond(persistence.CViewpointUc.getPrecond(targetUc));
        targetUc.setSuccessEndcond(persistence.CViewpointUc.getSuccessEndcond(targetUc));
        targetUc.setFailedEndcond(persistence.CViewpointUc.getFailedEndcond(targetUc));
        targetUc.setSuccessScenarioT1(persistence.CViewpointUc.getSuccessScenarioT1(targetUc));
        targetUc.setExtensionT1(persistence.CViewpointUc.getExtensionT1(targetUc));
        targetUc.setSubvariationT1(persistence.CViewpointUc.getSubvariationT1(targetUc));
        targetUc.setSuccessScenarioT2(persistence.CViewpointUc.getSuccessScenarioT2(targetUc));
        targetUc.setExtensionT2(persistence.CViewpointUc.getExtensionT2(targetUc));
        targetUc.setSubvariationT2(persistence.CViewpointUc.getSubvariationT2(targetUc));
      }
      // An open target is offered for saving and closed by the import itself.
      Global.contrViewpoint.ImportUCVP(targetUc, (CViewpointUc) viewpointV.elementAt(source),
                                       preCondCB.isSelected(), successEndCondCB.isSelected(),
                                       failedEndCondCB.isSelected(), successScCB.isSelected(),
                                       extensionCB.isSelected(), variationCB.isSelected());
      // Cancel in that prompt leaves the target open, and nothing is imported or saved.
      if (Global.viewpointV.contains(targetUc))
        return;
      Global.SaveViewpoint.save(targetUc);
    }
    else {
      CViewpointSc targetSc = (CViewpointSc) targetVp;
      CViewpointScenarioF frame = null;
      if (open < 0) {
        targetSc.setStepStrT1(persistence.CViewpointSc.getStepStrT1(targetSc));
        targetSc.setStepStrT2(persistence.CViewpointSc.getStepStrT2(targetSc));
      }
      else {
        // The steps shown in an open frame are written back first and shown again afterwards.
        frame = (CViewpointScenarioF) Global.viewpointFV.elementAt(open);
        if (frame != null)
          frame.viewpointScenarioP.getViewpointSc();
      }
      Global.contrViewpoint.ImportScVP(targetSc, (CViewpointSc) viewpointV.elementAt(source));
      Global.SaveViewpoint.save(targetSc);
      if (frame != null)
        frame.reload();
    }
    dialogD.dispose();
    JOptionPane.showMessageDialog(Global.recocase, "Done!");
  }
}
