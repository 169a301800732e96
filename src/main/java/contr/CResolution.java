/*
 * Keeps Global.resolutionTableFV, the list of open resolution-table windows, in step as tables are
 * added and closed, reloading the main window after every change.
 */
package contr;

import business.Global;

import javax.swing.JFrame;

public class CResolution 
{
	 
	  public void closeResolutionTable(JFrame AResolutionTableF)
	  {
		
		  // The frame must already be in the list; it is disposed before being removed.
		  int index = Global.resolutionTableFV.indexOf(AResolutionTableF);
		  ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(index)).dispose();
		  Global.resolutionTableFV.removeElement(AResolutionTableF);
		  Global.recocase.reload();
	  }
	  
	  public void addResolutionTable(JFrame AResolutionTableF)
	  {  
		  Global.resolutionTableFV.addElement(AResolutionTableF);
		  Global.recocase.reload();
	  }
	  
	  public void closeAllResolutionTable()
	  {   
		 for (int i=0;i< Global.resolutionTableFV.size();i++)
		 {
			 ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(i)).dispose();
		 }
		 // Cleared after the loop so the indices being walked stay in place.
		 Global.resolutionTableFV.removeAllElements();
		 Global.recocase.reload();
	  }
}
