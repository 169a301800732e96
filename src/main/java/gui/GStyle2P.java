/*
 * Shows one list of CStepStrT1 steps as an editable two-column table (step, action/state), next to
 * buttons that copy, paste, insert, delete, move or open phrases for the selected row. The steps
 * vector and the table rows are kept in step: getStepStrT1 writes cell values back into the step
 * objects and renumbers their positions 0..n-1, and reload rebuilds every row from the vector.
 * Each button first ends any cell edit and syncs the table into the steps, because insertStep and
 * removeStep rebuild the list from each step's position, not from its vector index. Copied action
 * text is held in a static field, so it can be pasted into any instance.
 */
package gui;

import business.CObserver;
import business.CStep;
import business.CStepStrT1;
import business.Global;
import business.IListener;
import business.IObserver;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class GStyle2P extends JPanel implements ActionListener, IListener{

  ImageIcon       imageIcon = null;

  /**
   * Static, so action text copied in one table can be pasted into any other GStyle2P; null until
   * the first copy, and while null Paste does nothing.
   */
  private static String temp = null;

  /**
   * The list currently shown, one of the three vectors passed to the constructor; insertStep and
   * removeStep replace it with a new vector, so callers must read the result through getStepStrT1.
   */
  private Vector                  stepStrT1V                = null;
  private String                  kindOfData             = null;
  private Vector                  mainStepV              = null;      
  private Vector                  extensionStepV = null;
  private Vector                  variationStepV = null;
  private Vector allStepV = null;

  private IObserver               observer               = null;
  private CTableModel             tableModel             = null;
  private JTable                  scenarioT              = null;
  private final String[]          columnNames            = { "step", "action / state" };
 
  /**
   * Used only as the owning component for the "select a row" error in the Phrases action.
   */
  private Object                    parent                 = null;
  //actions
  final private String actionCopyStep = new String("CopyStep"); 
  final private String actionMoveStepUp = new String("MoveStepUp"); 
  final private String actionMoveStepDown = new String("MoveStepDown"); 
  final private String actionPasteStep = new String("PasteStep");
  final private String actionNewStep = new String("NewStep");
  /**
   * Command strings only need to differ from each other, since actionPerformed compares them by
   * equals.
   */
  final private String actionDeleteStep = new String("DeleteString");
  final private String actionPhrasesStep = new String("Phrases");


 
  /**
   * Constructor
   * 
   */
  public GStyle2P(Object AParent, Vector AMainStepV, String AKindOfData, Vector AExtensionStepV, Vector AVariationStepV, IObserver AObserver) {
    parent = AParent;
    kindOfData = AKindOfData;
    extensionStepV = AExtensionStepV;
    variationStepV = AVariationStepV;
    mainStepV=AMainStepV;
    observer = AObserver;
    // Success-scenario data shows the main steps, extension data shows the extension steps, and
    // any other kind falls back to the variation steps.
    if (AKindOfData.equals(Global.kindDataSuccessSc)) {
      stepStrT1V=AMainStepV;
    }
    else if (AKindOfData.equals(Global.kindDataExtension)){
      stepStrT1V=AExtensionStepV;
    }
    else {
      stepStrT1V = AVariationStepV;
    }
    // A null list becomes a new empty vector, which is not shared with the caller.
    if (stepStrT1V==null){
       stepStrT1V = new Vector();
    }
    init();
  }

  /**
   * Initialize
   * 
   */
  private void init() {
  
    setLayout(new BorderLayout(5, 5));

    /* SCENARIO PANEL*/
    JPanel scenarioP = new JPanel();
    scenarioP.setLayout(new BorderLayout(5,5));
        
    /* table model */
    tableModel = new CTableModel(columnNames, 0);
    //fill data
	  for (int i = 0; i < stepStrT1V.size(); i++){  
	       // One table row per step, in vector order: the step text in column 0 and the action in
	       // column 1.
	       Vector newRow = new Vector();
	       newRow.add(((CStepStrT1)stepStrT1V.elementAt(i)).getStep());
	       newRow.add(((CStepStrT1)stepStrT1V.elementAt(i)).getAction());
	       tableModel.addRow(newRow);
	  }
    
    /* Create necessary gui-items */
    scenarioT = new JTable(tableModel);
    // Single selection makes getMinSelectionIndex the one selected row, or -1 when none is
    // selected.
    scenarioT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    TableColumn column = null;
    column = scenarioT.getColumnModel().getColumn(0);
    column.setPreferredWidth(80);
    column = scenarioT.getColumnModel().getColumn(1);
    column.setPreferredWidth(420); 
    scenarioT.setPreferredScrollableViewportSize(new Dimension(500, 70));
     
    JScrollPane scenarioTSP = new JScrollPane(scenarioT);

    JPanel scenarioBP = new JPanel();
    scenarioBP.setLayout(new BoxLayout(scenarioBP, BoxLayout.Y_AXIS));
    
    // Icons are loaded from Global.getImagePath(), so that path must end with a separator for the
    // file names appended here.
    imageIcon = new ImageIcon(Global.getImagePath() + "insert.gif");
  	JButton scenarioNewB = new JButton("New", imageIcon);
    scenarioNewB.setActionCommand(actionNewStep);
    scenarioNewB.addActionListener(this);
    JButton scenarioPhrasesB = new JButton("Phrases");
    scenarioPhrasesB.setActionCommand(actionPhrasesStep);
    scenarioPhrasesB.addActionListener(this);
    imageIcon = new ImageIcon(Global.getImagePath() + "copy.gif");
    JButton scenarioCopyB = new JButton("Copy",imageIcon);
    scenarioCopyB.setActionCommand(actionCopyStep);
    scenarioCopyB.addActionListener(this);
    imageIcon = new ImageIcon(Global.getImagePath() + "paste.gif");
    JButton scenarioPasteB = new JButton("Paste",imageIcon);
    scenarioPasteB.setActionCommand(actionPasteStep);
    scenarioPasteB.addActionListener(this);
    imageIcon = new ImageIcon(Global.getImagePath() + "up.gif");
  	JButton scenarioMoveUpB = new JButton("Up",imageIcon);
    scenarioMoveUpB.setActionCommand(actionMoveStepUp);
    scenarioMoveUpB.addActionListener(this);
    imageIcon = new ImageIcon(Global.getImagePath() + "down.gif");
    JButton scenarioMoveDownB = new JButton("Down",imageIcon);
    scenarioMoveDownB.setActionCommand(actionMoveStepDown);
    scenarioMoveDownB.addActionListener(this);
    imageIcon = new ImageIcon(Global.getImagePath() + "delete.gif");
    JButton scenarioDeleteB = new JButton("Delete",imageIcon);
    scenarioDeleteB.setActionCommand(actionDeleteStep);
    scenarioDeleteB.addActionListener(this);
        // add to panel
    scenarioBP.add(scenarioNewB);
    scenarioBP.add(scenarioCopyB);
    scenarioBP.add(scenarioPasteB);
    scenarioBP.add(scenarioDeleteB);
    scenarioBP.add(scenarioMoveUpB);
    scenarioBP.add(scenarioMoveDownB);
    scenarioBP.add(scenarioPhrasesB);

    /* Add everything to the panel */
    add(scenarioTSP,BorderLayout.CENTER);
    add(scenarioBP, BorderLayout.EAST);
   
  }
 
 
  /**
   * Actions
   * 
   */
  public void actionPerformed(ActionEvent e) {
    // refresh vector
    editingStopped();
    // Syncing here resets every position to its row index before any branch runs, which insertStep
    // and removeStep depend on.
    getStepStrT1();
    
    // If the editor refused to stop, for example on a value it does not accept, every button only
    // shows this message.
    if (scenarioT.isEditing()) {
      JOptionPane.showMessageDialog(null, "Please finish editing row:" + String.valueOf(scenarioT.getEditingRow()+1) + " in table:" + kindOfData);
    }
    else if (e.getActionCommand().equals(actionCopyStep)) {
        //the current data row in table1
        ListSelectionModel rowSM = scenarioT.getSelectionModel();
        int minIndex = rowSM.getMinSelectionIndex();
        if (minIndex > -1){
        	System.out.println("copy");
        	// Copies only the action text; the step column is not copied.
        	temp = ((CStepStrT1)stepStrT1V.elementAt(minIndex)).getAction();
        }
		}
    else if (e.getActionCommand().equals(actionPasteStep)) {
        if (temp != null){
        	System.out.println("paste");
        	ListSelectionModel rowSM = scenarioT.getSelectionModel();
        	int minIndex = rowSM.getMinSelectionIndex();
        	CStep s  = new CStepStrT1(-1L,minIndex,"",temp,"");
        	// The pasted step goes just below the selected row, or at the end when no row is
        	// selected.
        	if (minIndex > -1) { insertStep(s,minIndex+1); } else { insertStep(s,stepStrT1V.size()); };
        	
        }
	  }
    else if (e.getActionCommand().equals(actionMoveStepUp)){
      //the current data row in table1
      ListSelectionModel rowSM = scenarioT.getSelectionModel();
      int minIndex = rowSM.getMinSelectionIndex();
      if (minIndex > -1){
    	  System.out.println("UP");
    	  // The Up button calls downStep, which moves the row to the lower index; with rows A,B,C
    	  // and B selected it gives B,A,C.
    	  downStep(minIndex);
      }
	}
    else if (e.getActionCommand().equals(actionMoveStepDown)){
      //the current data row in table1
      ListSelectionModel rowSM = scenarioT.getSelectionModel();
      int minIndex = rowSM.getMinSelectionIndex();
      if (minIndex > -1){
    	  System.out.println("Down");
    	  // The Down button calls upStep, which moves the row to the higher index; with rows A,B,C
    	  // and B selected it gives A,C,B.
    	  upStep(minIndex);
      }
	  }
    else if (e.getActionCommand().equals(actionNewStep)){
        //the current data row in table1
        ListSelectionModel rowSM = scenarioT.getSelectionModel();
        int minIndex = rowSM.getMinSelectionIndex();
        // A new step with empty text is inserted below the selection, or appended when nothing is
        // selected.
        CStep s  = new CStepStrT1(-1L,minIndex,"","","");  
        if (minIndex > -1) { insertStep(s,minIndex+1); } else { insertStep(s,stepStrT1V.size()); };
    }	
    else if (e.getActionCommand().equals(actionDeleteStep)){
      //the current data row in table1
      ListSelectionModel rowSM = scenarioT.getSelectionModel();
      int minIndex = rowSM.getMinSelectionIndex();
      if (minIndex > -1){
      removeStep(minIndex);
      }
	  }
    else if (e.getActionCommand().equals(actionPhrasesStep)) {
   // the current data row in table1
    ListSelectionModel rowSM = scenarioT.getSelectionModel();
    int minIndex = rowSM.getMinSelectionIndex();
    //error, no selected line yet
    if (minIndex < 0) {
      // Phrases needs a selected row; without one an error is shown and nothing else happens.
      CError.showSelectRowInTable((Component)parent);
      return;
    }
    CStep step = (CStep)stepStrT1V.elementAt(minIndex);
    // The selected step object is passed to GSentence, and reload then refills the table from the
    // step objects.
    new GSentence(null,step);
    reload();
    }

 
  }
   
 

  /**
   * get the data from the table and store them to the CStepStrT1 objects.
   * 
   * @return Vector CStepStrT1 objects
   */
  public Vector getStepStrT1() {
    //stop editing
    editingStopped();
    // When editing cannot be stopped, Global.error is set so that the viewpoint frame's Save and
    // Verify stop, but the loop below still copies the cells that were last committed.
    if (scenarioT.isEditing()) {
      JOptionPane.showMessageDialog(null, "Please finish editing row:" + String.valueOf(scenarioT.getEditingRow()+1) + " in table:" + kindOfData);
      Global.error=true;
    }
    // Relies on the table rows matching the vector one to one; position i is assigned to the i-th
    // step.
    for (int i = 0; i < stepStrT1V.size(); i++){  
      ((CStepStrT1)stepStrT1V.elementAt(i)).setPosition(i);
      ((CStepStrT1)stepStrT1V.elementAt(i)).setStep((String)tableModel.getValueAt(i, 0));   
      ((CStepStrT1)stepStrT1V.elementAt(i)).setAction((String)tableModel.getValueAt(i, 1));  
    }
    return stepStrT1V;
  }

  /**
   * reload the data
   * 
   */
  public void reload() {
    reload(stepStrT1V);
  }

  /**
   * reload the data
   * 
   */
  public void reload(Vector AStepStrT1V) {
    
    stepStrT1V = AStepStrT1V;
    // Rows are removed from the last to the first, so every index removed is still valid.
    for (int i=(tableModel.getRowCount()-1) ;  i >= 0  ; i-- ){
    	   tableModel.removeRow(i);
    }  
    for (int i = 0; i < stepStrT1V.size(); i++){
       Vector newRow = new Vector();
       newRow.add(((CStep)stepStrT1V.elementAt(i)).getStep());
       // A null action is shown as an empty string rather than leaving the cell null.
       if (((CStep)stepStrT1V.elementAt(i)).getAction() != null){
    	  newRow.add(((CStep)stepStrT1V.elementAt(i)).getAction());
       } else { newRow.add(new String("")); }
       tableModel.addRow(newRow);
    }
      
  }

  /**
   * Function from the observer: react from a change in the database
   * 
   */
  public void receiveMessage(int AMessage) {

    /* Check the message from the observer */
    if (AMessage == CObserver.Reload_Screen) {
      // Reload_Screen rebuilds the rows from the current step objects.
      reload(stepStrT1V);    
    }
    else
    {
      // Any other message copies the table cells into the step objects.
      getStepStrT1();
    }
  }

  /**
   * When editing of table cell is stopped, this fires.
   * 
   */
	public void editingStopped() {
		// getCellEditor returns null when no cell is being edited; the cast assumes the table uses
		// DefaultCellEditor instances.
		DefaultCellEditor editor = (DefaultCellEditor) scenarioT.getCellEditor();
		if (editor != null)
			editor.stopCellEditing();
	}
  
  /************************************************************
   **  Arrange the table
   *************************************************************/
	
  public void moveItem(int item, int to){
	  JOptionPane.showMessageDialog(null, "ERROR: no code  FIX ME");
  }
  public void selectItem(int i){
	  // Clears all selection first, so the toggle in changeSelection always ends with row i
	  // selected on its own.
	  scenarioT.removeRowSelectionInterval(0, scenarioT.getRowCount()-1);
	  scenarioT.changeSelection(i, 0, true, false);
  }
    
  public void insertStep(CStep newStep,int pos){
	  // -1 means append at the end.
	  if (pos == -1){ pos = stepStrT1V.size(); }
	  Vector newSteps = new Vector();
	  CStep step = null;
	  //insert
	  CStep testStep = null;
	  // Rebuilds the list in position order, not vector order: for each position i the inner loop
	  // finds the step holding i. With positions 0,1,2 and pos 1, the steps become 0 -> 0, new ->
	  // 1, 1 -> 2, 2 -> 3.
	  for (int i = 0; i < stepStrT1V.size(); i++){
		  boolean found = false;
		  for (int x = 0; x < stepStrT1V.size(); x++){
			 testStep = (CStep)stepStrT1V.elementAt(x);
			 // With duplicate positions the last matching step in the vector wins; each pass scans
			 // the whole vector, so the cost grows with the square of the size.
			 if (testStep.getPosition() == i){ step = testStep; found = true; };
		  }
		  if (found) {
			  if (i < pos){
				 step.setPosition(i);  
				 newSteps.add(step);
			  } else if (i > pos){
				  step.setPosition(i+1);  
				  newSteps.add(step);
			  } else if (i == pos){
				  newStep.setPosition(pos);
				  newSteps.add(newStep); 
				  step.setPosition(i+1);  
				  newSteps.add(step);
			  }
		  } else {
			  // When no step carries position i, this message is shown and nothing is added for
			  // that position.
			  JOptionPane.showMessageDialog(null, "ERROR IN DATABASE fix me:VP new 0009 ");
		  }
	  }
	  // For pos equal to or beyond the current size, every step kept its place in the loop, so the
	  // new step is appended with position size.
	  if (pos >= stepStrT1V.size()) { 
	       newStep.setPosition(stepStrT1V.size()); 
	       newSteps.add(newStep);
	  }
	  // The rebuilt vector replaces the field; reload then redraws the table and the inserted row
	  // is selected.
	  stepStrT1V = newSteps;
	  reload();
	  selectItem(pos);
  }
  
  public void removeStep(int pos){
	  Vector newSteps = new Vector();
	  CStep step = null;
	  CStep testStep = null;
	  // Same position-driven rebuild as insertStep: steps before pos keep their number, the one at
	  // pos is dropped, later ones shift down one. With positions 0,1,2 and pos 1, the result is 0
	  // -> 0, 2 -> 1.
	  for (int i = 0; i < stepStrT1V.size(); i++){
		  boolean found = false;
		  for (int x = 0; x < stepStrT1V.size(); x++){
			 testStep = (CStep)stepStrT1V.elementAt(x);
			 if (testStep.getPosition() == i){ step = testStep; found = true; };
		  }
		  if (found){
			  if (i < pos){
				 step.setPosition(i);  
				 newSteps.add(step);
			  } else if (i > pos){
				  step.setPosition(i-1);  
				  newSteps.add(step);
			  } 
		  } else {
			  // When no step carries position i, this message is shown and nothing is added for
			  // that position.
			  JOptionPane.showMessageDialog(null, "ERROR IN DATABASE fix me:VP del 0003 ");
		  }
	  }
	  stepStrT1V = newSteps;
	  reload();
  }
  
  public void downStep(int pos){
	  //prevent error message when selecting the first row when moving up
	  if (pos > 0 && pos < stepStrT1V.size()) {
	    // Positions equal vector indexes after getStepStrT1, so the element at index pos is the
	    // step that removeStep drops; it is reinserted one place earlier. Row 0 is ignored.
	    CStep theStep = (CStep)stepStrT1V.elementAt(pos);
	    removeStep(pos);
		insertStep(theStep,pos-1);
	  }
  }
  
  public void upStep(int pos){
	  //prevent error message when selecting the last row when moving down
	  if (pos >= 0 && pos < stepStrT1V.size()-1) {
       // The step is taken out and reinserted one place later; the last row is ignored because it
       // has nothing below it.
       CStep theStep = (CStep)stepStrT1V.elementAt(pos);
       removeStep(pos);
  	   insertStep(theStep,pos+1);
	 }
  }

}
