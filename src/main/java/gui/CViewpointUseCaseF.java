package gui;

import business.CCondition;
import business.CObserver;
import business.CViewpointUc;
import business.Global;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Frame for one use-case viewpoint: its three condition lists, its main, extension and variation
 * steps without actors (T1, CStyle2P) and with the use case's actors (T2, CStyle3P), and the style
 * as the selected step tab. The Save, Verify Rules, Delete, Scenarios, Minimize and close buttons
 * act on the viewpoint through Global.contrViewpoint. It is neither a subclass nor a superclass of
 * CViewpointScenarioF, because contr.CViewpoint tells the two apart by class.
 */
public class CViewpointUseCaseF extends JFrame {

  JFrame               frameF                = null;
  private CViewpointUc viewpointUc           = null;
  private CObserver    observer              = null;

  private CConditionP  precondP              = null;
  private CConditionP  successEndcondP       = null;
  private CConditionP  failedEndcondP        = null;
  private CStyle2P     successScenarioT1P    = null;
  private CStyle2P     extensionT1P          = null;
  private CStyle2P     variationT1P          = null;
  private CStyle3P     successScenarioT2P    = null;
  private CStyle3P     extensionT2P          = null;
  private CStyle3P     variationT2P          = null;
  // Tab 0 holds the T1 steps (STYLE_STRUCT_WITHOUT_ACTOR), tab 1 the T2 steps
  // (STYLE_STRUCT_WITH_ACTOR); the selected tab is the style of the viewpoint.
  private JTabbedPane  styleTP               = null;

  /**
   * Builds an empty frame. contr.CViewpoint creates one only to test the class of a frame.
   */
  public CViewpointUseCaseF() {
    super("use case viewpoint");
  }

  /**
   * AViewpointUc - the opened viewpoint, the object held in Global.viewpointV
   * AUsecaseV - the use cases of the project with their actors; the step tables take the actors of
   * the viewpoint's own use case, which openViewpoint has loaded
   */
  public CViewpointUseCaseF(CViewpointUc AViewpointUc, Vector AUsecaseV) {
    super("use case viewpoint");
    // The anonymous listeners below use frameF to reach this frame.
    frameF = this;
    viewpointUc = AViewpointUc;
    init();
    pack();
  }

