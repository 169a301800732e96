package contr;

import business.CCondition;
import business.CStep;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;
import business.Sentence;

import gui.CGroupViewpoint;
import gui.CViewpointScenarioF;
import gui.CViewpointUseCaseF;
import gui.GSentence;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import persistence.CActor;
import persistence.CGroupVP;

/**
 * Controller for opening, saving, closing and importing viewpoints. Open viewpoints and their
 * frames are kept in Global.viewpointV and Global.viewpointFV.
 */
public class CViewpoint implements Runnable  {
	JDialog dialogD = null;
	JFrame frameF = null;
	/**
	 * Queue of viewpoints waiting to be saved. Access goes through the synchronized addToSaveList
	 * and nextInSaveList.
	 */
	private Vector SaveViewpointV = new Vector() ;

/**
 * Sets the dialog that is used as the active window.
 *
 * @param  ADialogD  A JDialog that was created.
 */
	public void setDialog( JDialog ADialogD ) {
		// Only one of dialogD and frameF is set at a time; setting one clears the other.
		dialogD = ADialogD;
		frameF = null;
	}
/**
 * Sets the frame that is used as the active window.
 *
 * @param  AFrameF  A JFrame that was created.
 */
	public void setFrame( JFrame AFrameF ) {
		frameF = AFrameF;
		dialogD = null;
	}
/**
 * Save a viewpoint in the Database.
 *
 * @param   AViewpoint A Viewpoint to be saved.
 */
	public void createViewpoint( 
		business.CViewpoint AViewpoint ) {
		createViewpointDB( AViewpoint, 0 );
	}
/**
 * Save a viewpoint in the Database.
 *
 * @param   AViewpoint A Viewpoint to be saved.
 * @param   opt  An option which says if the dialog will be closed.
 */
	public void createViewpoint( 
		business.CViewpoint AViewpoint, int opt ) {
		createViewpointDB( AViewpoint, opt );
	}
/**
 * Save a viewpoint in the DB.
 *
 * @param   AViewpoint   A viewpoint that is going to be saved.
 * @param   opt  An option which says if the dialog will be closed.
 */
	public void createViewpointDB( 
		business.CViewpoint AViewpoint,
		int opt ) {
		// This asks whether a new CViewpointUc is an instance of AViewpoint's runtime class; any
		// other viewpoint is cast to CViewpointSc.
		if ( AViewpoint.getClass().isInstance( new CViewpointUc() ) ) {
			// The active window is disposed only when the insert returns true and opt is 0.
			if ( ( persistence.CViewpointUc.insertViewpointUc(
				(CViewpointUc) AViewpoint ) ) == true && opt == 0 ) {
					getActiveComponent().
						dispose();
			}
		} else {
			if ( persistence.CViewpointSc.insertViewpointSc(
				(CViewpointSc) AViewpoint ) == true && opt == 0 ) {
					getActiveComponent().
						dispose();
			}
		}
	}
/**
 * Open a scenario viewpoint and fill its attributes.
 *
 * @param   AViewpointSc   A scenario viewpoint to be opened.
 */
	private void openViewpoint( CViewpointSc AViewpointSc ) {
		AViewpointSc.setAgents(
			CActor.getAllAgentOfViewpointScenario(
				AViewpointSc.getId() ) );
		AViewpointSc.setUnstructText(
			persistence.CViewpointSc.getUnstructText(
				AViewpointSc ) );
		AViewpointSc.setStepStrT1( 
			persistence.CViewpointSc.getStepStrT1(
				AViewpointSc ) );
		AViewpointSc.setStepStrT2( 
			persistence.CViewpointSc.getStepStrT2(
				AViewpointSc ) );
	}
/**
 * If the Viewpoint is already opened the focus of the 
 * Viewpoint window is brought to it.
 *
 * @param   viewpoint   A viewpoint to be shown.
 */
	public void showViewpoint( business.CViewpoint viewpoint ) {
		boolean found = false;
		// The index passed on is the viewpoint's position in viewpointV.
		for ( int i=0; !found && i<Global.viewpointV.size(); i++ ) {
			if ( ( (business.CViewpoint) Global.viewpointV.elementAt( i ) ).getId() == 
				viewpoint.getId() ) {
					found = true;
					Global.contrRecocase.showViewpoint( i );
			}
		}
	}
/**
 * Open a use case or scenario viewpoint and fill its attributes.
 *
 * @param   AViewpoint   A viewpoint to be opened.
 */
	public void openViewpoint( business.CViewpoint AViewpoint ) {
		if ( AViewpoint != null ) {
			// The selection dialog is disposed before the viewpoint is loaded.
			if ( dialogD != null ) {
				dialogD.dispose();
			}
			boolean found = false;
			// Viewpoints are matched by id, not by object identity, so a second copy of an open
			// viewpoint is refused.
			for ( int i=0; !found && i < Global.viewpointV.size(); i++ ) {
				if ( ( (business.CViewpoint) Global.viewpointV.elementAt( i ) ).getId() == 
					AViewpoint.getId() ) {
						found = true;
				}
			}
			if ( found == false ) {
				if ( AViewpoint.getClass().isInstance( new CViewpointUc() ) ) {
					Global.contrViewpoint.openViewpoint( 
						(CViewpointUc) AViewpoint );
				} else {
					Global.contrViewpoint.openViewpoint( 
						(CViewpointSc) AViewpoint );
				}
				Global.viewpointV.add( AViewpoint );
				// A null is added so that viewpointFV stays index-aligned with viewpointV; the
				// frame for this viewpoint is stored later at the same index, and closeViewpoint
				// removes both entries by that index.
				Global.viewpointFV.add( null );
				Global.setViewpointIsOpen();
				Global.menuBar.reload();
				Global.recocase.reload();
			} else {
				CError.showAlreadyOpen( Global.recocase );
			}
		} else {
			CError.showErrorMessage(
				dialogD,
                "choose viewpoint" ); 
			}
	}
/**
 * Open a use case viewpoint and fill its attributes.
 *
 * @param   AViewpointUc   A use case viewpoint to be opened.
 */
	private void openViewpoint( CViewpointUc AViewpointUc ) {
        if (Global.DEBUG)
        	System.out.println("--->> contr.openViewpoint");
		AViewpointUc.getUsecase().setActors(
			CActor.getAllActorOfUsecase(
				AViewpointUc.getUsecase().getId() ) );
		AViewpointUc.setPrecond(
			persistence.CViewpointUc.getPrecond(
				AViewpointUc ) );
		AViewpointUc.setSuccessEndcond(
			persistence.CViewpointUc.getSuccessEndcond(
				AViewpointUc ) );
		AViewpointUc.setFailedEndcond(
			persistence.CViewpointUc.getFailedEndcond(
				AViewpointUc ) );
		AViewpointUc.setSuccessScenarioT1(
			persistence.CViewpointUc.getSuccessScenarioT1(
				AViewpointUc ) );
		AViewpointUc.setExtensionT1( 
			persistence.CViewpointUc.getExtensionT1(
				AViewpointUc ) );
		AViewpointUc.setSubvariationT1( 
			persistence.CViewpointUc.getSubvariationT1(
				AViewpointUc ) );
		AViewpointUc.setSuccessScenarioT2(
			persistence.CViewpointUc.getSuccessScenarioT2(
				AViewpointUc ) );
		AViewpointUc.setExtensionT2( 
			persistence.CViewpointUc.getExtensionT2(
				AViewpointUc ) );
		AViewpointUc.setSubvariationT2( 
			persistence.CViewpointUc.getSubvariationT2(
				AViewpointUc ) );
        if (Global.DEBUG)
        	System.out.println("<<--- contr.openViewpoint");
	}
/**
 * Save a use case or scenario viewpoint.
 *
 * @param   AViewpoint   A viewpoint to be saved.
 * @param   Visible Flag which says if the window will visible after saving.
 */
	public void saveViewpoint( 
		business.CViewpoint AViewpoint,
		boolean Visible) {
			/* only the owner, an analyst or an admin may save a viewpoint */
			if ( (AViewpoint.getUser().getId() != Global.user.getId()) && (Global.user.isAnalyst() != true) && ( Global.user.isAdmin() != true )) {	
				CError.showNoRights(
					Global.recocase );
				return;
			}	else {
				if ( AViewpoint.getClass().isInstance( new CViewpointUc() ) ) {
				addToSaveList( AViewpoint );
				run();
			} else {
				addToSaveList( AViewpoint );
				run();
			}
			Global.recocase.reload();
			if ( Visible == true ) {
				getActiveComponent().
				setVisible( true );
			}
		}
	}
/**
 * Save all viewpoints.
 *
 */
	public void saveAllViewpoint() {
		for ( int i=0; i<Global.viewpointFV.size(); i++ ) {
			// Null entries belong to viewpoints opened without a frame yet and are skipped. Frames
			// that are not CViewpointUseCaseF are cast to CViewpointScenarioF.
			if ( Global.viewpointFV.elementAt( i ) != null ) {
				if ( ( ( (JFrame) Global.viewpointFV.elementAt( i ) ) 
					.getClass()
					.isInstance( new CViewpointUseCaseF() ) ) ) {
						( (CViewpointUseCaseF) Global.viewpointFV.elementAt( i ) )
							.doSave();
				} else {
						( (CViewpointScenarioF) Global.viewpointFV.elementAt( i ) )
							.doSave();
				}
			}
		}
	}
/**
 * Close a use case or scenario viewpoint.
 *
 * @param   AViewpoint   A viewpoint to be closed.
 */
	 public void closeViewpoint( business.CViewpoint AViewpoint ) {
		 // The viewpoint must be open: if it is not in viewpointV, indexOf returns -1 and
		 // removeElementAt throws ArrayIndexOutOfBoundsException.
		 int index = Global.viewpointV.indexOf( AViewpoint );
		Global.viewpointV.removeElementAt( index );
		if ( Global.viewpointFV.elementAt( index ) != null ) {
			( (JFrame) Global.viewpointFV.elementAt( index ) ).dispose();
		}
		Global.viewpointFV.removeElementAt( index );
		if ( Global.viewpointV.size() <= 0 ) {
			Global.setViewpointIsNotOpen();
			Global.menuBar.reload();
		}
		Global.recocase.reload();
	 }
/**
 * Close all use case or scenario viewpoints.
 *
 */
	 public void closeAllViewpoint() {
		for ( int i=0; i<Global.viewpointFV.size(); i++ ) {
			if ( Global.viewpointFV.elementAt( i ) != null ) {
				( (JFrame) Global.viewpointFV.elementAt( i ) ).dispose();
			}
		}
		// New vectors replace the old ones, so code still holding the old vectors keeps their
		// contents.
		Global.viewpointFV = new Vector();
		Global.viewpointV = new Vector();
		Global.setViewpointIsNotOpen();
		Global.menuBar.reload();
		Global.recocase.reload();

	 }
/**
 * Delete a use case or scenario viewpoint from the database.
 *
 * @param   AViewpoint   A viewpoint to be deleted.
 */
	public void deleteViewpoint( 
	  business.CViewpoint AViewpoint ) {
	  if ( AViewpoint.getClass().isInstance( new CViewpointUc() ) ) {
		  // A use case viewpoint is closed only if the delete returned true. A scenario viewpoint
		  // is closed whatever the delete returns. Either way it must be open, as closeViewpoint
		  // requires.
		  if ( ( persistence.CViewpointUc.deleteViewpointUc(
			  (CViewpointUc) AViewpoint ) ) == true ) {
				  closeViewpoint( AViewpoint );
		  }
	  } else {
		  persistence.CViewpointSc.deleteViewpointSc(
			  (CViewpointSc) AViewpoint ) ;
		  closeViewpoint( AViewpoint );
	  }
	}
/**
 * Check all sentences of a use case or scenario viewpoint.
 *
 * @param   AViewpoint   A viewpoint to be checked.
 * @see     business.CViewpoint
 */
	 public void verifyViewpoint( 
		business.CViewpoint AViewpoint ) {
        Vector allSentences = new Vector();
		Vector sentences = new Vector();
		if ( ( AViewpoint.getType() ).equals( Global.TYPE_VP_USECASE ) ) {
			CViewpointUc vp = (CViewpointUc) AViewpoint;
			// The style selects which step lists are checked: T1 for STYLE_STRUCT_WITHOUT_ACTOR,
			// T2 otherwise. Every entry added must be a Vector of Sentence.
			if ( AViewpoint.getStyle() == Global.STYLE_STRUCT_WITHOUT_ACTOR ) {
				allSentences.add( vp.getSuccessScenarioT1() );
				allSentences.add( vp.getExtensionT1() );
				allSentences.add( vp.getSubvariationT1() );
			} else {
				allSentences.add( vp.getSuccessScenarioT2() );
				allSentences.add( vp.getExtensionT2() );
				allSentences.add( vp.getSubvariationT2() );
			}
			allSentences.add( vp.getPrecond() );
			allSentences.add( vp.getSuccessEndcond() );
			allSentences.add( vp.getFailedEndcond() );
		} else {
			CViewpointSc vp = (CViewpointSc) AViewpoint;
			if ( AViewpoint.getStyle() == Global.STYLE_STRUCT_WITHOUT_ACTOR ) {
				allSentences.add( vp.getStepStrT1() );
			} else {
				allSentences.add( vp.getStepStrT2() );
			}
		}
		for ( int v=0; v<allSentences.size(); v++ ) {
			sentences = (Vector) allSentences.elementAt( v );
			for ( int i=0; i<sentences.size(); i++ ) {
				Sentence aSentence = (Sentence) sentences.elementAt( i );
				new GSentence( null, aSentence, true, false );
			}
		}
		getActiveComponent().
			setVisible( true );
	 }
  /**
 * Returns the active window.
 *
 * @return           The ActiveComponent object
 */
	private Window getActiveComponent() {
		// A dialog takes precedence over a frame. With neither set, the main window
		// Global.recocase is used.
		if ( dialogD != null ) {
			return dialogD;
		} else if ( frameF != null ) {
				return frameF;
		}
		return( Global.recocase );
	} 
	
