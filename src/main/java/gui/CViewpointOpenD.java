package gui;

import business.CUsecase;
import business.CViewpointAgent;
import business.CViewpointUc;
import business.Global;

import contr.CError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Modal dialog that lists the use cases of the open project, each with its use-case viewpoints.
 * The user marks a viewpoint and opens it, or marks a use case and creates a viewpoint of it for
 * one of his viewpoint agents.
 */
public class CViewpointOpenD extends JDialog {
  CViewpointOpenD dialogD = null;
  JTree viewpointT = null;

  public CViewpointOpenD(JFrame AParent) {
    super(AParent, "Open Viewpoint", true);
    dialogD = this;
    init();
    pack();
  }

  //init Frame
  private void init() {
    // One node per use case, with its viewpoints below it. getAllViewpointUcOfUsecase gives each
    // viewpoint its use case, which openViewpoint needs.
    DefaultMutableTreeNode rootN = new DefaultMutableTreeNode(Global.project.getName());
    Vector usecaseV = persistence.CUsecase.getAllUsecasesOfProject(Global.project);
    for (int i = 0; usecaseV != null && i < usecaseV.size(); i++) {
      CUsecase usecase = (CUsecase) usecaseV.elementAt(i);
      DefaultMutableTreeNode usecaseN = new DefaultMutableTreeNode(usecase);
      Vector viewpointV = persistence.CViewpointUc.getAllViewpointUcOfUsecase(usecase);
      for (int j = 0; j < viewpointV.size(); j++)
        usecaseN.add(new DefaultMutableTreeNode(viewpointV.elementAt(j)));
      rootN.add(usecaseN);
    }
    viewpointT = new JTree(rootN);
    viewpointT.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    for (int i = 0; i < viewpointT.getRowCount(); i++)
      viewpointT.expandRow(i);
    JScrollPane viewpointSP = new JScrollPane(viewpointT);
    viewpointSP.setPreferredSize(new Dimension(350, 250));

    JButton openB = new JButton("open viewpoint", Global.imageIconUC);
    openB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // With no viewpoint marked openViewpoint gets null, says so, and leaves this dialog open.
        // Otherwise it disposes this dialog and loads the viewpoint.
        CViewpointUc viewpoint = null;
        Object marked = getMarked();
        if (marked instanceof CViewpointUc)
          viewpoint = (CViewpointUc) marked;
        Global.contrViewpoint.setDialog(dialogD);
        Global.contrViewpoint.openViewpoint(viewpoint);
        if (viewpoint != null)
          Global.contrViewpoint.showViewpoint(viewpoint);
      }
    });

    JButton createB = new JButton("create viewpoint");
    createB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        create();
      }
    });

    JButton cancelB = new JButton("cancel");
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialogD.dispose();
      }
    });

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    buttonP.add(openB);
    buttonP.add(createB);
    buttonP.add(cancelB);

    getContentPane().add(viewpointSP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          dialogD.dispose();
                        }
                      });
  }

  /**
   * The object of the marked node: the project name, a CUsecase or a CViewpointUc; null if
   * nothing is marked.
   */
  private Object getMarked() {
    TreePath path = viewpointT.getSelectionPath();
    if (path == null)
      return null;
    return ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
  }

  /**
   * Creates a viewpoint of the marked use case (or of the use case of the marked viewpoint) for one
   * of the user's viewpoint agents of that use case, then opens and shows it.
   */
  private void create() {
    Object marked = getMarked();
    CUsecase usecase = null;
    if (marked instanceof CUsecase)
      usecase = (CUsecase) marked;
    else if (marked instanceof CViewpointUc)
      usecase = ((CViewpointUc) marked).getUsecase();
    if (usecase == null) {
      CError.showErrorMessage(dialogD, "choose use case");
      return;
    }
    Vector agentV = persistence.CViewpointAgent.getAgentsOfUser(Global.user.getId(), usecase.getId());
    if (agentV.size() == 0) {
      CError.showErrorMessage(dialogD, "You have no viewpoint agent for this use case");
      return;
    }
    CViewpointAgent agent = (CViewpointAgent) agentV.elementAt(0);
    if (agentV.size() > 1) {
      String[] names = new String[agentV.size()];
      for (int i = 0; i < agentV.size(); i++)
        names[i] = ((CViewpointAgent) agentV.elementAt(i)).getName();
      Object name = JOptionPane.showInputDialog(dialogD, "viewpoint agent:", "create viewpoint",
                                                JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
      if (name == null)
        return;
      for (int i = 0; i < names.length; i++)
        if (names[i].equals(name))
          agent = (CViewpointAgent) agentV.elementAt(i);
    }

    // The stored name of a use-case viewpoint is its agent's name (updateViewpointUc writes it so).
    CViewpointUc viewpointUc = new CViewpointUc();
    viewpointUc.setName(agent.getName());
    viewpointUc.setViewpointAgent(agent);
    viewpointUc.setUsecase(usecase);
    viewpointUc.setTrigger(new String(""));
    // createViewpoint disposes the registered dialog once the insert has succeeded.
    Global.contrViewpoint.setDialog(dialogD);
    Global.contrViewpoint.createViewpoint(viewpointUc);
    // The insert gives the viewpoint its id; it stays 0 when the insert failed.
    if (viewpointUc.getId() != 0) {
      Global.contrViewpoint.openViewpoint(viewpointUc);
      Global.contrViewpoint.showViewpoint(viewpointUc);
    }
  }

  public void showDialog() {
    setLocationRelativeTo(null);
    setVisible(true);
  }
}