  /**
   * Create the frame
   */
  private void init() {
    // conditions
    precondP = new CConditionP(Global.kindDataPreCond, viewpointUc.getPrecond());
    successEndcondP = new CConditionP(Global.kindDataSuccessEndCond, viewpointUc.getSuccessEndcond());
    failedEndcondP = new CConditionP(Global.kindDataFailedEndCond, viewpointUc.getFailedEndcond());
    JPanel conditionP = new JPanel();
    conditionP.setLayout(new GridLayout(1, 3, 5, 5));
    conditionP.add(precondP);
    conditionP.add(successEndcondP);
    conditionP.add(failedEndcondP);

    // steps: all six tables listen on one observer, because a new, moved or deleted step
    // renumbers steps of the other lists too.
    observer = new CObserver();
    successScenarioT1P = new CStyle2P(this, viewpointUc.getSuccessScenarioT1(), Global.kindDataSuccessSc,
                                      viewpointUc.getExtensionT1(), viewpointUc.getSubvariationT1(), observer);
    extensionT1P = new CStyle2P(this, viewpointUc.getSuccessScenarioT1(), Global.kindDataExtension,
                                viewpointUc.getExtensionT1(), viewpointUc.getSubvariationT1(), observer);
    variationT1P = new CStyle2P(this, viewpointUc.getSuccessScenarioT1(), Global.kindDataVariation,
                                viewpointUc.getExtensionT1(), viewpointUc.getSubvariationT1(), observer);
    observer.addListener(successScenarioT1P);
    observer.addListener(extensionT1P);
    observer.addListener(variationT1P);

    // CStyle3P compares its type with ==, so the constant itself is passed.
    Vector actorV = viewpointUc.getActors();
    successScenarioT2P = new CStyle3P(this, viewpointUc.getSuccessScenarioT2(), actorV, Global.TYPE_USECASE,
                                      Global.kindDataSuccessSc, viewpointUc.getExtensionT2(),
                                      viewpointUc.getSubvariationT2(), observer);
    extensionT2P = new CStyle3P(this, viewpointUc.getSuccessScenarioT2(), actorV, Global.TYPE_USECASE,
                                Global.kindDataExtension, viewpointUc.getExtensionT2(),
                                viewpointUc.getSubvariationT2(), observer);
    variationT2P = new CStyle3P(this, viewpointUc.getSuccessScenarioT2(), actorV, Global.TYPE_USECASE,
                                Global.kindDataVariation, viewpointUc.getExtensionT2(),
                                viewpointUc.getSubvariationT2(), observer);
    observer.addListener(successScenarioT2P);
    observer.addListener(extensionT2P);
    observer.addListener(variationT2P);

    styleTP = new JTabbedPane();
    styleTP.addTab("Style ***", stepsPanel(successScenarioT1P, extensionT1P, variationT1P));
    styleTP.addTab("Style **", stepsPanel(successScenarioT2P, extensionT2P, variationT2P));
    if (viewpointUc.getStyle() == Global.STYLE_STRUCT_WITHOUT_ACTOR)
      styleTP.setSelectedIndex(0);
    else
      styleTP.setSelectedIndex(1);

    JPanel viewpointP = new JPanel();
    viewpointP.setLayout(new BorderLayout(5, 5));
    viewpointP.add(conditionP, BorderLayout.NORTH);
    viewpointP.add(styleTP, BorderLayout.CENTER);

    // buttons
    JButton saveB = new JButton("Save", Global.imageIconSave);
    saveB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Global.contrViewpoint.setFrame(frameF);
        // Global.error is cleared first, so only a failure raised while reading the tables blocks
        // the save.
        Global.error = false;
        CViewpointUc vpuc = getViewpointUc();
        if (!Global.error) {
          Global.contrViewpoint.saveViewpoint(vpuc, true);
        }
        else
          JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
      }
    });
    JButton verifyB = new JButton("Verify Rules", Global.imageIconVerify);
    verifyB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Global.error = false;
        CViewpointUc vpuc = getViewpointUc();
        if (!Global.error) {
          Global.contrViewpoint.setFrame(frameF);
          Global.contrViewpoint.verifyViewpoint(vpuc);
          JOptionPane.showMessageDialog(null, "Done!");
          reload();
        } else
          JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
      }
    });
    JButton deleteB = new JButton("Delete", Global.imageIconDelete);
    deleteB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int sure = JOptionPane.showConfirmDialog(frameF,
            "Are you sure ? ",
            "delete viewpoint",
            JOptionPane.YES_NO_OPTION);
        if (sure != JOptionPane.YES_OPTION) {
          return;
        }
        Global.contrViewpoint.deleteViewpoint(viewpointUc);
      }
    });
    JButton scenarioB = new JButton("Scenarios ...", Global.imageIconSC);
    scenarioB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Lists the scenario viewpoints of this viewpoint to open one or create one.
        new CScenarioOpenD(frameF, viewpointUc);
      }
    });
    JButton closeB = new JButton("close", Global.imageIconClose);
    closeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int option = JOptionPane.showConfirmDialog(null,
            "Do you want to save",
            "Save",
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        // Yes closes the viewpoint only if doSave left Global.error false. Cancel, or closing the
        // dialog, leaves everything as is.
        if (option == JOptionPane.YES_OPTION) {
          doSave();
          if (!Global.error) {
            Global.contrViewpoint.closeViewpoint(viewpointUc);
          }
        }
        if (option == JOptionPane.NO_OPTION) {
          Global.contrViewpoint.closeViewpoint(viewpointUc);
        }
      }
    });
    JButton minimizeB = new JButton("Minimize", Global.imageIconMinimize);
    minimizeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only the frame goes; the viewpoint stays open with its icon on the main window.
        frameF.dispose();
      }
    });

    JPanel buttonPR = new JPanel();
    buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
    JPanel buttonPL = new JPanel();
    buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
    buttonPL.add(saveB);
    buttonPL.add(verifyB);
    buttonPL.add(deleteB);
    buttonPL.add(scenarioB);
    buttonPR.add(minimizeB);
    buttonPR.add(closeB);
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new BorderLayout());
    buttonP.add(buttonPL, BorderLayout.WEST);
    buttonP.add(buttonPR, BorderLayout.EAST);

    getContentPane().add(viewpointP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.NORTH);
  }

  /**
   * The main, extension and variation tables of one style, one below the other.
   */
  private JPanel stepsPanel(JPanel AMainP, JPanel AExtensionP, JPanel AVariationP) {
    AMainP.setBorder(BorderFactory.createTitledBorder("main success scenario"));
    AExtensionP.setBorder(BorderFactory.createTitledBorder("extensions"));
    AVariationP.setBorder(BorderFactory.createTitledBorder("variations"));
    JPanel stepsP = new JPanel();
    stepsP.setLayout(new BoxLayout(stepsP, BoxLayout.Y_AXIS));
    stepsP.add(AMainP);
    stepsP.add(AExtensionP);
    stepsP.add(AVariationP);
    return stepsP;
  }

  /**
   * Writes the conditions, both step forms and the style of the selected tab back into the
   * viewpoint and returns it. A table still being edited sets Global.error.
   */
  private CViewpointUc getViewpointUc() {
    viewpointUc.setPrecond(precondP.getConditions());
    viewpointUc.setSuccessEndcond(successEndcondP.getConditions());
    viewpointUc.setFailedEndcond(failedEndcondP.getConditions());
    viewpointUc.setSuccessScenarioT1(successScenarioT1P.getStepStrT1());
    viewpointUc.setExtensionT1(extensionT1P.getStepStrT1());
    viewpointUc.setSubvariationT1(variationT1P.getStepStrT1());
    viewpointUc.setSuccessScenarioT2(successScenarioT2P.getStepStrT2());
    viewpointUc.setExtensionT2(extensionT2P.getStepStrT2());
    viewpointUc.setSubvariationT2(variationT2P.getStepStrT2());
    if (styleTP.getSelectedIndex() == 0)
      viewpointUc.setStyle(Global.STYLE_STRUCT_WITHOUT_ACTOR);
    else
      viewpointUc.setStyle(Global.STYLE_STRUCT_WITH_ACTOR);
    return viewpointUc;
  }

  /**
   * Save data before close
   */
  public void doSave() {
    // Same steps as the Save button, but passes false to saveViewpoint. The frame is registered
    // first, as in the other actions.
    Global.contrViewpoint.setFrame(frameF);
    Global.error = false;
    CViewpointUc vpuc = getViewpointUc();
    if (!Global.error) {
      Global.contrViewpoint.saveViewpoint(vpuc, false);
    }
    else
      JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
  }

  /**
   * Shows the conditions and steps of the viewpoint again.
   */
  private void reload() {
    precondP.reload();
    successEndcondP.reload();
    failedEndcondP.reload();
    observer.sendMessage(CObserver.Reload_Screen);
  }

  /**
   * One condition list of the viewpoint as a one-column table, with New and Delete. It works on the
   * viewpoint's own Vector of CCondition.
   */
  private class CConditionP extends JPanel implements ActionListener {
    private Vector      conditionV = null;
    private String      kindOfData = null;
    private CTableModel tableModel = null;
    private JTable      conditionT = null;

    CConditionP(String AKindOfData, Vector AConditionV) {
      kindOfData = AKindOfData;
      conditionV = AConditionV;
      setLayout(new BorderLayout(5, 5));
      setBorder(BorderFactory.createTitledBorder(kindOfData));
      tableModel = new CTableModel(new String[] { "condition" }, 0);
      conditionT = new JTable(tableModel);
      conditionT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      conditionT.setPreferredScrollableViewportSize(new Dimension(220, 50));
      reload();

      JButton newB = new JButton("New");
      newB.setActionCommand("New");
      newB.addActionListener(this);
      JButton deleteB = new JButton("Delete");
      deleteB.setActionCommand("Delete");
      deleteB.addActionListener(this);
      JPanel buttonP = new JPanel();
      buttonP.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
      buttonP.add(newB);
      buttonP.add(deleteB);

      add(new JScrollPane(conditionT), BorderLayout.CENTER);
      add(buttonP, BorderLayout.SOUTH);
    }

    /**
     * Copies the table into the conditions, numbered from 0 in table order.
     */
    Vector getConditions() {
      DefaultCellEditor editor = (DefaultCellEditor) conditionT.getCellEditor();
      if (editor != null)
        editor.stopCellEditing();
      if (conditionT.isEditing()) {
        JOptionPane.showMessageDialog(null, "Please finish editing row:" + (conditionT.getEditingRow() + 1) +
                                      " in table:" + kindOfData);
        Global.error = true;
      }
      for (int i = 0; i < conditionV.size(); i++) {
        ((CCondition) conditionV.elementAt(i)).setNumber(i);
        ((CCondition) conditionV.elementAt(i)).setText((String) tableModel.getValueAt(i, 0));
      }
      return conditionV;
    }

    void reload() {
      for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
        tableModel.removeRow(i);
      for (int i = 0; i < conditionV.size(); i++) {
        Vector newRow = new Vector();
        newRow.add(((CCondition) conditionV.elementAt(i)).getText());
        tableModel.addRow(newRow);
      }
    }

    public void actionPerformed(ActionEvent e) {
      // Typed text is kept before the rows change.
      getConditions();
      if (e.getActionCommand().equals("New")) {
        conditionV.add(new CCondition(-1, conditionV.size(), "", ""));
        reload();
        conditionT.changeSelection(conditionV.size() - 1, 0, false, false);
      }
      else {
        int index = conditionT.getSelectionModel().getMinSelectionIndex();
        if (index < 0) {
          CError.showSelectRowInTable(frameF);
          return;
        }
        conditionV.removeElementAt(index);
        for (int i = 0; i < conditionV.size(); i++)
          ((CCondition) conditionV.elementAt(i)).setNumber(i);
        reload();
      }
    }
  }

}
