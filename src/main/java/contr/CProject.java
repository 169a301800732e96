/*
 * Project controller that creates, opens, saves, closes and deletes projects through the
 * persistence layer and keeps the shared state in Global in step. The static dialog and frame are
 * set by the GUI beforehand: openProject disposes the dialog and closeProject disposes the frame.
 * Each successful open or close ends by reloading the menu bar and the main window.
 */
package contr;

import business.Global;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CProject{
	
    /**
     * Shared by all instances; setDialog must have been called before a project is opened, because
     * openProject disposes it.
     */
    static JDialog dialogD = null;
    /**
     * Owner of the confirmation boxes, disposed when the project closes.
     */
    static JFrame frameF = null;
    
    
    public static void setFrame(JFrame AFrameF)
    {
      frameF = AFrameF;
    }
    
    public static void setDialog(JDialog ADialogD)
    {
      dialogD = ADialogD;
    }
	
	public CProject(){
	}
	
	public void createProject(business.CProject AProject)
	{
	 persistence.CProject.insertProject(AProject);
	}
	
	public void openProject(business.CProject AProject)
	{ 
	
	  // Defaults to Yes, so no question is asked when no project is open.
	  int sure=JOptionPane.YES_OPTION;  
	  if (Global.project != null)
	  {
		  sure =  JOptionPane.showConfirmDialog (frameF, "Opening the project will close the previous project \n Do you want to continue? ",
				  "Open Project", JOptionPane.YES_NO_OPTION) ;
	  }
	  // closeProject is evaluated last, only after the user agreed; it may ask again and return
	  // false, which leaves the current project as it was.
	  if (AProject != null && sure == JOptionPane.YES_OPTION && (closeProject()))
	  {
	    Global.clearMessage();
		Global.project = AProject;
		
		dialogD.dispose();
		// Dropping the project frame makes the next showProject build one for the new project.
		Global.projectF = null;
		Global.setProjectIsOpen();
		Global.menuBar.reload();
		Global.recocase.reload();
	  }
	}

	
	public void saveProject(business.CProject AProject)
	{
		
		// Only analysts may save; anyone else gets an error and nothing is written.
		if (!Global.user.isAnalyst())
		{
		  CError.showNoRights(Global.recocase);
		  return;
		}
		
	 persistence.CProject.updateProject(AProject);
	 Global.recocase.reload();
	 Global.projectF.setVisible(true);
	  
		
	}
	
	public boolean closeProject()
	{
		int sure=JOptionPane.YES_OPTION;   
		// Confirmation is asked only when a use case or viewpoint is open; otherwise the close
		// goes ahead silently.
		if (Global.project != null && (Global.UseCaseIsOpen || Global.ViewpointIsOpen))
		{
			sure =  JOptionPane.showConfirmDialog (frameF, "Closing the project will close all viewpoints \n Do you want to continue? ",
					"Open Project", JOptionPane.YES_NO_OPTION) ;
		}
		
		if (sure == JOptionPane.YES_OPTION)
		{
			if (Global.project != null && Global.project.hasSynonymTableFrame())
			{
				Global.project.resetSynonymTable();
			}
			
		  Global.closeAll();
		  Global.project = null;
		  
		  if (frameF != null)
			frameF.dispose();
		  
		  Global.setProjectIsNotOpen();
		  Global.menuBar.reload();
		  Global.recocase.reload();
		  Global.clearMessage();
		  
		  return true;
		}
		else
			return false;  
	}
	
	public void hideProject()
	{
	 Global.projectF.setVisible(false);
	}
	
	public void deleteProject(business.CProject  AProject)
	{
		// Deletion happens only after the current project was closed; if the user declines,
		// nothing is deleted.
		if (AProject != null && (closeProject()))
		{
		  persistence.CProject.deleteProject(AProject);
		  
		}
	  
	}
	
}
