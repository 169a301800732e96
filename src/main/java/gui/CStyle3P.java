/*
 * Shows one list of structured scenario steps (main, extension or variation) as a three-column
 * table of step number, agent of action and action text. The list is picked by kind, and buttons
 * beside the table act on it. The panel keeps references to the caller's step and actor vectors
 * and edits them in place. Each button press commits any open cell edit and sends Read_User_Input
 * to the observer. It then merges all three lists into allStepV, runs the command, and sends
 * Reload_Screen so listeners rebuild their rows. getStepStrT2 copies table cells back into the
 * step objects, and receiveMessage routes observer messages to reload or to getStepStrT2.
 */
package gui;

import business.CActor;
import business.CAgent;
import business.CObserver;
import business.CStep;
import business.CStepStrT2;
import business.Global;
import business.IListener;
import business.IObserver;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Listens to its own buttons through actionPerformed and to observer broadcasts through
 * receiveMessage.
 */
public class CStyle3P extends JPanel implements ActionListener, IListener {
    /**
     * Compared with Global.TYPE_USECASE throughout: a use case means actorV holds CActor objects
     * shown by getType, otherwise CAgent objects shown by getName.
     */
    private String type = null;
    /**
     * The list behind the table rows; row i always stands for element i, which getStepStrT2 and
     * the button handlers rely on when they index by row.
     */
    private Vector stepStrT2V = null; // vector of CStepStrT2
    /**
     * Picks which of the three lists is shown, and names the table in the "finish editing"
     * message.
     */
    private String kindOfData = null;
    /**
     * The three lists are merged into allStepV on each button press and handed unchanged to the
     * new-step dialog.
     */
    private Vector extensionStepV = null;
    private Vector variationStepV = null;
    private Vector mainStepV = null;
    /**
     * May be null; then the agent column can only show "none" or the system name.
     */
    private Vector actorV = null;
    /**
     * Rebuilt from scratch at the start of every button action, so it never carries state between
     * presses.
     */
    private Vector allStepV = null;

    /**
     * Gets Read_User_Input before and Reload_Screen after each completed button command.
     */
    private IObserver observer = null;
    /**
     * The owning window, cast to Frame, Dialog, Window or Component depending on which dialog or
     * error box needs it.
     */
    private Object parent = null;

    private CTableModel tableModel = null;
    private JTable scenarioT = null;
    /**
     * Both header vectors hold the same three names; type picks which one feeds the model.
     */
    private final Vector columnNamesUc;
    private final Vector columnNamesSc;
    private final Object[][] data = {};
    /**
     * Column 1 editor offering every actor or agent name plus the strings "none" and the system
     * name, which getStepStrT2 reads back as no agent and a system step.
     */
    private JComboBox actorCB = null;

    /**
     * Command strings that actionPerformed matches to tell the five buttons apart.
     */
    private final String actionCopyStep = new String("CopyStep");
    private final String actionMoveStep = new String("MoveStep");
    private final String actionNewStep = new String("NewStep");
    private final String actionDeleteStep = new String("DeleteString");
    private final String actionPhrasesStep = new String("Phrases");

    /**
     * kind must not be null, since equals is called on it; any kind other than success scenario or
     * extension selects the variation list.
     */
    public CStyle3P(Object parentObj, Vector mainStepList,
                    Vector actorList, String typeName, String kind,
                    Vector extensionStepList, Vector variationStepList,
                    IObserver obs) {
        parent = parentObj;
        observer = obs;
        actorV = actorList;
        type = typeName;
        kindOfData = kind;

        extensionStepV = extensionStepList;
        variationStepV = variationStepList;
        mainStepV = mainStepList;

        // set stepStrT2V = mainStepV or extension or variation
        if (kindOfData.equals(Global.kindDataSuccessSc))
            stepStrT2V = mainStepList;
        else if (kindOfData.equals(Global.kindDataExtension))
            stepStrT2V = extensionStepList;
        else stepStrT2V = variationStepList;
        // Column names are filled before init because init builds the table model from them.
        columnNamesUc = new Vector();
        columnNamesUc.add(new String("step"));
        columnNamesUc.add(new String("agent of action"));
        columnNamesUc.add(new String("action"));
        columnNamesSc = new Vector();
        columnNamesSc.add(new String("step"));
        columnNamesSc.add(new String("agent of action"));
        columnNamesSc.add(new String("action"));

        // Runs last because it reads type, actorV and stepStrT2V to build the rows.
        init();
    }

