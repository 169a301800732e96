/*
 * Offers the scenario viewpoints stored for one use-case viewpoint, lets the user open one or
 * create a new one, and passes the result to Global.contrViewpoint. The list is read from
 * persistence once, in init. When the list is empty, the label says so and only Create and Cancel
 * are shown. The constructor builds and shows the dialog itself, and because the dialog is modal
 * it returns only after the dialog has been disposed.
 */
package gui;

import business.CActor;
import business.CAgent;
import business.CViewpoint;
import business.CViewpointSc;
import business.CViewpointUc;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CScenarioOpenD extends JDialog {
  /**
   * Static, so it holds the most recently constructed instance; the Cancel and Create handlers and
   * showDialog act on that instance.
   */
  static CScenarioOpenD dialogD = null;
  CViewpointUc viewpointUC = null;
  JComboBox nameCB = null;
  Vector scenarioV = null;


  public CScenarioOpenD(JFrame AParent, CViewpointUc AviewpointUC) {
    super(AParent, "Open Scenario", true);
    viewpointUC = AviewpointUC;

    dialogD = this;

    init();
    pack();
    this.show();
  }

  //init Frame
  private void init() {
    JPanel scenarioP = new JPanel();
    scenarioV = persistence.CViewpointSc.getAllViewpointScOf(viewpointUC);
    JLabel nameL;
    if (scenarioV.size() != 0)
      nameL = new JLabel("Scenario Viewpoint:");
    else
      nameL = new JLabel("No Scenario Viewpoint Found");
    scenarioP.add(nameL);

    nameCB = new JComboBox();
    CViewpointSc VPSC= null;
    if(scenarioV.size()>0) {
      for (int i = 0; i < scenarioV.size(); i++) {
        VPSC = (CViewpointSc) scenarioV.elementAt(i);
        nameCB.addItem(VPSC.getName());
      }
      // Selecting the first entry means Open starts with a valid index whenever the list is
      // non-empty.
      nameCB.setSelectedIndex(0);
    }


    if (scenarioV.size() != 0)
      scenarioP.add(nameCB);

    JButton createB = new JButton("Create scenario");
    createB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String name = JOptionPane.showInputDialog(null, "Name:");
        // Cancelling the prompt yields null and an empty entry yields an empty string; both leave
        // the dialog open with nothing created.
        if (name != null && name.length()>0) {
        CViewpointSc vpsc=new CViewpointSc();
        vpsc.setName(name);
        vpsc.setViewpointUc(viewpointUC);
        vpsc.setViewpointAgent(viewpointUC.getViewpointAgent());
        // Its agents are the actors of the use-case viewpoint, named by their type.
        Vector agentV = new Vector();
        for (int i = 0; i < viewpointUC.getActors().size(); i++) {
          CActor actor = (CActor) viewpointUC.getActors().elementAt(i);
          agentV.addElement(new CAgent(actor, actor.getType()));
        }
        vpsc.setAgents(agentV);
        // createViewpoint disposes the registered dialog, which must be this one.
        Global.contrViewpoint.setDialog(dialogD);
        Global.contrViewpoint.createViewpoint(vpsc);
        Global.contrViewpoint.openViewpoint(vpsc);
        Global.contrViewpoint.showViewpoint(vpsc);
        dispose();
        }
      }
    });

    JButton openB = new JButton("Open scenario");
    openB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The combo index equals the position in scenarioV because items were added in that order.
        Global.contrViewpoint.openViewpoint((CViewpointSc)scenarioV.elementAt(nameCB.getSelectedIndex()));

        boolean found =false;

        //show openedViewpoint on Interface
        for (int i=0; !found && i<Global.viewpointV.size();i++) {
          if ( ((CViewpoint)Global.viewpointV.elementAt(i)).getId() ==  ((CViewpointSc)scenarioV.elementAt(nameCB.getSelectedIndex())).getId() ) {
             found=true;
             Global.contrRecocase.showViewpoint(i);
          }
        }

        dispose();
      }
    });

    JButton cancelB = new JButton("Cancel");
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialogD.dispose();
      }
    });

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    if (scenarioV.size() != 0)
      buttonP.add(openB);
    buttonP.add(createB);
    buttonP.add(cancelB);

    getContentPane().add(scenarioP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    // Closing the window disposes the dialog, as Cancel does.
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          dispose();
                        }
                      });
  }

  public void showDialog() {
    dialogD.setLocationRelativeTo(null);
    dialogD.setVisible(true);
  }
}
