/*
 * Collects a name in a modal dialog and creates a new project from it through Global.contrProject.
 * When no project is open yet, the new project is then opened and shown, using the matching
 * instance read back from persistence where one has the same id. The dialog registers itself with
 * the project controller on construction. It is disposed after a create, on Cancel, or when its
 * window is closed.
 */
package gui;

import business.Global;

import contr.CProject;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CProjectNewD extends JDialog {
  CProjectNewD dialogD = null;

  public CProjectNewD(JFrame AParent) {
    // Modal: while it is visible, input to the parent frame is blocked.
    super(AParent, "New Project", true);
    dialogD = this;

    CProject.setDialog(this);
    init();
    pack();
  }
  JTextField nameTF = null;

  //init Frame
  private void init() {
    JPanel projectP = new JPanel();

    JLabel nameL = new JLabel("name:*");
    projectP.add(nameL);
    nameTF = new JTextField(30);
    projectP.add(nameTF);

    JButton newB = new JButton("Create Project",Global.imageIconProject);
    newB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Any name of at least one character is accepted, spaces included; an empty field gets the
        // error message and keeps the dialog open.
        if(nameTF.getText()!= null && nameTF.getText().length()>=1) {
          Global.error=false;
          // Built with id -1L; the loop below compares stored ids against newProject only after
          // createProject has run on it.
          business.CProject newProject= new business.CProject(-1L,nameTF.getText(),null,null);

          Global.contrProject.createProject(newProject);

          if(!Global.ProjectIsOpen) {
            Vector projects = persistence.CProject.getAllProject();

            // Scans every stored project; on an id match newProject is replaced by the stored
            // instance, and if none matches the locally built object is opened as it is.
            for (int i =0 ;i< projects.size();i++) {
              if (((business.CProject)projects.elementAt(i)).getId()==newProject.getId()) {
                newProject= (business.CProject)projects.elementAt(i);
                System.out.println(newProject.getId() + "*************");
              }
            }
            Global.contrProject.openProject(newProject);                            //open project
            Global.contrRecocase.showProject();                                     //show project
          }

          dialogD.dispose();
        }
        else
        {
          JOptionPane.showMessageDialog(null,"Error in name");
        }

      }
    });

    JButton cancelB = new JButton("Cancel",Global.imageIconClose);
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialogD.dispose();
      }
    });

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER,20,30));
    buttonP.add(newB);
    buttonP.add(cancelB);

    getContentPane().add(projectP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    // Closing the window from its title bar disposes the dialog, as Cancel does.
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          dialogD.dispose();
                        }
                      });
  }

  //show dialog
  public void showDialog() {
    dialogD.setLocationRelativeTo(null);
    dialogD.setVisible(true);
  }
}
