/*
 * Shows one list of use-case scenario steps (main success, extension or variation, chosen by the
 * kind-of-data string) in a two-column table of step label and action, with buttons to add, copy,
 * move or delete a step or edit its phrases. Each button runs actionPerformed, which commits any
 * open cell edit, asks the observer to have the group read user input, builds a merged vector of
 * every step, changes the step vectors it was given, and finally broadcasts Reload_Screen. The
 * observer calls back receiveMessage, which either refills the table from the step vector or
 * writes the table cells back into the step objects through getStepStrT1. The step vectors are the
 * caller's own objects, so adds, removals and renumbering here change the caller's lists directly.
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Listens to its own buttons and to observer messages; the table rows and the stepStrT1V elements
 * are kept index-aligned, row i showing element i.
 */
public class CStyle2P extends JPanel implements ActionListener, IListener {

    /**
     * The vector shown in the table: the same object as one of the three constructor vectors, or a
     * fresh empty vector when that one is null.
     */
    private Vector               stepStrT1V            = null;
    /**
     * Picks which vector is shown, appears in the unfinished-edit message and is handed to the
     * new-step dialog.
     */
    private String               kindOfData            = null;
    private Vector               mainStepV             = null;
    private Vector               extensionStepV        = null;
    private Vector               variationStepV        = null;
    /**
     * Merged view of main, extension and variation steps, rebuilt at the start of each button
     * action and used to find substeps that follow a step.
     */
    private Vector               allStepV              = null;
    private IObserver            observer              = null;

    private CTableModel          tableModel            = null;
    private JTable               scenarioT             = null;
    private final String         columnNames[]         = { "step",
                                                             "action / state" };
    /**
     * Held as Object and cast to Frame, Dialog, Window or Component as each call needs, so it must
     * be an AWT window of one of those kinds.
     */
    private Object               parent                = null;

    /**
     * Action commands are only compared with equals, so the delete command text need not match its
     * button label.
     */
    private final String actionCopyStep        = new String(
                                                             "CopyStep" );
    private final String actionMoveStep        = new String(
                                                             "MoveStep" );
    private final String actionNewStep         = new String(
                                                             "NewStep" );
    private final String actionDeleteStep      = new String(
                                                             "DeleteString" );
    private final String actionPhrasesStep     = new String(
                                                             "Phrases" );

    /**
     * AParent - owning frame or dialog
     * AMainStepV - steps of the main success scenario
     * AKindOfData - kind of data shown in this table
     * AExtensionStepV - steps of the extensions
     * AVariationStepV - steps of the variations
     * AObserver - Observer
     */     
    public CStyle2P(Object AParent, Vector AMainStepV, String AKindOfData,
        Vector AExtensionStepV, Vector AVariationStepV, IObserver AObserver)
    {
           // Fields are set before init because init reads stepStrT1V to fill the table.
           parent = AParent;
           kindOfData = AKindOfData;
           extensionStepV = AExtensionStepV;
           variationStepV = AVariationStepV;
           mainStepV = AMainStepV;
           observer = AObserver;
           // Show only those table steps, which have to be shown for this kind of data
           if( AKindOfData.equals( Global.kindDataSuccessSc ) )
                      stepStrT1V = AMainStepV;
           else if( AKindOfData.equals( Global.kindDataExtension ) )
                      stepStrT1V = AExtensionStepV;
                      else stepStrT1V = AVariationStepV;
           // Any kind other than success or extension falls to the variation vector, which may be
           // null; an empty vector keeps init and the loops working.
           if( stepStrT1V == null )
                        stepStrT1V = new Vector( );
	       init();
	}

