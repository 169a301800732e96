/*
 * Edits one CUsecase in two columns. The left column holds text fields, an actor table and three
 * condition tables in tabs; the right column stacks three step tables. The constructor fills every
 * widget from the use case, getUsecase copies all of them back, and reload fills them again from
 * the use case. The three step panels each receive all three step lists and share one CObserver on
 * which each is registered. The inner ListP keeps a vector of actors or conditions parallel to its
 * table rows, and writes the rows back by index.
 */
package gui;

import business.CActor;
import business.CCondition;
import business.CObserver;
import business.CStep;
import business.CStepStrT1;
import business.CUsecase;
import business.Global;
import business.Sentence;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

/**
 * The shared use case panel inside CUseCaseF. Left: name (required), functional requirement,
 * trigger, the actors and the three condition lists. Right: the main, extension and variation
 * steps (T1) in three GStyle2P tables. getUsecase writes everything back into the use case.
 */
public class CUseCaseP extends JPanel {

  /**
   * Passed to each step panel and used by ListP as the owner of its select-row message.
   */
  private JFrame parent = null;
  /**
   * The one object that reload reads and getUsecase writes; the panel never replaces it.
   */
  private CUsecase usecase = null;

  JTextField nameTF = null;
  JTextArea functReqTA = null;
  JTextArea triggerTA = null;

  ListP actorP = null;
  ListP precondP = null;
  ListP successEndcondP = null;
  ListP failedEndcondP = null;

  GStyle2P mainP = null;
  GStyle2P extensionP = null;
  GStyle2P variationP = null;

  public CUseCaseP(JFrame AParent, CUsecase AUsecase) {
    parent = AParent;
    usecase = AUsecase;
    init();
  }

  //init Panel
  private void init() {
    setLayout(new BorderLayout(5, 5));

    /* use case data */
    JPanel dataP = new JPanel();
    dataP.setLayout(new GridBagLayout());
    // Reused for every cell; gridx, fill and weightx are reset on each row so a value does not
    // leak into the next cell.
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 5, 3, 5);
    c.anchor = GridBagConstraints.NORTHWEST;

    nameTF = new JTextField(usecase.getName(), 30);
    functReqTA = new JTextArea(usecase.getFunctReq(), 3, 30);
    functReqTA.setLineWrap(true);
    functReqTA.setWrapStyleWord(true);
    triggerTA = new JTextArea(usecase.getTrigger(), 2, 30);
    triggerTA.setLineWrap(true);
    triggerTA.setWrapStyleWord(true);

    c.gridx = 0; c.gridy = 0;
    dataP.add(new JLabel("name:*"), c);
    // weightx 1 on the field column and 0 on the label column gives all extra width to the fields.
    c.gridx = 1; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1;
    dataP.add(nameTF, c);
    c.gridx = 0; c.gridy = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0;
    dataP.add(new JLabel("functional requirement:"), c);
    c.gridx = 1; c.fill = GridBagConstraints.BOTH; c.weightx = 1;
    dataP.add(new JScrollPane(functReqTA), c);
    c.gridx = 0; c.gridy = 2; c.fill = GridBagConstraints.NONE; c.weightx = 0;
    dataP.add(new JLabel("trigger:"), c);
    c.gridx = 1; c.fill = GridBagConstraints.BOTH; c.weightx = 1;
    dataP.add(new JScrollPane(triggerTA), c);

    actorP = new ListP(ListP.ACTORS, usecase.getActors());
    actorP.setBorder(BorderFactory.createTitledBorder("actors"));

    // Each condition list gets its own ListP; the tab titles are the kind names held in Global.
    precondP = new ListP(ListP.CONDITIONS, usecase.getPrecond());
    successEndcondP = new ListP(ListP.CONDITIONS, usecase.getSuccessEndcond());
    failedEndcondP = new ListP(ListP.CONDITIONS, usecase.getFailedEndcond());
    JTabbedPane conditionTP = new JTabbedPane();
    conditionTP.addTab(Global.kindDataPreCond, precondP);
    conditionTP.addTab(Global.kindDataSuccessEndCond, successEndcondP);
    conditionTP.addTab(Global.kindDataFailedEndCond, failedEndcondP);

    JPanel leftP = new JPanel();
    leftP.setLayout(new BorderLayout(5, 5));
    leftP.add(dataP, BorderLayout.NORTH);
    leftP.add(actorP, BorderLayout.CENTER);
    leftP.add(conditionTP, BorderLayout.SOUTH);

