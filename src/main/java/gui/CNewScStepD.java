package gui;

import business.CStep;
import business.Global;
import business.IObserver;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog for a new, copied or moved step. The user picks the kind of step, the list it goes
 * into, and where it goes: before, after or below a step of that list, or, for an if-condition, as
 * result of or after any step. The listener classes of this package read the fields below, build
 * the step (CStepStrT1 for style 0, CStepStrT2 for style 1), insert and renumber it, and close the
 * dialog; showDialog then returns it.
 */
public class CNewScStepD extends JDialog {

  /**
   * Static, so it holds the most recently built instance; the Create and Cancel listeners close
   * that one.
   */
  static CNewScStepD dialogD = null;

  // 0 action, 1 repeat-until, 2 repeat-while, 3 concurrent, 4 any order, 5 if-condition
  int selectedType = 0;

  // placement of a step (types 0 to 4); exactly one is set
  boolean beforeStep = false;
  boolean afterStep = true;
  boolean subStep = false;
  // placement of an if-condition (type 5)
  boolean resultOf = true;
  boolean condAfter = false;

  // keyed by the item text of the matching combo box
  Hashtable<String, CStep> beforeHt = new Hashtable<String, CStep>();
  Hashtable<String, CStep> afterHt = new Hashtable<String, CStep>();
  Hashtable<String, CStep> subHt = new Hashtable<String, CStep>();
  Hashtable<String, CStep> resultOfHt = new Hashtable<String, CStep>();
  Hashtable<String, CStep> condAfterHt = new Hashtable<String, CStep>();

  JComboBox beforeCB = null;
  JComboBox afterCB = null;
  JComboBox subCB = null;
  JComboBox resultOfCB = null;
  JComboBox condAfterCB = null;
  JComboBox kindOfStepCB = null;

  // the list the new step goes into: mainStepV, extensionStepV or variationStepV
  Vector stepV = null;
  // the steps of all three lists, in step order
  Vector allStepV = null;
  Vector mainStepV = null;
  Vector extensionStepV = null;
  Vector variationStepV = null;

  // set by the Create listeners; stays null after Cancel
  CStep newStep = null;

  private JComboBox typeCB = null;

  /**
   * AParent - owning frame
   * AMainStepV - steps of the main success scenario
   * AStyle - Global.STYLE_STRUCT_WITHOUT_ACTOR (T1 steps) or STYLE_STRUCT_WITH_ACTOR (T2 steps)
   * AKindOfData - the list the caller shows: kindDataSuccessSc, kindDataExtension or kindDataVariation
   * AExtensionStepV - steps of the extensions, may be null
   * AVariationStepV - steps of the variations, may be null
   * AObserver - observer of the caller's panels; the caller reloads them after the dialog
   * AKindOfStep - Global.Step_CopyMove lets the user choose the list, Global.Step_New does not
   */
  public CNewScStepD(Frame AParent, Vector AMainStepV, int AStyle, String AKindOfData,
      Vector AExtensionStepV, Vector AVariationStepV, IObserver AObserver, int AKindOfStep) {
    super(AParent, "Step", true);
    init(AMainStepV, AStyle, AKindOfData, AExtensionStepV, AVariationStepV, AKindOfStep);
  }

  /**
   * Same as above, with a dialog as owner.
   */
  public CNewScStepD(Dialog AParent, Vector AMainStepV, int AStyle, String AKindOfData,
      Vector AExtensionStepV, Vector AVariationStepV, IObserver AObserver, int AKindOfStep) {
    super(AParent, "Step", true);
    init(AMainStepV, AStyle, AKindOfData, AExtensionStepV, AVariationStepV, AKindOfStep);
  }

