/*
 * Shows one project in a window: a CProjectP panel fills the centre and a button bar sits above
 * it, with Save and Delete on the left and Minimize and Close Project on the right. Save and
 * Delete act only when Global.user is an analyst and otherwise show the no-rights error, while
 * Close and Minimize go straight to Global.contrProject. The frame registers itself with the
 * project controller before building its contents. Both save and delete take the project from the
 * panel, not the one passed to the constructor.
 */
package gui;

import business.CProject;
import business.Global;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CProjectF extends JFrame {
  /**
   * Same object as this; the listeners use it as the owner of their confirmation dialogs.
   */
  JFrame frameF = null;
  CProjectP projectP = null;
  private CProject project = null;
  private JButton saveB = null;

  public CProjectF(CProject AProject) {
    super("Project");
    project = AProject;
    frameF = this;
    contr.CProject.setFrame(this);

    init();

    pack();
  }

  //init Frame
  private void init() {
    projectP = new CProjectP(project);

    saveB = new JButton("Save", Global.imageIconSave);
    saveB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
      }
    });

    JButton deleteB = new JButton("Delete", Global.imageIconDelete);
    deleteB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        if(Global.user.isAnalyst()) {
          // Deletion needs two Yes answers in a row; No, or closing either dialog, returns without
          // touching the project.
          int sure = JOptionPane.showConfirmDialog(frameF,"Are you sure you want to delete this Project?","delete project",JOptionPane.YES_NO_OPTION);
          if (sure!=JOptionPane.YES_OPTION)
          {
          //do nothing
          return;
          }
          sure = JOptionPane.showConfirmDialog(frameF,"Are you sure you want to DELETE this Project?   (This will also delete the related use cases and viewpoints)","delete project",JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE);
          if (sure!=JOptionPane.YES_OPTION)
          {
          //do nothing
          return;
          }

          Global.contrProject.deleteProject(projectP.getProject());
        }
        else {
          CError.showNoRights(Global.recocase);
        }

      }
    });

    JButton closeB = new JButton("Close Project", Global.imageIconClose);
    closeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Global.contrProject.closeProject();
      }
    });

    JButton minimizeB = new JButton("Minimize", Global.imageIconMinimize);
    minimizeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Global.contrProject.hideProject();
      }
    });

    JPanel buttonPR = new JPanel();
    buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT,1,1));

    JPanel buttonPL = new JPanel();
    buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT,1,1));
    buttonPL.add(saveB);
    buttonPL.add(deleteB);

    buttonPR.add(minimizeB);
    buttonPR.add(closeB);

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new BorderLayout());
    buttonP.add(buttonPL, BorderLayout.WEST);
    buttonP.add(buttonPR, BorderLayout.EAST);

    getContentPane().add(projectP, BorderLayout.CENTER);
    // The content pane keeps its default BorderLayout, so the panel takes the centre and the
    // button bar the top edge.
    getContentPane().add(buttonP, BorderLayout.NORTH);
  }

  public void save( ) {
    if(Global.user.isAnalyst()) {
      // Cleared before reading the panel, so a flag left over from earlier work cannot block this
      // save; after getProject the flag shows only what was raised since this reset.
      Global.error = false;
      // This local shadows the field and is the panel's current project; a null here is reported
      // like a failed field check.
      CProject project = projectP.getProject();

      if(!Global.error && project != null) {
        Global.contrProject.saveProject(project);
      }
      else {
        JOptionPane.showMessageDialog(null,"Please make sure all the required fields are filled");
      }
    }
    else {
      CError.showNoRights(Global.recocase);
    }
  }
}