    /* steps: one observer for the three tables */
    CObserver observer = new CObserver();
    // Every step panel gets the same three lists plus its own kind constant, which selects which
    // list it edits.
    mainP = new GStyle2P(parent, usecase.getSuccessScenarioT1(), Global.kindDataSuccessSc,
                         usecase.getExtensionT1(), usecase.getSubvariationT1(), observer);
    // A panel can only be registered after it exists, so each registration follows its
    // construction; all three end up as listeners on the observer they were also given.
    observer.addListener(mainP);
    extensionP = new GStyle2P(parent, usecase.getSuccessScenarioT1(), Global.kindDataExtension,
                              usecase.getExtensionT1(), usecase.getSubvariationT1(), observer);
    observer.addListener(extensionP);
    variationP = new GStyle2P(parent, usecase.getSuccessScenarioT1(), Global.kindDataVariation,
                              usecase.getExtensionT1(), usecase.getSubvariationT1(), observer);
    observer.addListener(variationP);
    mainP.setBorder(BorderFactory.createTitledBorder("main success scenario"));
    extensionP.setBorder(BorderFactory.createTitledBorder("extensions"));
    variationP.setBorder(BorderFactory.createTitledBorder("variations"));

    JPanel rightP = new JPanel();
    // Y_AXIS stacks the three step tables top to bottom in the order added.
    rightP.setLayout(new BoxLayout(rightP, BoxLayout.Y_AXIS));
    rightP.add(mainP);
    rightP.add(extensionP);
    rightP.add(variationP);

