/*
 * Hosts a CViewpointScenarioP panel in a frame under a toolbar with Save, Verify Rules, Delete,
 * Minimize and close buttons. Each action reads the current viewpoint from the panel and hands it
 * to Global.contrViewpoint, usually after registering this frame with setFrame. Global.error works
 * as a shared flag: it is cleared before the panel is read and checked afterwards, so only a
 * failure raised during that read stops a save or verification and shows the "required fields"
 * message instead.
 */
package gui;

import business.CViewpoint;
import business.CViewpointSc;
import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CViewpointScenarioF extends JFrame {


  JFrame               frameF                = null;
  CViewpointScenarioP  viewpointScenarioP    = null;
  private JButton      saveB                 = null;

  /**
   * Constructor
   *
   */
  public CViewpointScenarioF(CViewpointSc AViewpointSc) {

		super("scenario viewpoint");
    
	  // Kept in a field because inside the anonymous listeners below "this" means the listener,
	  // not the frame.
	  frameF = this;
	  init(AViewpointSc);
		// Packing after init sizes the frame to the panel and toolbar that init has just added.
		pack();
  }

  /**
   * Create the frame
   *
   */
  private void init(CViewpointSc AViewpointSc) {
  
    viewpointScenarioP = new CViewpointScenarioP(this,AViewpointSc);
  	
  	saveB = new JButton("Save", Global.imageIconSave);
    saveB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The frame is registered before reading the panel, so the controller works against this
        // frame.
        Global.contrViewpoint.setFrame(frameF);
        // Cleared first so that a true value after getViewpointSc can only come from this read of
        // the panel.
        Global.error = false;
        CViewpointSc vpsc = viewpointScenarioP.getViewpointSc();
        if (!Global.error){
        	   // The explicit Save button passes true; doSave, used when closing, passes false for
        	   // the same call.
        	   Global.contrViewpoint.saveViewpoint(vpsc,true);
        }
        else
           JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
       }
    });
	  JButton verifyB = new JButton("Verify Rules", Global.imageIconVerify);
    verifyB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Global.error = false;
        // The same clear-then-check use of Global.error as in Save decides whether verification
        // runs.
        CViewpoint viewpoint = viewpointScenarioP.getViewpointSc();
        if (!Global.error){
        	Global.contrViewpoint.setFrame(frameF);
        	Global.contrViewpoint.verifyViewpoint(viewpoint);
        	JOptionPane.showMessageDialog(null, "Done!");
        	// Refills the panel after verification, via CViewpointScenarioP.reload.
        	reload();
        } else
            JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
       
      }
    });
    JButton deleteB = new JButton("Delete", Global.imageIconDelete);
    deleteB.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int sure = JOptionPane.showConfirmDialog(frameF,
              "Are you sure ? ",
              "delete viewpoint",
              JOptionPane.YES_NO_OPTION);
          // Any answer other than Yes, including closing the dialog, leaves the viewpoint
          // untouched.
          if (sure != JOptionPane.YES_OPTION) {
            return;
          }
          Global.contrViewpoint.deleteViewpoint(viewpointScenarioP.getViewpointSc());
        }
      });
    
    JButton closeB = new JButton("close", Global.imageIconClose);
    closeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int option = JOptionPane.showConfirmDialog(null,
            "Do you want to save",
            "Save",
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        // On Yes the viewpoint is closed only if doSave left Global.error false, so a failed read
        // keeps the frame's data open for correction.
        if (option == JOptionPane.YES_OPTION) {
          doSave();
          if (!Global.error){
             Global.contrViewpoint.closeViewpoint(viewpointScenarioP.getViewpointSc());
          }
        }
        // On No the viewpoint is closed without saving; Cancel, or dismissing the dialog, matches
        // neither branch and does nothing.
        if (option == JOptionPane.NO_OPTION) {
        	 Global.contrViewpoint.closeViewpoint(viewpointScenarioP.getViewpointSc());  
        }
        // cancel->do nothing
      }
    });
    JButton minimizeB = new JButton("Minimize", Global.imageIconMinimize);
    minimizeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  // Only disposes the window: nothing is saved and closeViewpoint is not called.
    	  frameF.dispose();
      }
    });

    JPanel buttonPR = new JPanel();
    buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
    JPanel buttonPL = new JPanel();
    buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
    buttonPL.add(saveB);
    buttonPL.add(verifyB);
    buttonPL.add(deleteB);
    buttonPR.add(minimizeB);
    buttonPR.add(closeB);
    // Edit buttons sit left-aligned and window buttons right-aligned in one bar, which is placed
    // above the panel.
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new BorderLayout());
    buttonP.add(buttonPL, BorderLayout.WEST);
    buttonP.add(buttonPR, BorderLayout.EAST);

    getContentPane().add(viewpointScenarioP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.NORTH);

  }

  /**
   * Save data before close
   *
   */
  public void doSave() {
    // Same clear-read-check sequence as the Save button, but it passes false and is public so the
    // close action can reuse it.
    Global.contrViewpoint.setFrame(frameF);
    Global.error = false;
    CViewpointSc vpsc = viewpointScenarioP.getViewpointSc();
    if (!Global.error){
       Global.contrViewpoint.saveViewpoint(vpsc, false);
    }
    else
      JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
  }
  /**
   * reset the viewpoint frame
   *
   */
  public void reload() {
    viewpointScenarioP.reload();
  }

}