    /**
     * Init screen Main function
     */
    private void init() {
        // Builds the table, its combo editor and the button column, then fills one row per step in
        // stepStrT2V.
        setLayout(new BorderLayout(5, 5));
        JPanel scenarioP = new JPanel();
        scenarioP.setLayout(new BorderLayout(5, 5));
        // Starts with zero rows; rows are added one by one in the loop below.
        if (type.equals(Global.TYPE_USECASE))
            tableModel = new CTableModel(columnNamesUc, 0);
        else tableModel = new CTableModel(columnNamesSc, 0);
        // Column 0 holds the step number, which is changed only through the step dialogs and not
        // by typing in the cell.
        tableModel.setEditableCol(0, false);
        scenarioT = new JTable(tableModel);
        scenarioT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 1 gets the actor combo box as its editor once the items are in.
        TableColumn typeColumn = scenarioT.getColumnModel().getColumn(1);
        actorCB = new JComboBox();
        // Items are the same strings the rows display, so an edited cell can be matched back to an
        // actor or agent by equality in getStepStrT2.
        if (actorV != null) {
            for (int i = 0; i < actorV.size(); i++) {
                if (type.equals(Global.TYPE_USECASE))
                    actorCB.addItem(((CActor) actorV.elementAt(i)).getType());
                else
                    actorCB.addItem(((CAgent) actorV.elementAt(i)).getName());
            }
        }
        // The two fixed choices come after the actors; getStepStrT2 tests them first, so an actor
        // whose name equals "none" or the system name would be read back as that fixed choice.
        actorCB.addItem(new String("none"));
        actorCB.addItem(Global.project.getSystem());
        // Column 1 value priority: the step's actor or agent, then the system name for a system
        // step, then "none". With no actors only the last two apply.
        for (int i = 0; i < stepStrT2V.size(); i++) {
            Vector newRow = new Vector();
            newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getStep());
            if (actorV != null && actorV.size() > 0) {
                if (type.equals(Global.TYPE_USECASE)) {
                    if (((CStepStrT2) stepStrT2V.elementAt(i)).getActor() != null)
                        newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getActor().getType());
                    else if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep()) {
                        newRow.add(Global.project.getSystem());
                    } else newRow.add(new String("none"));
                } else {
                    if (((CStepStrT2) stepStrT2V.elementAt(i)).getAgent() != null)
                        newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getAgent().getName());
                    else if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep()) {
                        newRow.add(Global.project.getSystem());
                    } else newRow.add(new String("none"));
                }
            } else {
                if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep()) {
                    newRow.add(Global.project.getSystem());
                } else newRow.add(new String("none"));
            }
            newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getAction());
            tableModel.addRow(newRow);
        }
        // 500 pixels wide matches the column widths set below (30 + 100 + 370).
        scenarioT.setPreferredScrollableViewportSize(new Dimension(500, 70));
        // Set after the rows are added; the editor only acts when a cell in column 1 is edited.
        typeColumn.setCellEditor(new DefaultCellEditor(actorCB));

        typeColumn = scenarioT.getColumnModel().getColumn(0);
        typeColumn.setPreferredWidth(30);
        typeColumn = scenarioT.getColumnModel().getColumn(1);
        typeColumn.setPreferredWidth(100);
        typeColumn = scenarioT.getColumnModel().getColumn(2);
        typeColumn.setPreferredWidth(370);

        JScrollPane scenarioTSP = new JScrollPane(scenarioT);

        // Buttons are stacked vertically in the order added: New, Copy, Move, Delete, Phrases.
        JPanel scenarioBP = new JPanel();
        scenarioBP.setLayout(new BoxLayout(scenarioBP, BoxLayout.Y_AXIS));

        JButton scenarioNewB = new JButton("New ...");
        scenarioNewB.setActionCommand(actionNewStep);
        scenarioNewB.addActionListener(this);

        JButton scenarioCopyB = new JButton("Copy ...");
        scenarioCopyB.setActionCommand(actionCopyStep);
        scenarioCopyB.addActionListener(this);

        JButton scenarioMoveB = new JButton("Move ...");
        scenarioMoveB.setActionCommand(actionMoveStep);
        scenarioMoveB.addActionListener(this);

        JButton scenarioDeleteB = new JButton("Delete ...");
        scenarioDeleteB.setActionCommand(actionDeleteStep);
        scenarioDeleteB.addActionListener(this);

        JButton scenarioPhrasesB = new JButton("Phrases ...");
        scenarioPhrasesB.setActionCommand(actionPhrasesStep);
        scenarioPhrasesB.addActionListener(this);

        scenarioBP.add(scenarioNewB);
        scenarioBP.add(scenarioCopyB);
        scenarioBP.add(scenarioMoveB);
        scenarioBP.add(scenarioDeleteB);
        scenarioBP.add(scenarioPhrasesB);

        // The table takes the center and grows with the panel; the buttons stay at their preferred
        // width on the right.
        add(scenarioTSP, BorderLayout.CENTER);
        add(scenarioBP, BorderLayout.EAST);
    }

    /**
     * Commits the open edit, then writes every row back into the matching step and sets its
     * position to the row index. If the editor refuses to stop, it shows a message and sets
     * Global.error, but still copies the cell values.
     */
    public Vector getStepStrT2() {
        editingStopped();
        if (scenarioT.isEditing()) {
            JOptionPane.showMessageDialog(null, "Please finish editing row:" + (scenarioT.getEditingRow() + 1) + " in table:" + kindOfData);
            Global.error = true;
        }
        for (int i = 0; i < stepStrT2V.size(); i++) {
            ((CStepStrT2) stepStrT2V.elementAt(i)).setPosition(i);
            ((CStepStrT2) stepStrT2V.elementAt(i)).setStep((String) tableModel.getValueAt(i, 0));
            // Column 1 mapping, for example: "none" clears actor and agent with systemStep false;
            // the system name clears both with systemStep true; any other text is looked up in
            // actorV.
            if (((String) tableModel.getValueAt(i, 1)).equals(new String("none"))) {
                ((CStepStrT2) stepStrT2V.elementAt(i)).setActor(null);
                ((CStepStrT2) stepStrT2V.elementAt(i)).setAgent(null);
                ((CStepStrT2) stepStrT2V.elementAt(i)).setSystemStep(false);
            } else if (((String) tableModel.getValueAt(i, 1)).equals(Global.project.getSystem())) {
                ((CStepStrT2) stepStrT2V.elementAt(i)).setActor(null);
                ((CStepStrT2) stepStrT2V.elementAt(i)).setAgent(null);
                ((CStepStrT2) stepStrT2V.elementAt(i)).setSystemStep(true);
            } else {
                ((CStepStrT2) stepStrT2V.elementAt(i)).setSystemStep(false);
                // The loop keeps the last entry whose type or name equals the cell, so with
                // duplicate names the later one wins; no match stores null.
                if (type.equals(Global.TYPE_USECASE)) {
                    CActor actor = null;
                    for (int j = 0; j < actorV.size(); j++) {
                        if (((CActor) actorV.elementAt(j)).getType().equals(tableModel.getValueAt(i, 1))) {
                            actor = (CActor) actorV.elementAt(j);
                        }
                    }
                    ((CStepStrT2) stepStrT2V.elementAt(i)).setActor(actor);
                } else {
                    CAgent agent = null;
                    for (int j = 0; j < actorV.size(); j++) {
                        if (((CAgent) actorV.elementAt(j)).getName().equals(tableModel.getValueAt(i, 1))) {
                            agent = (CAgent) actorV.elementAt(j);
                        }
                    }
                    ((CStepStrT2) stepStrT2V.elementAt(i)).setAgent(agent);
                }
            }
            ((CStepStrT2) stepStrT2V.elementAt(i)).setAction((String) tableModel.getValueAt(i, 2));
        }
        // Returns the same vector it was given, now updated in place.
        return stepStrT2V;
    }

    /**
     * For action when user clicks a button
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Commits the open cell first; if the editor still refuses, for example on a value it
        // can't accept, nothing else is done.
        editingStopped();
        if (scenarioT.isEditing()) {
            JOptionPane.showMessageDialog(null, "Please finish editing row:" + (scenarioT.getEditingRow() + 1) + " in table:" + kindOfData);
        } else {
            // Sent first so pending table edits reach the step objects before the command reads
            // them; this class answers any message other than Reload_Screen with getStepStrT2.
            observer.sendMessage(CObserver.Read_User_Input);
            // Copy and move switch this to Step_CopyMove only when both extension and variation
            // lists exist; New always passes Step_New.
            int kindOfStep = Global.Step_New;
            // insertStep merges every step of all three lists into one vector; the substep loops
            // below assume a step's substeps directly follow it there.
            allStepV = new Vector(); // collect all steps
            for (int i = 0; mainStepV != null && i < mainStepV.size(); i++) {
                ((CStep) mainStepV.elementAt(i)).insertStep(allStepV);
            }
            for (int i = 0; extensionStepV != null && i < extensionStepV.size(); i++) {
                ((CStep) extensionStepV.elementAt(i)).insertStep(allStepV);
            }
            for (int i = 0; variationStepV != null && i < variationStepV.size(); i++) {
                ((CStep) variationStepV.elementAt(i)).insertStep(allStepV);
            }
            // Copy: the dialog supplies the new step's number, then the action and agent of the
            // selected row are copied onto it.
            if (e.getActionCommand().equals(actionCopyStep)) {
                if (extensionStepV != null && variationStepV != null) {
                    kindOfStep = Global.Step_CopyMove;
                }
                // With single selection the minimum index is the selected row, or -1 when none is
                // selected.
                ListSelectionModel rowSM = scenarioT.getSelectionModel();
                int minIndex = rowSM.getMinSelectionIndex();
                if (minIndex < 0) {
                    CError.showSelectRowInTable((Component) parent);
                    return;
                }
                // Indexing stepStrT2V by table row works because rows are always built in list
                // order.
                CStepStrT2 copyStep = (CStepStrT2) stepStrT2V.elementAt(minIndex);
                CNewScStepD newScStepD = null;
                // True when the parent's direct superclass is JFrame or one of its ancestors. For
                // example, a class extending JFrame passes and is cast to Frame, while one
                // extending JDialog fails and is cast to Dialog.
                if (parent.getClass().getSuperclass().isInstance(new JFrame()))
                    newScStepD = new CNewScStepD((Frame) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                else
                    newScStepD = new CNewScStepD((Dialog) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                if (newScStepD != null) {
                    // A null result leaves all lists unchanged.
                    CStepStrT2 newStep = (CStepStrT2) newScStepD.showDialog();
                    if (newStep != null) {
                        newStep.setAction(copyStep.getAction());
                        // Compared by reference with ==, unlike the equals used in init and
                        // reload.
                        if (type == Global.TYPE_USECASE) {
                            if (copyStep.isSystemStep()) newStep.setSystemStep(true);
                            else if (copyStep.getActor() != null) {
                                newStep.setActor(copyStep.getActor());
                            }
                        } else {
                            if (copyStep.isSystemStep()) newStep.setSystemStep(true);
                            if (copyStep.getAgent() != null) {
                                newStep.setAgent(copyStep.getAgent());
                            }
                        }
                    }
                }
            } else if (e.getActionCommand().equals(actionMoveStep)) {
                // Move: creates a step at the new number, renumbers the old step's substeps under
                // it, then drops the old step.
                ListSelectionModel rowSM = scenarioT.getSelectionModel();
                int minIndex = rowSM.getMinSelectionIndex();
                if (minIndex < 0) {
                    CError.showSelectRowInTable((Component) parent);
                    return;
                }
                if (extensionStepV != null && variationStepV != null) {
                    kindOfStep = Global.Step_CopyMove;
                }
                CStepStrT2 moveStep = (CStepStrT2) stepStrT2V.elementAt(minIndex);
                CNewScStepD newScStepD = null;
                if (parent.getClass().getSuperclass().isInstance(new JFrame()))
                    newScStepD = new CNewScStepD((Frame) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                else
                    newScStepD = new CNewScStepD((Dialog) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                if (newScStepD != null) {
                    CStepStrT2 newStep = (CStepStrT2) newScStepD.showDialog();
                    if (newStep != null) {
                        // The clone gets the new step and the renumbered substeps, while allStepV
                        // keeps the old order so the loop below can find the substeps that
                        // followed moveStep.
                        Vector newAllStepV = (Vector) allStepV.clone();
                        newStep.insertStep(newAllStepV);
                        newStep.setAction(moveStep.getAction());
                        if (type == Global.TYPE_USECASE) {
                            if (moveStep.isSystemStep()) newStep.setSystemStep(true);
                            else if (moveStep.getActor() != null) {
                                newStep.setActor(moveStep.getActor());
                            }
                        } else {
                            if (moveStep.isSystemStep()) newStep.setSystemStep(true);
                            else if (moveStep.getAgent() != null) {
                                newStep.setAgent(moveStep.getAgent());
                            }
                        }
                        // renumber the substeps of the moved step
                        boolean finished = true;
                        for (int i = allStepV.indexOf(moveStep) + 1; i < allStepV.size()
                                && finished; i++) {
                            if (((CStep) allStepV.elementAt(i)).getStep().startsWith(moveStep.getStep())) {
                                CStep step = (CStep) allStepV.elementAt(i);
                                step.setStep(newStep.getStep()
                                        + step.getStep().substring(moveStep.getStep().length()));
                                if (mainStepV.contains(step)) {
                                    mainStepV.removeElement(step);
                                    step.insertStep(mainStepV);
                                } else if (extensionStepV != null && extensionStepV.contains(step)) {
                                    extensionStepV.removeElement(step);
                                    step.insertStep(extensionStepV);
                                } else if (variationStepV != null && variationStepV.contains(step)) {
                                    variationStepV.removeElement(step);
                                    step.insertStep(variationStepV);
                                }
                                newAllStepV.removeElement(step);
                                step.insertStep(newAllStepV);
                            } else finished = false;
                        }
                        // Skipped when the new number extends the old one, for example moving 2 to
                        // 2.3.
                        if (!newStep.getStep().startsWith(moveStep.getStep())) {
                            moveStep.removeFromStepAtLevel(newAllStepV,
                                    newAllStepV.indexOf(moveStep) + 1,
                                    moveStep.getNumberOfLevels() - 1);
                        }
                        // The old step object leaves the shown list and the combined list;
                        // allStepV then takes the reordered clone.
                        stepStrT2V.remove(moveStep);
                        newAllStepV.remove(moveStep);
                        allStepV = newAllStepV;
                    }
                }
            } else if (e.getActionCommand().equals(actionDeleteStep)) {
                // -1 means no row is selected.
                if (scenarioT.getSelectionModel().getMinSelectionIndex() < 0) {
                    CError.showSelectRowInTable((Component) parent);
                    return;
                }
                // Deleting a step also removes its substeps, so the user must confirm first.
                int sure = JOptionPane.showConfirmDialog((Window) parent, "Are you sure ? \nYou will delete all substeps.", "question", JOptionPane.YES_NO_OPTION);
                if (sure != JOptionPane.YES_OPTION) {
                    return;
                }
                ListSelectionModel rowSM = scenarioT.getSelectionModel();
                int index = rowSM.getMinSelectionIndex();
                // The selected row's step; the index stays valid because the early return above
                // handles no selection.
                CStep step = (CStep) stepStrT2V.elementAt(index);
                // remove all substeps that follow the selected step
                boolean finished = true;
                // After removeElementAt the next step moves into slot i, so i-- makes the loop
                // test that slot again. For example, for step 3 followed by 3.1 and 3.2, both are
                // removed while i stays on the slot after 3.
                for (int i = allStepV.indexOf(step) + 1; i < allStepV.size()
                        && finished; i++) {
                    if (((CStep) allStepV.elementAt(i)).getStep().startsWith(step.getStep())) {
                        stepStrT2V.removeElement(allStepV.elementAt(i));
                        mainStepV.removeElement(allStepV.elementAt(i));
                        if (extensionStepV != null)
                            extensionStepV.removeElement(allStepV.elementAt(i));
                        if (variationStepV != null)
                            variationStepV.removeElement(allStepV.elementAt(i));
                        allStepV.removeElementAt(i);
                        i--;
                    } else finished = false;
                }
                // Called before step is removed, because the start index is taken from step's own
                // position in allStepV.
                int numberOfLevels = step.getNumberOfLevels();
                step.removeFromStepAtLevel(allStepV, allStepV.indexOf(step) + 1, numberOfLevels - 1);
                stepStrT2V.removeElement(step);
                allStepV.removeElement(step);
                // Rebuilds all rows from the trimmed list; here a system step shows the system
                // name even if it also has an actor or agent.
                if (type == Global.TYPE_USECASE) {
                    Vector newDataV = new Vector();
                    for (int j = 0; j < stepStrT2V.size(); j++) {
                        Vector rowV = new Vector();
                        rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getStep());
                        if (((CStepStrT2) stepStrT2V.elementAt(j)).isSystemStep()) {
                            rowV.add(Global.project.getSystem());
                        } else if (((CStepStrT2) stepStrT2V.elementAt(j)).getActor() == null) {
                            rowV.add(new String("none"));
                        } else
                            rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getActor().getType());
                        rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getAction());
                        newDataV.add(rowV);
                    }
                    tableModel.setDataVector(newDataV, columnNamesUc);
                } else {
                    Vector newDataV = new Vector();
                    for (int j = 0; j < stepStrT2V.size(); j++) {
                        Vector rowV = new Vector();
                        rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getStep());
                        if (((CStepStrT2) stepStrT2V.elementAt(j)).isSystemStep()) {
                            rowV.add(Global.project.getSystem());
                        } else if (((CStepStrT2) stepStrT2V.elementAt(j)).getAgent() == null) {
                            rowV.add(new String("none"));
                        } else
                            rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getAgent().getName());
                        rowV.add(((CStepStrT2) stepStrT2V.elementAt(j)).getAction());
                        newDataV.add(rowV);
                    }
                    tableModel.setDataVector(newDataV, columnNamesSc);
                }
                // setDataVector makes JTable recreate its columns from the model, which drops the
                // combo editor and the widths, so both are set again here.
                TableColumn typeColumn = scenarioT.getColumnModel().getColumn(1);
                actorCB.removeAllItems();
                if (actorV != null) {
                    for (int j = 0; j < actorV.size(); j++) {
                        if (type == Global.TYPE_USECASE)
                            actorCB.addItem(((CActor) actorV.elementAt(j)).getType());
                        else
                            actorCB.addItem(((CAgent) actorV.elementAt(j)).getName());
                    }
                }
                actorCB.addItem(new String("none"));
                actorCB.addItem(Global.project.getSystem());
                typeColumn.setCellEditor(new DefaultCellEditor(actorCB));
                // With AUTO_RESIZE_OFF the preferred widths below are used as given.
                // The table scrolls horizontally when it is wider than the view.
                scenarioT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

                typeColumn = scenarioT.getColumnModel().getColumn(0);
                typeColumn.setPreferredWidth(30);
                typeColumn = scenarioT.getColumnModel().getColumn(1);
                typeColumn.setPreferredWidth(100);
                typeColumn = scenarioT.getColumnModel().getColumn(2);
                typeColumn.setPreferredWidth(370);
            } else if (e.getActionCommand().equals(actionNewStep)) {
                // New: the dialog builds and inserts the step itself; its return value isn't used
                // here.
                CNewScStepD newScStepD = null;
                if (parent.getClass().getSuperclass().isInstance(new JFrame()))
                    newScStepD = new CNewScStepD((Frame) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                else
                    newScStepD = new CNewScStepD((Dialog) parent, mainStepV, Global.STYLE_STRUCT_WITH_ACTOR,
                            kindOfData, extensionStepV, variationStepV, observer, kindOfStep);
                if (newScStepD != null) {
                    newScStepD.showDialog();
                }
            } else if (e.getActionCommand().equals(actionPhrasesStep)) {
                // Phrases: needs a selected row, then opens GSentence for that step with no owner
                // window.
                ListSelectionModel rowSM = scenarioT.getSelectionModel();
                int minIndex = rowSM.getMinSelectionIndex();
                if (minIndex < 0) {
                    CError.showSelectRowInTable((Component) parent);
                    return;
                }
                CStep step = (CStep) stepStrT2V.elementAt(minIndex);
                new GSentence(null, step);

            }
            // Sent only when a command runs to the end; each early return for a missing selection
            // or a declined confirm skips it.
            observer.sendMessage(CObserver.Reload_Screen);
        }
    }

    /**
     * Rebuilds the table from the current fields, for example after other code changed the lists.
     */
    public void reload() {
        reload(stepStrT2V, actorV);
    }

    /**
     * Swaps in new step and actor lists, with a null step list becoming empty, then rebuilds the
     * combo items, the column 1 editor and every row.
     */
    public void reload(Vector stepList, Vector actorList) {
        stepStrT2V = stepList;
        if (stepStrT2V == null) stepStrT2V = new Vector();
        actorV = actorList;
        TableColumn typeColumn = scenarioT.getColumnModel().getColumn(1);
        actorCB.removeAllItems();

        if (actorList != null) {
            for (int i = 0; i < actorList.size(); i++) {
                if (type.equals(Global.TYPE_USECASE))
                    actorCB.addItem(((CActor) actorList.elementAt(i)).getType());
                else
                    actorCB.addItem(((CAgent) actorList.elementAt(i)).getName());
            }
        }
        actorCB.addItem(new String("none"));
        actorCB.addItem(Global.project.getSystem());
        typeColumn.setCellEditor(new DefaultCellEditor(actorCB));
        // Rows are removed from the last one down so each index stays valid as the count shrinks.
        for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
            tableModel.removeRow(i);

        // Same column 1 priority as init; a null action is shown as an empty string so the cell
        // never holds null.
        for (int i = 0; i < stepStrT2V.size(); i++) {
            Vector newRow = new Vector();
            newRow.add(((CStep) stepStrT2V.elementAt(i)).getStep());
            if (actorV != null && actorV.size() > 0) {
                if (type.equals(Global.TYPE_USECASE)) {
                    if (((CStepStrT2) stepStrT2V.elementAt(i)).getActor() != null)
                        newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getActor().getType());
                    else if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep())
                        newRow.add(Global.project.getSystem());
                    else newRow.add(new String("none"));
                } else {
                    if (((CStepStrT2) stepStrT2V.elementAt(i)).getAgent() != null)
                        newRow.add(((CStepStrT2) stepStrT2V.elementAt(i)).getAgent().getName());
                    else if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep())
                        newRow.add(Global.project.getSystem());
                    else newRow.add(new String("none"));
                }
            } else if (((CStepStrT2) stepStrT2V.elementAt(i)).isSystemStep())
                newRow.add(Global.project.getSystem());
            else newRow.add(new String("none"));
            if (((CStep) stepStrT2V.elementAt(i)).getAction() != null)
                newRow.add(((CStep) stepStrT2V.elementAt(i)).getAction());
            else newRow.add(new String(""));
            tableModel.addRow(newRow);
        }
    }

    /**
     * Reload_Screen redraws from the current lists; every other message pulls the table's edits
     * into the step objects.
     */
    @Override
    public void receiveMessage(int message) {
        if (message == CObserver.Reload_Screen) reload(stepStrT2V, actorV);
        else getStepStrT2();
    }

    /**
     * getCellEditor is null when no cell is being edited. stopCellEditing commits the value or
     * leaves the cell in edit mode, which callers detect with isEditing.
     */
    public void editingStopped() {

        DefaultCellEditor editor = (DefaultCellEditor) scenarioT.getCellEditor();

        if (editor != null) {
            editor.stopCellEditing();

        }
    }
}