	// Make Screen
	private void init() {
        setLayout( new BorderLayout( 5, 5 ) );

        JPanel scenarioP = new JPanel();
        scenarioP.setLayout( new BorderLayout( 5, 5 ) );

        // Column 0 is read-only: step labels change only through the new-step dialog and the move
        // and delete logic, never by typing in the cell.
        tableModel = new CTableModel( columnNames, 0 );
        tableModel.setEditableCol( 0, false );
        for( int i = 0; i < stepStrT1V.size(); i++ )
        {
           Vector newRow = new Vector( );
                  // Every element of the shown vector must be a CStepStrT1, or this cast throws.
                  newRow.add( ( (CStepStrT1)stepStrT1V.elementAt(i)).getStep() );
                  newRow.add( ( (CStepStrT1)stepStrT1V.elementAt(i)).getAction() );
           tableModel.addRow(newRow);
        }

        scenarioT = new JTable( tableModel );
        scenarioT.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        TableColumn column = scenarioT.getColumnModel().getColumn(0);
                    column.setPreferredWidth( 80 );
                    column = scenarioT.getColumnModel().getColumn(1);
                    column.setPreferredWidth( 420 );
        // Viewport width 500 matches the two preferred column widths, 80 + 420.
        scenarioT.setPreferredScrollableViewportSize( new Dimension( 500, 70 ) );
        
        JScrollPane scenarioTSP = new JScrollPane( scenarioT );
        
        // Buttons for modification of table of steps
	    JPanel scenarioBP = new JPanel();
             scenarioBP.setLayout( new BoxLayout( scenarioBP, BoxLayout.Y_AXIS ) );
        JButton scenarioNewB = new JButton( "New ..." );
                scenarioNewB.setActionCommand( actionNewStep );
                scenarioNewB.addActionListener( this );
        JButton scenarioPhrasesB = new JButton( "Phrases ..." );
                scenarioPhrasesB.setActionCommand( actionPhrasesStep );
                scenarioPhrasesB.addActionListener( this );
        JButton scenarioCopyB = new JButton( "Copy ..." );
                scenarioCopyB.setActionCommand( actionCopyStep );
                scenarioCopyB.addActionListener( this );
        JButton scenarioMoveB = new JButton( "Move ..." );
                scenarioMoveB.setActionCommand( actionMoveStep );
                scenarioMoveB.addActionListener( this );
        JButton scenarioDeleteB = new JButton( "Delete ..." );
                scenarioDeleteB.setActionCommand( actionDeleteStep );
                scenarioDeleteB.addActionListener( this );
        scenarioBP.add( scenarioNewB );
        scenarioBP.add( scenarioCopyB );
        scenarioBP.add( scenarioMoveB );
        scenarioBP.add( scenarioDeleteB );
        scenarioBP.add( scenarioPhrasesB );
                
                
        // Table fills the centre; the button column sits on the right.
        add( scenarioTSP, BorderLayout.CENTER );
        add( scenarioBP, BorderLayout.EAST );
   }
   
