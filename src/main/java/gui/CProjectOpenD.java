/*
 * Lets the user pick one project by name from a given vector in a modal dialog and hands the
 * chosen one to Global.contrProject to open. The vector is read once, when the combo box is filled
 * in init. The dialog registers itself with the project controller in its constructor.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CProjectOpenD extends JDialog {
  CProjectOpenD dialogD = null;
  Vector projectV = null;
  JComboBox nameCB = null;

  public CProjectOpenD(JFrame AParent, Vector AProjectV) {
    super(AParent, "Open Project", true);
    projectV = AProjectV;

    dialogD = this;

    CProject.setDialog(this);
    init();
    pack();

  }

  //init Frame
  private void init() {
    JPanel projectP = new JPanel();
    projectP.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));

    JLabel nameL = new JLabel("name:");
    projectP.add(nameL);


    nameCB = new JComboBox();
    // Item i of the combo box is the name of element i of projectV, which lets the Open handler
    // map the selection back by index; two projects with the same name stay separate entries.
    for (int i = 0; i < projectV.size(); i++) {
      nameCB.addItem(((business.CProject)projectV.elementAt(i)).getName());
    }
    projectP.add(nameCB);


    JButton openB = new JButton("open project",Global.imageIconProject);
    openB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Open leaves the dialog as it is; only Cancel and the window's close button dispose it
        // here.
        Global.contrProject.openProject((business.CProject)projectV.elementAt(nameCB.getSelectedIndex()));
      }
    });

    JButton cancelB = new JButton("cancel");
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialogD.dispose();
      }
    });

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
    buttonP.add(openB);
    buttonP.add(cancelB);

    getContentPane().add(projectP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    // Closing the window disposes the dialog, as Cancel does.
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          dialogD.dispose();
                        }
                      });
  }

  public void showDialog() {
    setLocationRelativeTo(null);
    // Since the dialog is modal, this call returns only after the dialog is disposed.
    setVisible(true);
  }
}
