/*
 * Hosts a use case editing panel (CUseCaseP) under a toolbar whose buttons actionPerformed
 * dispatches by action command. Save, verify, insert and close share one pattern: clear
 * Global.error, read the use case back from the panel with getUsecase, and pass it to
 * Global.contrUsecase only if Global.error is still false, otherwise asking the user to fill in
 * the required fields. The constructor registers the frame with contr.CUsecase before building the
 * panel. Closing is refused while any group viewpoint or diagram windows listed in Global are
 * still open.
 */
package gui;

import business.CStep;
import business.CStepStrT1;
import business.CUsecase;
import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CUseCaseF
   extends JFrame
   implements ActionListener
{
   ImageIcon imageIcon = null;
   JFrame frameF = null;

   //buttons
   private JButton saveB = null;
   private JButton helpB = null;
   private JButton verifyB = null;
   private JButton closeB = null;
   private JButton minimizeB = null;
   private JButton documentB = null;

   private CUseCaseP usecaseP;

   public CUseCaseF(CUsecase AUsecase)
   {
      super("Use Case");
      frameF = this;
      contr.CUsecase.setFrame(this);
      this.init(AUsecase);
      this.pack();
   }//CUseCaseF

   private void init(CUsecase AUsecase)
   {
      usecaseP = new CUseCaseP(this, AUsecase);

      saveB = new JButton("Save", Global.imageIconSave);
      saveB.setActionCommand("Save");
      saveB.addActionListener( this );

      verifyB = new JButton("Verify", Global.imageIconVerify);
      verifyB.setActionCommand("Verify");
      verifyB.addActionListener( this );

      helpB = new JButton("Help", Global.imageIconHelp);
      helpB.setActionCommand("Help");
      helpB.addActionListener( this );

      documentB = new JButton("Create Document", Global.imageIconDocument);
      documentB.setActionCommand("Document");
      documentB.addActionListener( this );

      closeB = new JButton("Close", Global.imageIconClose);
      closeB.setActionCommand("Close");
      closeB.addActionListener( this );

      minimizeB = new JButton("Minimize",Global.imageIconMinimize );
      minimizeB.setActionCommand( "Minimize" );
      minimizeB.addActionListener( this );


      JPanel buttonPR = new JPanel();
      buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT,1,1));

      JPanel buttonPL = new JPanel();
      buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT,1,1));
      buttonPL.add(saveB);
      buttonPL.add(verifyB);
      buttonPL.add(documentB);
      buttonPL.add(helpB);

      buttonPR.add(minimizeB);
      buttonPR.add(closeB);


      JPanel buttonP = new JPanel();
      buttonP.setLayout(new BorderLayout());
      buttonP.add(buttonPL, BorderLayout.WEST);
      buttonP.add(buttonPR,BorderLayout.EAST);


      getContentPane().add(usecaseP, BorderLayout.CENTER);
      getContentPane().add(buttonP, BorderLayout.NORTH);
   }//init

   public void doSave()
   {
      // getUsecase signals missing required fields by setting Global.error, so the flag is cleared
      // before each read.
      Global.error = false;
      CUsecase UC = usecaseP.getUsecase();
      if(Global.error == false)
         Global.contrUsecase.saveUsecase(UC);
      else
         JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
   }//doSave

   public void reload()
   {
      usecaseP.reload();
   }//reload



   /**
    * With move set, GnewStep asks whether the sentence goes into the main scenario (1) or an
    * extension (2); without move it always goes into the main scenario. Any other answer inserts
    * nothing, but the use case is still saved.
    */
   public void insert(String s, boolean move)
   {
      int opt;
      if(move)
      {
         GnewStep insertSDlg = new GnewStep();
         opt = insertSDlg.showDialog();//ask where to insert the step

         //show the use case again
         Global.contrUsecase.showUseCase();
      }
      else
         opt = 1;

      //insert the item into the custom view of the scenario
      if(opt == 1)
         usecaseP.insertItemMain(s,-1);
      else if(opt == 2)
      	usecaseP.insertItemExt(s,-1);


     //save the frame
      Global.error = false;
      // Saves without asking; if required fields are missing, nothing is saved and no message is
      // shown.
      CUsecase UC = usecaseP.getUsecase();
      if(Global.error == false)
         Global.contrUsecase.saveUsecase(UC);
  }//insert

  /**
   * Appends a step directly to Global.usecase's success scenario: if the last step has position 7
   * and level-0 label "3", the new step gets position 8 and label "4"; with no steps it starts at
   * position 0 with label "1" and is inserted on its own.
   */
  public void OLDinsert(String sentence, boolean move)
  {
  	CUsecase uc = Global.usecase;
    Vector steps = uc.getSuccessScenarioT1();

    CStep bigStep = null;
    int position = 0;
    String step = "1";
    if(steps.size() > 0)
    {
      bigStep = (CStep)steps.elementAt(steps.size() - 1);
      position = bigStep.getPosition()+1;
      // The first level of the last step's label must be numeric text, or the Integer constructor
      // throws NumberFormatException.
      step = "" + (new Integer(bigStep.getLevel(0)).intValue() + 1) + "" ;
    }

    CStepStrT1 newStep = new CStepStrT1(0L, position, step, sentence, "");
    newStep.redoPhrases();

    if(bigStep == null)
      newStep.insertStep(steps);
    else
      newStep.insertAfterStep(steps, bigStep);

    // Reloads the registered use case frame, if there is one, so it shows the new step; with move
    // set, the use case is then shown and the last item is moved.
    if(Global.usecaseF != null)
       Global.usecaseF.reload();


    if(move)
    {
      Global.contrUsecase.showUseCase();
      usecaseP.moveItem(steps.size() - 1);
    }//if
  }//insert

  /**
   * Returns true only when the controller closed the use case; false means the frame stays open.
   */
  public boolean close()
  {
    // Open viewpoint and diagram windows are checked before the save prompt, so the user is never
    // asked to save when closing would be refused anyway.
    if(Global.groupViewpointFV.size() > 0)
    {
       JOptionPane.showMessageDialog(this.frameF, "Cant close: Group Viewpoints belonging to this use case are still open");
       return false;
    }//if

    if(Global.diagramFV.size() > 0)
    {
       JOptionPane.showMessageDialog(this.frameF, "Cant close: diagrams belonging to this use case are still open");
       return false;
    }//if

    int option = JOptionPane.showConfirmDialog(this.frameF, "Do you want to save", "Save", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Yes: save, then close, but stay open if required fields are missing. No: close
    // without saving. Cancel or dismissing the dialog returns false.
    if(option == JOptionPane.YES_OPTION)
    {
       Global.error = false;
       CUsecase UC = usecaseP.getUsecase();
       if(Global.error == false)
       {
          Global.contrUsecase.saveUsecase(UC);
          Global.contrUsecase.closeUsecase();
          return true;
       }//if
       else
      {
         JOptionPane.showMessageDialog(this.frameF, "Please make sure all the required fields are filled");
         return false;
      }//if
    }
    else if(option == JOptionPane.NO_OPTION)
    {
       //no save
       Global.contrUsecase.closeUsecase();
       return true;
    }//if
    return false;
  }//close

   public void actionPerformed(ActionEvent e)
   {
      if(e.getActionCommand().equals("Save"))
      {
         this.doSave();
      }//if
      else if(e.getActionCommand().equals("Verify"))
      {
         // Verification runs only on a complete use case; afterwards the panel is reloaded from
         // the use case.
         Global.error = false;
         CUsecase uc = usecaseP.getUsecase();
         if(Global.error == false)
         {
            Global.contrUsecase.verifyUsecase(uc);
            JOptionPane.showMessageDialog(null, "Done!");
            this.reload();
         }//if
         else
            JOptionPane.showMessageDialog(null, "Please make sure all the required fields are filled");
      }//if
      else if(e.getActionCommand().equals("Help"))
      {
         JOptionPane.showMessageDialog(this.frameF, "help goes here");
      }//if
      else if(e.getActionCommand().equals("Close"))
      {
         this.close();
      }//if
      else if(e.getActionCommand().equals("Minimize"))
      {
         // Hides through the controller instead of iconifying the frame.
         Global.contrUsecase.hideUsecase();
      }//if
      else if(e.getActionCommand().equals("Document"))//case of a Use Case Report
      {
         // The report uses the panel's current contents without checking Global.error, so it can
         // be built for an incomplete use case.
         GReport report = new GReport();
         CUsecase UC = usecaseP.getUsecase();
         report.UCReport(UC);
         report.showDialog();
      }//if
   }//actionPerformed

}//CUseCaseF
