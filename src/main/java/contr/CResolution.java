package contr;

import business.Global;

import javax.swing.JFrame;

/**
 * Each method also reloads the main window after the frame list changes.
 */
public class CResolution 
{
	 
	  public void closeResolutionTable(JFrame AGroupVPF)
	  {
		
		  int index = Global.resolutionTableFV.indexOf(AGroupVPF);
		  ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(index)).dispose();
		  Global.resolutionTableFV.removeElement(AGroupVPF);
		  Global.recocase.reload();
	  }
	  
	  public void addResolutionTable(JFrame AGroupVPF)
	  {  
		  Global.resolutionTableFV.addElement(AGroupVPF);
		  Global.recocase.reload();
	  }
	  
	  public void closeAllResolutionTable()
	  {   
		 for (int i=0;i< Global.resolutionTableFV.size();i++)
		 {
			 ((javax.swing.JFrame)Global.resolutionTableFV.elementAt(i)).dispose();
		 }
		 // Emptying after the loop keeps indexes stable while disposing.
		 Global.resolutionTableFV.removeAllElements();
		 Global.recocase.reload();
	  }
}