    // WEST keeps the left column at its preferred width; CENTER gives the step tables the rest.
    add(leftP, BorderLayout.WEST);
    add(rightP, BorderLayout.CENTER);
  }

  /**
   * Writes the fields, actors, conditions and steps into the use case and returns it. An empty
   * name sets Global.error and keeps the old name; a cell still being edited also sets it (in
   * GStyle2P).
   */
  public CUsecase getUsecase() {
    // Unlike CProjectP, an empty name only skips the name; everything else is still written back.
    if (nameTF.getText() == null || nameTF.getText().trim().length() < 1)
      Global.error = true;
    else
      usecase.setName(nameTF.getText());
    usecase.setFunctReq(functReqTA.getText());
    usecase.setTrigger(triggerTA.getText());
    // getData commits any open cell editor first and can itself set Global.error.
    usecase.setActors(actorP.getData());
    usecase.setPrecond(precondP.getData());
    usecase.setSuccessEndcond(successEndcondP.getData());
    usecase.setFailedEndcond(failedEndcondP.getData());
    // GStyle2P replaces its vector on insert and remove, so the lists are taken from the tables.
    usecase.setSuccessScenarioT1(mainP.getStepStrT1());
    usecase.setExtensionT1(extensionP.getStepStrT1());
    usecase.setSubvariationT1(variationP.getStepStrT1());
    return usecase;
  }

  /**
   * Shows the use case's present data again.
   */
  public void reload() {
    // reload only refills widgets; it leaves Global.error untouched.
    nameTF.setText(usecase.getName());
    functReqTA.setText(usecase.getFunctReq());
    triggerTA.setText(usecase.getTrigger());
    actorP.reload(usecase.getActors());
    precondP.reload(usecase.getPrecond());
    successEndcondP.reload(usecase.getSuccessEndcond());
    failedEndcondP.reload(usecase.getFailedEndcond());
    mainP.reload(usecase.getSuccessScenarioT1());
    extensionP.reload(usecase.getExtensionT1());
    variationP.reload(usecase.getSubvariationT1());
  }

  /**
   * Adds a step with the sentence to the main scenario at APos; -1 appends.
   */
  public void insertItemMain(String ASentence, int APos) {
    insertItem(mainP, ASentence, APos);
  }

  /**
   * Adds a step with the sentence to the extensions at APos; -1 appends.
   */
  public void insertItemExt(String ASentence, int APos) {
    insertItem(extensionP, ASentence, APos);
  }

  /**
   * Shared by insertItemMain and insertItemExt; APos is used both as the step's position and as
   * the insert position.
   */
  private void insertItem(GStyle2P AStyleP, String ASentence, int APos) {
    // Renumbers the positions to 0..n-1 first; insertStep finds the steps by position.
    AStyleP.getStepStrT1();
    // The id -1L matches the one given to new actors and conditions in ListP; the other two text
    // fields start empty.
    CStep step = new CStepStrT1(-1L, APos, "", ASentence, "");
    // The phrases are rebuilt from the sentence before the step is put in the table.
    step.redoPhrases();
    AStyleP.insertStep(step, APos);
  }

  /**
   * Selects step AIndex of the main scenario, so that it can be moved with Up and Down.
   */
  public void moveItem(int AIndex) {
    // Only the main scenario table can be targeted this way.
    mainP.selectItem(AIndex);
  }

  /**
   * A table of actors (type, description) or of conditions (nr, condition) with New and Delete,
   * and Phrases for conditions. Edits are written back by getData.
   */
  class ListP extends JPanel implements ActionListener {
    /**
     * The kind picks the columns, their widths, whether the nr column is editable and whether a
     * Phrases button is added.
     */
    static final int ACTORS = 0;
    static final int CONDITIONS = 1;

    private int kind = ACTORS;
    /**
     * The caller's own vector, not a copy: New and Delete change the use case's list directly. A
     * null list is replaced by an empty one, which getData then returns.
     */
    private Vector dataV = null;
    private CTableModel tableModel = null;
    private JTable listT = null;

    ListP(int AKind, Vector ADataV) {
      kind = AKind;
      setLayout(new BorderLayout(5, 5));
      if (kind == ACTORS)
        tableModel = new CTableModel(new String[] { "actor", "description" }, 0);
      else {
        tableModel = new CTableModel(new String[] { "nr", "condition" }, 0);
        // Numbers come from the row position, so the nr column cannot be edited.
        tableModel.setEditableCol(0, false);
      }
      listT = new JTable(tableModel);
      listT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      if (kind == ACTORS)
        listT.getColumnModel().getColumn(0).setPreferredWidth(120);
      else
        listT.getColumnModel().getColumn(0).setPreferredWidth(30);
      listT.getColumnModel().getColumn(1).setPreferredWidth(330);
      listT.setPreferredScrollableViewportSize(new Dimension(400, 70));
      // Fills the table before the buttons are built; the buttons do not take part in filling it.
      reload(ADataV);

      JPanel buttonP = new JPanel();
      buttonP.setLayout(new BoxLayout(buttonP, BoxLayout.Y_AXIS));
      JButton newB = new JButton("New", Global.imageIconNewLine);
      newB.setActionCommand("New");
      newB.addActionListener(this);
      buttonP.add(newB);
      JButton deleteB = new JButton("Delete", Global.imageIconDelete);
      deleteB.setActionCommand("Delete");
      deleteB.addActionListener(this);
      buttonP.add(deleteB);
      if (kind == CONDITIONS) {
        JButton phrasesB = new JButton("Phrases");
        phrasesB.setActionCommand("Phrases");
        phrasesB.addActionListener(this);
        buttonP.add(phrasesB);
      }

      add(new JScrollPane(listT), BorderLayout.CENTER);
      add(buttonP, BorderLayout.EAST);
    }

    /**
     * Empties the model, then adds one row per element. A condition's nr is its index plus one,
     * not its stored number, e.g. the third condition shows "3".
     */
    void reload(Vector ADataV) {
      dataV = ADataV;
      if (dataV == null)
        dataV = new Vector();
      // Removing from the last row down keeps the remaining indexes valid while rows are deleted.
      for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
        tableModel.removeRow(i);
      for (int i = 0; i < dataV.size(); i++) {
        Vector row = new Vector();
        if (kind == ACTORS) {
          row.add(((CActor)dataV.elementAt(i)).getType());
          row.add(((CActor)dataV.elementAt(i)).getDescription());
        } else {
          row.add(String.valueOf(i + 1));
          row.add(((CCondition)dataV.elementAt(i)).getText());
        }
        tableModel.addRow(row);
      }
    }

    /**
     * Commits a cell that is still being edited, so its value reaches the model before it is read.
     */
    void editingStopped() {
      TableCellEditor editor = listT.getCellEditor();
      if (editor != null)
        editor.stopCellEditing();
    }

    /**
     * Writes the table into the objects, in table order; conditions are numbered from 1.
     */
    Vector getData() {
      editingStopped();
      // If the editor refused to stop, the table is still editing; the message gives the row
      // 1-based, and the rows are still written from the model below.
      if (listT.isEditing()) {
        JOptionPane.showMessageDialog(null, "Please finish editing row:" + (listT.getEditingRow() + 1));
        Global.error = true;
      }
      // Row i of the model is taken to belong to element i of dataV; only reload and the buttons
      // change either side, and each change is followed by a reload.
      for (int i = 0; i < dataV.size(); i++) {
        if (kind == ACTORS) {
          ((CActor)dataV.elementAt(i)).setType((String)tableModel.getValueAt(i, 0));
          ((CActor)dataV.elementAt(i)).setDescription((String)tableModel.getValueAt(i, 1));
        } else {
          ((CCondition)dataV.elementAt(i)).setNumber(i + 1);
          ((CCondition)dataV.elementAt(i)).setText((String)tableModel.getValueAt(i, 1));
        }
      }
      return dataV;
    }

    public void actionPerformed(ActionEvent e) {
      // Edits typed into the table are first copied into the objects, because reload below
      // rebuilds the rows from the objects and would otherwise lose them.
      getData();
      int index = listT.getSelectionModel().getMinSelectionIndex();
      if (e.getActionCommand().equals("New")) {
        // A new row goes after the selected one, or to the end.
        int pos = (index > -1) ? index + 1 : dataV.size();
        if (kind == ACTORS)
          dataV.insertElementAt(new CActor(-1L, "", ""), pos);
        else
          dataV.insertElementAt(new CCondition(-1L, pos + 1, "", ""), pos);
        reload(dataV);
        // Moves the selection to the new row's text column.
        listT.changeSelection(pos, 1, false, false);
      }
      else if (index < 0) {
        CError.showSelectRowInTable(parent);
      }
      else if (e.getActionCommand().equals("Delete")) {
        dataV.removeElementAt(index);
        reload(dataV);
      }
      else if (e.getActionCommand().equals("Phrases")) {
        // The condition is passed to GSentence as a Sentence; reload then rebuilds the rows from
        // the objects.
        new GSentence(null, (Sentence)dataV.elementAt(index));
        reload(dataV);
      }
    }
  }
}