  private void init(Vector AMainStepV, int AStyle, String AKindOfData,
      Vector AExtensionStepV, Vector AVariationStepV, int AKindOfStep) {
    dialogD = this;
    mainStepV = AMainStepV;
    extensionStepV = AExtensionStepV;
    variationStepV = AVariationStepV;

    // Same choice of list as in the step panels.
    if (AKindOfData.equals(Global.kindDataSuccessSc))
      stepV = mainStepV;
    else if (AKindOfData.equals(Global.kindDataExtension))
      stepV = extensionStepV;
    else
      stepV = variationStepV;

    // All steps in step order, as the step panels collect them. The step objects are shared, so
    // renumbering them here renumbers the caller's lists.
    allStepV = new Vector();
    for (int i = 0; mainStepV != null && i < mainStepV.size(); i++)
      ((CStep) mainStepV.elementAt(i)).insertStep(allStepV);
    for (int i = 0; extensionStepV != null && i < extensionStepV.size(); i++)
      ((CStep) extensionStepV.elementAt(i)).insertStep(allStepV);
    for (int i = 0; variationStepV != null && i < variationStepV.size(); i++)
      ((CStep) variationStepV.elementAt(i)).insertStep(allStepV);

    // kind of step
    JPanel typeP = new JPanel();
    typeP.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    typeP.add(new JLabel("kind of step:"));
    typeCB = new JComboBox();
    typeCB.addItem("action");
    typeCB.addItem("repeat ... until");
    typeCB.addItem("repeat while ...");
    typeCB.addItem("actions at the same time");
    typeCB.addItem("actions in any temporal order");
    typeCB.addItem("if ... (condition)");
    typeCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The item index is the type code the Create listeners test.
        selectedType = typeCB.getSelectedIndex();
      }
    });
    typeP.add(typeCB);

    // list of the new step; it can be changed only for a copy or move
    typeP.add(new JLabel("into:"));
    kindOfStepCB = new JComboBox();
    // Index 0, 1, 2 is what KindOfStepListener maps to main, extension and variation.
    kindOfStepCB.addItem("main success scenario");
    kindOfStepCB.addItem("extensions");
    kindOfStepCB.addItem("variations");
    if (stepV == mainStepV)
      kindOfStepCB.setSelectedIndex(0);
    else if (stepV == extensionStepV)
      kindOfStepCB.setSelectedIndex(1);
    else
      kindOfStepCB.setSelectedIndex(2);
    kindOfStepCB.addActionListener(new KindOfStepListener(this));
    kindOfStepCB.setEnabled(AKindOfStep == Global.Step_CopyMove);
    typeP.add(kindOfStepCB);

    // placement of a step
    beforeCB = new JComboBox();
    afterCB = new JComboBox();
    subCB = new JComboBox();
    ButtonGroup stepBG = new ButtonGroup();
    JRadioButton beforeRB = new JRadioButton("before step", beforeStep);
    beforeRB.addActionListener(new BeforeSelectedListener(this));
    JRadioButton afterRB = new JRadioButton("after step", afterStep);
    afterRB.addActionListener(new AfterSelectedListener(this));
    JRadioButton subRB = new JRadioButton("sub-step of", subStep);
    subRB.addActionListener(new SubSelectedListener(this));
    stepBG.add(beforeRB);
    stepBG.add(afterRB);
    stepBG.add(subRB);
    JPanel stepP = new JPanel();
    stepP.setLayout(new GridLayout(0, 2, 5, 5));
    stepP.setBorder(BorderFactory.createTitledBorder("place a step"));
    stepP.add(beforeRB);
    stepP.add(beforeCB);
    stepP.add(afterRB);
    stepP.add(afterCB);
    stepP.add(subRB);
    stepP.add(subCB);

    // placement of an if-condition
    resultOfCB = new JComboBox();
    condAfterCB = new JComboBox();
    ButtonGroup condBG = new ButtonGroup();
    JRadioButton resultOfRB = new JRadioButton("as result of step", resultOf);
    resultOfRB.addActionListener(new ResultOfSelectedListener(this));
    JRadioButton condAfterRB = new JRadioButton("after step", condAfter);
    condAfterRB.addActionListener(new CondAfterSelectedListener(this));
    condBG.add(resultOfRB);
    condBG.add(condAfterRB);
    JPanel condP = new JPanel();
    condP.setLayout(new GridLayout(0, 2, 5, 5));
    condP.setBorder(BorderFactory.createTitledBorder("place an if-condition"));
    condP.add(resultOfRB);
    condP.add(resultOfCB);
    condP.add(condAfterRB);
    condP.add(condAfterCB);

    fillStepTables();
    // The conditions may follow any step of any list.
    for (int i = 0; i < allStepV.size(); i++) {
      CStep step = (CStep) allStepV.elementAt(i);
      resultOfHt.put(itemText(step), step);
      resultOfCB.addItem(itemText(step));
      condAfterHt.put(itemText(step), step);
      condAfterCB.addItem(itemText(step));
    }

    // buttons
    JButton createB = new JButton("Create");
    // T1 steps are built by NewScStepDConfirmListener, T2 steps by CreateStepListener.
    if (AStyle == Global.STYLE_STRUCT_WITHOUT_ACTOR)
      createB.addActionListener(new NewScStepDConfirmListener(this));
    else
      createB.addActionListener(new CreateStepListener(this));
    JButton cancelB = new JButton("Cancel");
    cancelB.addActionListener(new CancelListener());
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    buttonP.add(createB);
    buttonP.add(cancelB);

    JPanel placeP = new JPanel();
    placeP.setLayout(new BoxLayout(placeP, BoxLayout.Y_AXIS));
    placeP.add(stepP);
    placeP.add(condP);

    getContentPane().add(typeP, BorderLayout.NORTH);
    getContentPane().add(placeP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    // Closing the window disposes the dialog, as Cancel does.
    addWindowListener(new CloseWindowAdapter());
    pack();
  }

  /**
   * Fills the before, after and sub-step combo boxes and tables with the steps of stepV, in list
   * order, so a combo index is the index in stepV. "after" preselects the last step.
   */
  void fillStepTables() {
    beforeHt.clear();
    afterHt.clear();
    subHt.clear();
    beforeCB.removeAllItems();
    afterCB.removeAllItems();
    subCB.removeAllItems();
    for (int i = 0; stepV != null && i < stepV.size(); i++) {
      CStep step = (CStep) stepV.elementAt(i);
      beforeHt.put(itemText(step), step);
      beforeCB.addItem(itemText(step));
      afterHt.put(itemText(step), step);
      afterCB.addItem(itemText(step));
      subHt.put(itemText(step), step);
      subCB.addItem(itemText(step));
    }
    if (afterCB.getItemCount() > 0)
      afterCB.setSelectedIndex(afterCB.getItemCount() - 1);
  }

  /**
   * Text of a step in the combo boxes: number and action.
   */
  private String itemText(CStep AStep) {
    String action = AStep.getAction();
    if (action == null)
      action = new String("");
    return AStep.getStep() + ": " + action;
  }

  /**
   * Shows the modal dialog.
   *
   * @return the new step, already inserted into its list, or null after Cancel
   */
  public CStep showDialog() {
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return newStep;
  }

}
