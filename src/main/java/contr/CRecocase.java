/*
 * Main-window controller that logs the user in, shows the project and use-case frames and opens
 * viewpoint frames by index. Frames are created once and cached in Global (projectF, usecaseF and
 * viewpointFV, which runs parallel to viewpointV), so later calls only make them visible again. It
 * also keeps the list of open resolution-table windows in Global.resolutionTableFV.
 */
package contr;

import business.CUser;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;

import gui.CLoginD;
import gui.CProjectF;
import gui.CUseCaseF;
import gui.CViewpointScenarioF;
import gui.CViewpointUseCaseF;

import java.util.Vector;

import javax.swing.JFrame;

public class CRecocase
{

	  public CUser showLogin()
	  {
		  CUser user = null;   
		  
		  // In test mode a fixed analyst user is set without asking for credentials.
		  if (Global.TEST)
		  {
		    user = new CUser((long)4, "Mira", null,null,true, true, true);
		    
		    Global.user = user;
		  }
		  else
		  {
		    // Loops until a valid user is found; a cancelled or rejected login asks again, so
		    // outside test mode the method returns only with a valid user.
		    while(user == null)
			{ 
		      new CLoginD(Global.recocase);
		      CUser aUser = gui.CLoginD.showDialog();
		      if (aUser != null)
			  {	  
		         // The dialog only collects login and password; the stored user is looked up by
		         // them.
		         user = persistence.CUser.getUser(aUser.getLogin(), aUser.getPassword());
			     if (user != null)
			     {	
				   if (user.isValid())
				   {	 
					 Global.user= user;
					 Global.clearMessage();
					 // Any previous project is closed after a successful login, so the session
					 // starts without one.
					 Global.contrProject.closeProject();
					 Global.addMessage("open a project !");
				   }
				   else { user = null; CError.showNoLogin(Global.recocase); }
			    }
			    else CError.showNoLogin(Global.recocase);
			
			   }
	        }
		  }
		  return user;
	  }
	  
	  public void showProject()
	  {
        // Created lazily for Global.project; projectF has to be reset to null for a frame to be
        // built for another project.
        if (Global.projectF == null)
		{
		  Global.projectF = new CProjectF(Global.project);
		 
		}
		Global.projectF.setVisible(true);    
	  }

	  public void showUseCase()
	  {
	        if (Global.usecaseF== null)
	          	  Global.usecaseF= new CUseCaseF(Global.usecase);
	       	  
	 		 Global.usecaseF.setVisible(true);    
	  }
	  
	  public void showViewpoint(int AIndex)
	  {
		  // AIndex must be valid for both viewpointV and viewpointFV, which hold a viewpoint and
		  // its frame (or null) at the same index.
		  business.CViewpoint viewpoint = (business.CViewpoint)Global.viewpointV.elementAt(AIndex);
		         
		// The use-case branch is taken when a fresh CViewpointUc is an instance of the viewpoint's
		// runtime class; every other viewpoint is treated as a scenario viewpoint.
		if (viewpoint.getClass().isInstance(new CViewpointUc()))
		   
		{
		        
		   CViewpointUseCaseF viewpointUcF = (CViewpointUseCaseF)Global.viewpointFV.elementAt(AIndex);	
			   
		   if (viewpointUcF== null)
		   {
		      // Actors are loaded into each use case before the frame is built with the list.
		      Vector usecaseV = persistence.CUsecase.getAllUsecasesOfProject(Global.project);
			     
			  if (usecaseV != null)
			  {
			     for (int i = 0; i < usecaseV.size(); i++)
				     ((business.CUsecase)usecaseV.elementAt(i)).setActors(persistence.CActor.getAllActorOfUsecase(((business.CUsecase)usecaseV.elementAt(i)).getId()));			 
			  }
		     
		     viewpointUcF = new CViewpointUseCaseF((CViewpointUc)Global.viewpointV.elementAt(AIndex),usecaseV);
			 // Storing the frame at the same index lets the next call reuse it instead of loading
			 // everything again.
			 Global.viewpointFV.setElementAt(viewpointUcF,AIndex);	
				
		   }
		   
		   viewpointUcF.setVisible(true);
			
		}
		else
		{
		        
		   CViewpointSc viewpointSc = (CViewpointSc)viewpoint;
		       
		   CViewpointScenarioF viewpointScF = (CViewpointScenarioF)Global.viewpointFV.elementAt(AIndex);	
			   
		   if (viewpointScF== null)
		   {
		      Vector usecaseV = persistence.CUsecase.getAllUsecasesOfProject(Global.project);
			     
			  
			  if (usecaseV != null)
			  {
			     for (int i = 0; i < usecaseV.size(); i++)
				     ((business.CUsecase)usecaseV.elementAt(i)).setActors(persistence.CActor.getAllActorOfUsecase(((business.CUsecase)usecaseV.elementAt(i)).getId()));			 
			  } 
		     
		     viewpointScF = new CViewpointScenarioF((CViewpointSc)Global.viewpointV.elementAt(AIndex));
			 Global.viewpointFV.setElementAt(viewpointScF,AIndex);	
				
		   }
		   
		   viewpointScF.setVisible(true);
			
		}  	  
		        	  
    }
	  
	  public void closeResolutionTable(JFrame AResolutionTableF)
	  {   
		  // The frame is looked up in the list of open tables, disposed and then removed from the
		  // list.
		  int index = Global.resolutionTableFV.indexOf(AResolutionTableF);
		  ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(index)).dispose();
		  Global.resolutionTableFV.removeElement(AResolutionTableF);
	  }
	  
	  public void addResolutionTable(JFrame AResolutionTableF)
	  {  
		  Global.resolutionTableFV.addElement(AResolutionTableF);
	  }
	  
	  public void closeAllResolutionTable()
	  {   
		 for (int i=0;i< Global.resolutionTableFV.size();i++)
		 {
			 ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(i)).dispose();
		 }
		 // The list is cleared only after the loop, so disposing does not shift the indices being
		 // walked.
		 Global.resolutionTableFV.removeAllElements();
	  }

}
