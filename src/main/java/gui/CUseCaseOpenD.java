/*
 * Modal dialog that lets the user pick a use case by name from the supplied vector and open it
 * through Global.contrUsecase. Combo box positions match vector indexes, so the selected index
 * picks the CUsecase directly. The full Open button also asks Global.contrRecocase to show the use
 * case, while the minimised variant only opens it; with nothing selected, both pass null. Cancel
 * and the window's close box dispose the dialog.
 */
package gui;

import business.CUsecase;
import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CUseCaseOpenD extends JDialog
{
   /**
    * Kept so the anonymous listeners and showDialog can refer to the dialog.
    */
   CUseCaseOpenD dialogD = null;

   private CUsecase useCase = null;
   Vector useCaseV = null;
   JComboBox nameCB = null;

   public CUseCaseOpenD(JFrame AParent, Vector AUseCaseV)
   {
      super(AParent, "Open Use Case", true);
      useCaseV = AUseCaseV;
      dialogD = this;
      contr.CUsecase.setDialog(this);
      this.init();
      this.pack();
   }//CUseCaseOpenD

   private void init()
   {
      //------------------------------------
      // use case panel
      //------------------------------------
      JPanel useCaseP = new JPanel();
      useCaseP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));

      JLabel nameL = new JLabel("name:");
      useCaseP.add(nameL);

      nameCB = new JComboBox();
      for(int i=0; i < useCaseV.size(); i++)
      {
         // Names are added in vector order, so combo index i is useCaseV element i; an empty
         // vector leaves the box empty and the selected index at -1.
         nameCB.addItem( ( (CUsecase) useCaseV.elementAt(i)).getName());
      }//for
      useCaseP.add(nameCB);
      //------------------------------------

      //------------------------------------
      // button panel
      //------------------------------------
      JButton openB = new JButton("Open Use Case", Global.imageIconSUC);
      openB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               if(nameCB.getSelectedIndex() != -1)
               {
                  Global.contrUsecase.openUsecase( (CUsecase) useCaseV.elementAt(nameCB.getSelectedIndex()));
                  //show the use case
                   Global.contrRecocase.showUseCase();

               }
               else
                  Global.contrUsecase.openUsecase(null);
            }
          }
      );

      JButton openMB = new JButton("Open (Minimised)", Global.imageIconMinimize);
      openMB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               if(nameCB.getSelectedIndex() != -1)
                  Global.contrUsecase.openUsecase( (CUsecase) useCaseV.elementAt(nameCB.getSelectedIndex()));
               else
                  Global.contrUsecase.openUsecase(null);
            }
          }
      );
      JButton cancelB = new JButton("Cancel");
      cancelB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { dialogD.dispose(); }
          }
      );
      JPanel buttonP = new JPanel();
      buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
      buttonP.add(openMB);
      buttonP.add(openB);
      buttonP.add(cancelB);
      //------------------------------------

      getContentPane().add(useCaseP, BorderLayout.CENTER);
      getContentPane().add(buttonP, BorderLayout.SOUTH);

      addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) { dialogD.dispose(); }});
   }//init

   /**
    * Centres the dialog on screen; because the dialog is modal, setVisible blocks the caller until
    * the dialog is disposed.
    */
   public void showDialog()
   {
      dialogD.setLocationRelativeTo(null);
      dialogD.setVisible(true);
   }//showDialog

}