  /**
 * Add a use case or scenario viewpoint to the Save list
 * to be written in the database.
 *
 * @param   AViewpoint   A viewpoint to be added into the 
 * Save list.
 */
	
	 public synchronized void addToSaveList(
		business.CViewpoint AViewpoint ) {
	
		 SaveViewpointV.addElement( AViewpoint );
	}
	
  /**
 * Remove and return the first viewpoint of the Save list.
 *
 * @return   The next viewpoint to be saved.
 */
	
	 public synchronized business.CViewpoint nextInSaveList() {
		// firstElement throws NoSuchElementException when the list is empty, so every call must
		// follow an addToSaveList. Since temp is the first element, removeElement removes exactly
		// that entry.
		business.CViewpoint temp = (business.CViewpoint) SaveViewpointV.firstElement() ;
	
		SaveViewpointV.removeElement(temp);
			return (temp );
	}
	
	/**
	 * saveViewpoint calls this method directly, so the save runs on the calling thread and takes
	 * one entry off the list per call.
	 */
	public void run() {
	
        	Global.SaveViewpoint.save(nextInSaveList() ) ;
			

	}
	
	public void ImportScVP(CViewpointSc AViewpointSc1,CViewpointSc AViewpointSc2){
		Vector VP1 = new Vector();
		Vector VP2 = new Vector();
		
		// Steps of AViewpointSc2 are read from the database, not from the object, and appended to
		// the vector returned by AViewpointSc1's getter.
		VP1 = AViewpointSc1.getStepStrT1();
		VP2 = persistence.CViewpointSc.getStepStrT1(AViewpointSc2);
		for(int i=0;i<VP2.size();i++)
			VP1.add(VP2.elementAt(i));
		// Every step is relabelled with its index plus one as a decimal string and given its index
		// as position, so imported steps continue the numbering. With 3 existing and 2 imported
		// steps, labels become "1" to "5" and positions 0 to 4.
		for(int i=0;i<VP1.size();i++)
			((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
		
  	for (int i = 0; i < VP1.size(); i++ )
			((CStep) VP1.elementAt(i)).setPosition(i);
		AViewpointSc1.setStepStrT1(VP1);
		
		VP1 = AViewpointSc1.getStepStrT2();
		VP2 = persistence.CViewpointSc.getStepStrT2(AViewpointSc2);
		for(int i=0;i<VP2.size();i++)
			VP1.add(VP2.elementAt(i));
		for(int i=0;i<VP1.size();i++)
			((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
		
  	for (int i = 0; i < VP1.size(); i++ )
			((CStep) VP1.elementAt(i)).setPosition(i);
		AViewpointSc1.setStepStrT2(VP1);
		
	}
	
	public void ImportUCVP(CViewpointUc AViewpointUc1, CViewpointUc AViewpointUc2,boolean successPreCond, 
	boolean successEndCond, boolean failedEndCond, boolean successScenario, boolean extension, boolean variation){
		// With a null argument only a message is printed and nothing is imported.
		if(AViewpointUc1 == null || AViewpointUc2 == null)
			System.out.println("NULL VIEWPOINT can not import");
		else
		{
		System.out.println(AViewpointUc2.toString());
			
			 boolean found=false;
			 Vector VP1 = new Vector();
			 Vector VP2 = new Vector();
		//Close the target viewpoint if it is open
			
			  for (int i=0;!found && i<Global.viewpointV.size();i++ ){
				  // The target is matched by id. The loop ends after the first match, which is
				  // closed before its lists are changed below.
				  if (( (business.CViewpoint) Global.viewpointV.elementAt(i) ).getId() == AViewpointUc1.getId()){
					        int option= JOptionPane.showConfirmDialog(null,"Do you want to save"+(AViewpointUc1.toString()),"Save",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
					        // Only "yes" saves; after "no" the viewpoint is closed and unsaved
					        // edits are dropped. Cancel, or closing the prompt, leaves it open and
					        // imports nothing.
					        if(option==JOptionPane.YES_OPTION)
						        Global.SaveViewpoint.save(( (business.CViewpoint) Global.viewpointV.elementAt(i) ));
					        else if(option==JOptionPane.CANCEL_OPTION || option==JOptionPane.CLOSED_OPTION)
						        return;
					        Global.contrViewpoint.closeViewpoint((business.CViewpoint)Global.viewpointV.elementAt(i) );
					
					        found=true;	
				  }
			  }
		      
		      
			
			  if(successPreCond){
				  VP1 = AViewpointUc1.getPrecond();
				  VP2 = persistence.CViewpointUc.getPrecond(AViewpointUc2);
				  for(int i=0;i<VP2.size();i++)
				  	VP1.add(VP2.elementAt(i));
				    	  
					// Conditions are renumbered from 0 over the merged list, so imported
					// conditions follow the existing ones.
					for(int i =0;i<VP1.size();i++)
						((CCondition)VP1.elementAt(i)).setNumber(i);
				
					AViewpointUc1.setPrecond(VP1);
		  }
			
			if(successEndCond){
				VP1 = AViewpointUc1.getSuccessEndcond();
				VP2 = persistence.CViewpointUc.getSuccessEndcond(AViewpointUc2);
				for(int i=0;i<VP2.size();i++)
					  	VP1.add(VP2.elementAt(i));
					for(int i =0;i<VP1.size();i++)
						((CCondition)VP1.elementAt(i)).setNumber(i);
						
		 		AViewpointUc1.setSuccessEndcond(VP1);
		  }


		   if(failedEndCond){
			   VP1 = AViewpointUc1.getFailedEndcond();
			   VP2 = persistence.CViewpointUc.getFailedEndcond(AViewpointUc2);
			   for(int i=0;i<VP2.size();i++)
				     	VP1.add(VP2.elementAt(i));
			    	for(int i =0;i<VP1.size();i++)
			    			((CCondition)VP1.elementAt(i)).setNumber(i);
				AViewpointUc1.setFailedEndcond(VP1);
			}

				// When this flag is set, both the T1 and T2 step lists are merged. The same
				// applies to extension and variation below.
				if(successScenario){
					VP1 = AViewpointUc1.getSuccessScenarioT1();
					VP2 = persistence.CViewpointUc.getSuccessScenarioT1(AViewpointUc2);
					for(int i=0;i<VP2.size();i++)
						VP1.add(VP2.elementAt(i));
					for(int i=0;i<VP1.size();i++)
						((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
					
		  			for (int i = 0; i < VP1.size(); i++ )
						((CStep) VP1.elementAt(i)).setPosition(i);
					AViewpointUc1.setSuccessScenarioT1(VP1);
										
					VP1 = AViewpointUc1.getSuccessScenarioT2();
					VP2 = persistence.CViewpointUc.getSuccessScenarioT2(AViewpointUc2);
					for(int i=0;i<VP2.size();i++)
						VP1.add(VP2.elementAt(i));
					for(int i=0;i<VP1.size();i++)
						((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
					
					for (int i = 0; i < VP1.size(); i++ )
						((CStep) VP1.elementAt(i)).setPosition(i);
					AViewpointUc1.setSuccessScenarioT2(VP1);					
					
				}
					
				  if(extension){
					  VP1 = AViewpointUc1.getExtensionT1();
					  VP2 = persistence.CViewpointUc.getExtensionT1(AViewpointUc2);
					  for(int i=0;i<VP2.size();i++)
					   	 VP1.add(VP2.elementAt(i));
					  for(int i=0;i<VP1.size();i++)
						  ((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
				
		  				for (int i = 0; i < VP1.size(); i++ )
							((CStep) VP1.elementAt(i)).setPosition(i);
						AViewpointUc1.setExtensionT1(VP1); 
						
						VP1 = AViewpointUc1.getExtensionT2();
						VP2 = persistence.CViewpointUc.getExtensionT2(AViewpointUc2);
						for(int i=0;i<VP2.size();i++)
						 	 VP1.add(VP2.elementAt(i));
						for(int i=0;i<VP1.size();i++)
							((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
				
			  				for (int i = 0; i < VP1.size(); i++ )
								((CStep) VP1.elementAt(i)).setPosition(i);
							AViewpointUc1.setExtensionT2(VP1); 
				   }

				 if(variation){
					  VP1 = AViewpointUc1.getSubvariationT1();
					  VP2 = persistence.CViewpointUc.getSubvariationT1(AViewpointUc2);
					   for(int i=0;i<VP2.size();i++)
						   VP1.add(VP2.elementAt(i));
					   for(int i=0;i<VP1.size();i++)
							((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
				
		  				for (int i = 0; i < VP1.size(); i++ )
							((CStep) VP1.elementAt(i)).setPosition(i);
						AViewpointUc1.setSubvariationT1(VP1);
		
						VP1 = AViewpointUc1.getSubvariationT2();
						VP2 = persistence.CViewpointUc.getSubvariationT2(AViewpointUc2);
						 for(int i=0;i<VP2.size();i++)
						   	   	 VP1.add(VP2.elementAt(i));
						for(int i=0;i<VP1.size();i++)
								((CStep) VP1.elementAt(i)) .setStep(String.valueOf(i + 1));
										
			  				for (int i = 0; i < VP1.size(); i++ )
										((CStep) VP1.elementAt(i)).setPosition(i);
									AViewpointUc1.setSubvariationT2(VP1);
					}
					
					 
						  
			}
		}
	
	public void closeGroupVP(JFrame AGroupVPF){
		// If the frame is not registered, indexOf returns -1 and elementAt throws.
		int index = Global.groupViewpointFV.indexOf(AGroupVPF);	
		((JFrame) Global.groupViewpointFV.elementAt(index)).dispose();	
		Global.groupViewpointFV.removeElement(AGroupVPF);

		Global.menuBar.reload();
		Global.recocase.reload();
	}
	
	
	public void addGroupVP(JFrame AGroupVPF){
	
		Global.groupViewpointFV.addElement(AGroupVPF);	

		Global.menuBar.reload();
		Global.recocase.reload();
	}
	public void closeAllGroupViewpoint(){

			for ( int i=0; i<Global.groupViewpointFV.size(); i++ ) 
				((JFrame) Global.groupViewpointFV.elementAt(i)).dispose();	
		
			Global.groupViewpointFV.removeAllElements();
			Global.menuBar.reload();
			Global.recocase.reload();

		
	}
	
	public void saveAllGroupViewpoint(){
		
		// Every registered group frame must be a CGroupViewpoint, or the cast throws
		// ClassCastException.
		for ( int i=0; i<Global.groupViewpointFV.size(); i++ ) 
			((CGroupViewpoint) Global.groupViewpointFV.elementAt(i)).save();
	}

	public Vector getOpenViewpointsOfUc(business.CUsecase UC){
		Vector Viewpoints = new Vector();
			
		for(int i=0; i<Global.viewpointV.size();i++){
			business.CViewpoint VP = (business.CViewpoint) Global.viewpointV.elementAt(i);
			// Matching is by use case id; results keep the order of viewpointV.
			if(VP.getUsecase().getId()==UC.getId())
				Viewpoints.add(VP);
		}
		
		return Viewpoints;
	
	}
	
	public void createGroupVP(){
		String GVPname	= JOptionPane.showInputDialog(null,"Group Name ? ");
  	// Cancel returns null and an empty name is ignored, so a group is created only for a non-empty
  	// name.
  	if (!(GVPname == null || GVPname.equals(""))) {
	  		String id = CGroupVP.CreateGroupVP(GVPname,false);
  			new CGroupViewpoint(id);
  	}
	
	}  
      
}
