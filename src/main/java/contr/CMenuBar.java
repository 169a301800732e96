/*
 * Menu-bar actions that turn each menu choice into a dialog or a call on the controllers and
 * shared state held in Global. Project and use-case actions fetch lists from the persistence layer
 * and show an open dialog only when the list has entries, otherwise a message. Viewpoint and
 * group-viewpoint actions are passed on to Global.contrViewpoint.
 */
package contr;

import business.Global;

import gui.CFCAF;
import gui.CGroupVP;
import gui.CProjectNewD;
import gui.CProjectOpenD;
import gui.CUseCaseOpenD;
import gui.CViewpointOpenD;

import java.util.Vector;

import javax.swing.JOptionPane;

import persistence.CViewpointUc;

public class CMenuBar 
{
  public void newProject()
  {
    new CProjectNewD(Global.recocase).showDialog();
    
  }
  
  public void openProject()
  {   
    Vector projectV = new Vector();
    // The list from persistence replaces the empty vector, so the size test below relies on
    // getAllProject returning a vector rather than null.
    projectV= persistence.CProject.getAllProject();
    if (projectV.size()>0)
    {
      CProjectOpenD projectD = new CProjectOpenD(Global.recocase,projectV);
      projectD.showDialog();
    }
    else
    {
      // With no stored projects an error is shown instead of an empty dialog.
      CError.showNoProjects(Global.recocase);
    }
    
   }
  
  public boolean closeProject()
  {
    // Returns the project controller's answer on whether the project was closed.
    return Global.contrProject.closeProject();
     
  }
  
  public void saveProject()
  {
	// Saving does nothing until the project frame has been built by showing the project.
	if (Global.projectF!=null)
	   Global.projectF.save();
  }

  //use case
  
   public void openUsecase()
  {
	  // Only one use case may be open at a time, and use cases are listed for Global.project, so a
	  // project should be open.
	  if (Global.usecase== null)
	  { 
	      // show all use cases in project 
	      Vector usecaseV = persistence.CUsecase.getAllUsecasesOfProject(Global.project);

	      // A null list and an empty list both lead to the message instead of the dialog.
	      if (usecaseV != null && usecaseV.size() > 0)
	      {
	        CUseCaseOpenD useCaseD = new CUseCaseOpenD(Global.recocase,usecaseV);
	        useCaseD.showDialog();
	      }
	      else
	      {
	    	  JOptionPane.showMessageDialog(Global.recocase, "There are no usecases.");
	      }
	 }
	 else  JOptionPane.showMessageDialog(null, "You can only have one shared use case open at a time");
  }
  
  public void closeUseCase()
  {
      Global.contrUsecase.useCaseFrame().close();
  }

 
  public void saveUsecase()
  {
	 	 // Does nothing when no use-case frame exists.
	 	 if (Global.usecaseF!= null)
	    		 Global.usecaseF.doSave();
  }
 
  // scenarios
  public void newScenario()
  {
  }
  public void openScenario()
  {
    
  }

  public void openViewpoint()
  { 
	  
	  // The hint is shown only while showDialog runs and is cleared once it returns.
	  Global.addMessage("mark a viewpoint and choose 'open viewpoint' !");
	  
	  CViewpointOpenD viewpointD = new CViewpointOpenD(Global.recocase);
      viewpointD.showDialog();
      Global.clearMessage();
  }
 
  public void saveAllViewpoint()
  { 
	  Global.contrViewpoint.saveAllViewpoint();
  }
   
  public void closeAllViewpoint()
  {   
	  // Any answer other than Yes, including closing the confirmation box, leaves the viewpoints
	  // open.
	  int sure =  JOptionPane.showConfirmDialog (null, "Closing all viewpoints \n Do you want to continue? ",
			  "Closing all viewpoints", JOptionPane.YES_NO_OPTION) ;
      if (sure == JOptionPane.YES_OPTION)
	  {
    	  Global.contrViewpoint.closeAllViewpoint();
	  }
   }
   
  public void closeAllGroupViewpoint()
  {   
	  Global.contrViewpoint.closeAllGroupViewpoint();
  }
  public void saveAllGroupViewpoint()
  {   
	  Global.contrViewpoint.saveAllGroupViewpoint();
  }
  
  public void createGroupVP()
  { 
	  Global.contrViewpoint.createGroupVP();
  }
  public void openGroupVP()
  {
	  new CGroupVP(null);
	  
  }
  
  
  /**
   * Only Global.TYPE_VP_USECASE is handled; null or any other value does nothing and opens no
   * window.
   */
  public void newFCA(String result)
  {
	  
	  Vector allFCAViewpointV = new Vector();
	  if (result != null && result.equals(Global.TYPE_VP_USECASE))
	  {
	      Vector allUsecaseV = persistence.CUsecase.getAllUsecasesOfProject(Global.project);
	      if (allUsecaseV!=null)
	          for(int i =0; i<allUsecaseV.size();i++)
	          {   
	               // Each entry is a two-element vector with the use case at index 0 and its
	               // use-case viewpoints at index 1, so three use cases give three such pairs.
	               Vector ucVpV = new Vector();
	               ucVpV.add(allUsecaseV.elementAt(i));
	               ucVpV.add(CViewpointUc.getAllViewpointUcOfUsecase((business.CUsecase)allUsecaseV.elementAt(i)));     
	               allFCAViewpointV.add(ucVpV);
	                                 
	          }
	 
	      // The window is opened even when the project has no use cases, and then gets an empty
	      // list.
	      new CFCAF(allFCAViewpointV,Global.TYPE_VP_USECASE);
	 
	  }
  }
  
  
 
}