   /**
   * actionPerformed
   */
  public void actionPerformed( ActionEvent e ) {

        // If the user is still editing 
		editingStopped();
		// stopCellEditing can refuse an invalid value and leave the table editing; the action is
		// then dropped so no half-edited value is read.
		if( scenarioT.isEditing() )
		{
                 JOptionPane.showMessageDialog(null,"Please finish editing row:" + (scenarioT.getEditingRow()+1) +
                           " in table:" +  kindOfData );
		}
		else
		{
           // Tell group to read user input
           observer.sendMessage( CObserver.Read_User_Input );

           // Kind of step passed to the new step dialog
	       int kindOfStep = Global.Step_New;
           // Create makeshift, which contains all steps.
            allStepV = (Vector)mainStepV.clone();
           // The null checks in the loop conditions let a panel without extension or variation
           // vectors still build the merged list from the main steps alone.
           for( int i = 0; extensionStepV != null && i < extensionStepV.size(); i++ )
                ((CStep)extensionStepV.elementAt(i)).insertStep( allStepV );
           for( int i = 0; variationStepV != null && i < variationStepV.size(); i++ )
                ((CStep)variationStepV.elementAt(i)).insertStep( allStepV );
         
         // Create a new step with the action of the selected step
		if( e.getActionCommand().equals( actionCopyStep ) )
		{
	           // Copy or move offers the CopyMove step kind only when both extension and variation
	           // vectors exist; otherwise the dialog gets Step_New.
	           if( extensionStepV != null && variationStepV != null )
                   kindOfStep = Global.Step_CopyMove;
                  // Read Index of selected Step
                  ListSelectionModel rowSM = scenarioT.getSelectionModel();
                  // With single selection the minimum index is the one selected row, or -1 when
                  // nothing is selected.
                  int minIndex = rowSM.getMinSelectionIndex();
                  if( minIndex < 0 )
                  {
                      CError.showSelectRowInTable((Component) parent );
                      return;
                  }
	            // Row index doubles as vector index because of the row/element alignment.
	            CStepStrT1 copyStep = (CStepStrT1)stepStrT1V.elementAt(minIndex);
                CNewScStepD newScStepD = null;
                // The parent's direct superclass accepts a new JFrame when the parent extends
                // JFrame, so it gets the Frame constructor; any other parent is cast to Dialog.
                if(  parent.getClass().getSuperclass().isInstance( new JFrame() ) )
                    newScStepD = new CNewScStepD( (Frame)parent,  mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV, observer,
                       kindOfStep );
			    else
                    newScStepD = new CNewScStepD( (Dialog)parent, mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV, observer,
                       kindOfStep );
                if( newScStepD != null )
                {
                    // showDialog returns the created step or null when cancelled; copying takes
                    // over only the action text, the new label comes from the dialog.
                    CStepStrT1 newStep = (CStepStrT1)newScStepD.showDialog();
                    if( newStep != null )
                        newStep.setAction( copyStep.getAction() );
                }
		}
         // Move selected step with its substeps to a new position
		else if( e.getActionCommand().equals( actionMoveStep ) )
		{
                  // Read Index of selected Step
                  ListSelectionModel rowSM = scenarioT.getSelectionModel();
                  // Same selection rule as Copy: -1 means no row, so the user is told to select
                  // one.
                  int minIndex = rowSM.getMinSelectionIndex();
                  if( minIndex < 0 )
                  {
                      CError.showSelectRowInTable((Component) parent );
                      return;
                  }
		            if( extensionStepV != null && variationStepV != null )
                        kindOfStep = Global.Step_CopyMove;
	            // Looked up in the shown vector, while its substeps are found afterwards in the
	            // merged vector.
	            CStepStrT1 moveStep = (CStepStrT1)stepStrT1V.elementAt(minIndex);
                CNewScStepD newScStepD = null;
                if(  parent.getClass().getSuperclass().isInstance( new JFrame() ) )
                    newScStepD = new CNewScStepD( (Frame)parent, mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV, observer,
                       kindOfStep );
			    else
                    newScStepD = new CNewScStepD( (Dialog)parent, mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV, observer,
                       kindOfStep );
                if( newScStepD != null )
                {
                // A null result means the dialog was cancelled and nothing is moved.
                CStepStrT1 newStep = (CStepStrT1)newScStepD.showDialog();
                if( newStep != null )
                    {
                    // Create new allStepV
                    Vector newAllStepV = (Vector)allStepV.clone();
                           // The new step goes into a copy so the loop below can still walk the
                           // old order in allStepV.
                           newStep.insertStep( newAllStepV );
                    // Set the action of this step and of all substeps
                    newStep.setAction( moveStep.getAction() );
                    // Substeps are the run of steps right after the moved one whose labels start
                    // with its label; the loop stops at the first that does not.
                    boolean finished = true;
                    for( int i = allStepV.indexOf(moveStep)+1; i < allStepV.size() && finished; i++ )
                    {
                          // Example: moving "2" to "5" with substeps "2.1" and "2.2": each label
                          // keeps its tail after "2", giving "5.1" and "5.2".
                          if( ((CStep)allStepV.elementAt(i)).getStep().startsWith( moveStep.getStep() ) )
                          {
                              // Change step string
                              CStep step = (CStep)allStepV.elementAt(i);
                                      step.setStep( newStep.getStep() + step.getStep().substring( moveStep.getStep().length() ) );
                              // A renamed step is removed and reinserted into whichever vector
                              // owns it so insertStep can place it at its new position.
                              if( mainStepV.contains( step ) )
                              {
                                  mainStepV.removeElement( step );
                                  step.insertStep( mainStepV );
                              }
                              else if( extensionStepV != null && extensionStepV.contains( step ) )
                              {
                                  extensionStepV.removeElement( step );
                                  step.insertStep( extensionStepV );
                              }
                              else if( variationStepV != null && variationStepV.contains( step ) )
                              {
                                  variationStepV.removeElement( step );
                                  step.insertStep( variationStepV );
                              }
                              // The merged copy is re-sorted the same way so it matches the owning
                              // vectors.
                              newAllStepV.removeElement( step );
                              step.insertStep( newAllStepV );
                          }
                      else finished = false;
                    }
                    // When the new label is not under the old one, the steps after the old
                    // position are renumbered at the old step's level, as in delete.
                    if( !newStep.getStep().startsWith( moveStep.getStep() ) )
                    {
                      moveStep.removeFromStepAtLevel( newAllStepV, newAllStepV.indexOf(moveStep)+1,
                          moveStep.getNumberOfLevels()-1 );
                    }
                    // Last I remove the step itself
                    stepStrT1V.remove( moveStep );
                    // The old step leaves both the shown vector and the merged copy, which then
                    // replaces allStepV.
                    newAllStepV.remove( moveStep );
                    // Take all steps vector
                    allStepV = newAllStepV;
                }
                }
		}
		else if( e.getActionCommand().equals( actionDeleteStep ) )
		{
		    // Is there a selection
		    if( scenarioT.getSelectionModel().getMinSelectionIndex() < 0 )
		    {
                CError.showSelectRowInTable((Component) parent );
                return;
		    }
                // Deleting a step also deletes every substep, hence the confirmation.
                int sure = JOptionPane.showConfirmDialog( (Window)parent,
                    "Are you sure ? \nYou will delete all substeps.", "question", JOptionPane.YES_NO_OPTION );
                // Only an explicit Yes deletes; No or closing the dialog cancels.
                if( sure != JOptionPane.YES_OPTION )
                     return;

                // Read index of selected Step
                ListSelectionModel rowSM = scenarioT.getSelectionModel();
                // Selection was already checked non-negative above, so this index is valid.
                int index = rowSM.getMinSelectionIndex();
                CStep step = (CStep)stepStrT1V.elementAt(index);
                // Remove all substeps
                boolean finished = true;
                // No increment: removing element i shifts the next one into i. Example: deleting
                // "3" followed by "3.1", "3.2", "4" removes both substeps and stops at "4".
                for( int i = allStepV.indexOf(step)+1; i < allStepV.size() && finished;  )
                {
                      if( ((CStep)allStepV.elementAt(i)).getStep().startsWith( step.getStep() ) )
                      {
                          // A substep may sit in any of the vectors, so it is removed from each
                          // one that exists.
                          stepStrT1V.removeElement( allStepV.elementAt(i) );
                          mainStepV.removeElement( allStepV.elementAt(i) );
                          if( extensionStepV != null )
                              extensionStepV.removeElement( allStepV.elementAt(i) );
                          if( variationStepV != null )
                              variationStepV.removeElement( allStepV.elementAt(i) );
                          allStepV.removeElementAt(i);
                      }
                      else finished = false;
                }
                // Reduce level of all following steps
                int numberOfLevels = step.getNumberOfLevels();
                // One less than the deleted step's level count is passed, starting at the position
                // just after it.
                step.removeFromStepAtLevel( allStepV, allStepV.indexOf(step)+1, numberOfLevels-1 );
                // Last I remove the step itself
                stepStrT1V.removeElement( step );
                allStepV.removeElement( step );
		}
		else if( e.getActionCommand().equals( actionNewStep ) )
		{
                // kindOfStep is still Step_New here; the dialog adds the step to the vectors
                // itself.
                CNewScStepD newScStepD = null;
                if(  parent.getClass().getSuperclass().isInstance( new JFrame() ) )
                    newScStepD = new CNewScStepD( (Frame)parent, mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV,
                       observer, kindOfStep );
			    else
                    newScStepD = new CNewScStepD( (Dialog)parent, mainStepV,
                       Global.STYLE_STRUCT_WITHOUT_ACTOR, kindOfData, extensionStepV, variationStepV,
                       observer, kindOfStep );
                // Unlike Copy and Move, the returned step is not used here.
                if( newScStepD != null )
                    newScStepD.showDialog();
		}
		else if( e.getActionCommand().equals( actionPhrasesStep ) )
		{
            // Read index of selected step
            ListSelectionModel rowSM = scenarioT.getSelectionModel();
            int minIndex = rowSM.getMinSelectionIndex();
            if( minIndex < 0 )
            {
                CError.showSelectRowInTable((Component) parent );
                return;
            }
            // Phrase editing works on the selected step object directly, so no table data is
            // copied back.
            CStep step = (CStep)stepStrT1V.elementAt(minIndex);
            // The sentence window is opened with no owner, independent of parent.
            new GSentence( null, step );
		}
		// Reload all objects
        observer.sendMessage( CObserver.Reload_Screen );
		}
   }
   
   /**
   * Get vector of steps of this table with elements in correct position
   * @return Vector
   */
   public Vector getStepStrT1()
   {
		// Commits any open edit so the cells hold the latest values before they are read.
		editingStopped();
		if( scenarioT.isEditing() )
		{
               JOptionPane.showMessageDialog(null,"Please finish editing row:" + (scenarioT.getEditingRow()+1) +
                           " in table:" +  kindOfData );
			   // An edit still open sets the global error flag, but the cell values are still
			   // written into the step objects below.
			   Global.error = true;
		}
		// Refresh each element with new values
        for( int i = 0; i < stepStrT1V.size(); i++ )
           // Set new values
           {
	         ( (CStepStrT1)stepStrT1V.elementAt(i)).setPosition( i );
	         ( (CStepStrT1)stepStrT1V.elementAt(i)).setStep( (String)tableModel.getValueAt(i,0) );
	         ( (CStepStrT1)stepStrT1V.elementAt(i)).setAction( (String)tableModel.getValueAt(i,1) );
           }
        // Take all elements
        return stepStrT1V;
   }
   

   
   /**
   * reload previous steps
   */
   public void reload()
   {
        // Refills the table from the current vector, discarding unsaved cell edits.
        reload( stepStrT1V );
   }

   /**
   * Reload old data into table
   */
   public void reload( Vector AStepStrT1V )
   {
        // The given vector becomes the shown one, so later actions work on it.
        stepStrT1V = AStepStrT1V;
        // Remove all rows
        for( int i = tableModel.getRowCount()-1; i >= 0; i-- )
              tableModel.removeRow( i );
        // Transfer steps from vector into table
        for( int i = 0; i < stepStrT1V.size(); i++ )
        {
              // Rows are rebuilt from scratch in vector order to keep rows and elements aligned.
              Vector newRow = new Vector( );
                     newRow.add( ( (CStep)stepStrT1V.elementAt(i)).getStep() );
              // A null action is shown as an empty string so the cell never holds null.
              if( ( (CStep)stepStrT1V.elementAt(i)).getAction() != null )
                     newRow.add( ( (CStep)stepStrT1V.elementAt(i)).getAction() );
              else newRow.add( new String("") );
              tableModel.addRow( newRow );
        }
   }
    /**
    * Receive message
    */
    public void receiveMessage( int AMessage )
    {
        // Reload_Screen refills the table; any other message, such as Read_User_Input, writes cell
        // values back into the steps.
        if( AMessage == CObserver.Reload_Screen )
            reload( stepStrT1V );
        else
            // Get data from window
            getStepStrT1();
    }
    
    /**
    * Editing is stopped
    */
    public void editingStopped()
    {
             // If the user is still editing
            DefaultCellEditor editor = (DefaultCellEditor)scenarioT.getCellEditor();
            // getCellEditor returns null when no cell is being edited; otherwise the editor is
            // assumed to be a DefaultCellEditor.
            if( editor != null )
            {
                // Ends the edit and stores the value in the model, unless the editor rejects it.
                editor.stopCellEditing();
            }
    }

    /**
    * Public move Item
    */
    public void moveItem( int i )
    {
        // Selecting first lets the Move action find the row through the selection model, as if the
        // user had clicked it.
        selectItem( i );
        // Builds the same event a Move button press would send, with this panel as source.
        actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionMoveStep ) );
    }

    /**
    * Public select Item
    */
    public void selectItem( int i )
    {
        // Clears every row first so the toggle below always selects rather than deselects.
        scenarioT.removeRowSelectionInterval( 0, scenarioT.getRowCount()-1 );
        // Toggle true with extend false switches row i's selection; since it was just cleared, row
        // i ends up the only selected row.
        scenarioT.changeSelection( i, 0, true, false );

    }
    
}
