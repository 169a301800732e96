package gui;

import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Modal user picker. showDialog returns the chosen user, or null after Cancel.
 */
public class GSelectUser extends JDialog implements ActionListener {

  /** The selected user */
  private business.CUser    user     = null;

  private Vector   allUsers = null;
  private JComboBox allUsersCB = null;
  private JButton  okB      = null;
  private JButton  cancelB  = null;

  /**
   * Constructor
   * 
   */
  public GSelectUser() {

		/* Initialize */
    super(Global.recocase, "Select Users", true);
   
	  /* Create a main-panel for the gui */
	  JPanel mainP = new JPanel();
	  mainP.setLayout(new BorderLayout());
	  setContentPane(mainP);

    /* Create a panel for the user selection */
    JPanel UsersP = new JPanel();
    TitledBorder UsersT 
      = BorderFactory.createTitledBorder("Users");
    UsersP.setBorder(UsersT);
    UsersP.setLayout(new FlowLayout());

    /* Add label and user list to the users panel */
    JLabel selectL = new JLabel("Select:");
    UsersP.add(selectL); 
    allUsers = persistence.CUser.getUsers();
    // The box and the lookups in actionPerformed share allUsers, so combo indexes equal vector
    // indexes. The first user, if any, is preselected below.
    allUsersCB = new JComboBox(allUsers);
    allUsersCB.addActionListener(this);
    // This command string must match the "selectUser" test in actionPerformed.
    allUsersCB.setActionCommand("selectUser");
    UsersP.add(allUsersCB);
    
    //Choose first element
    if (!allUsers.isEmpty())
      user = (business.CUser)allUsers.elementAt(0);
    
    /* Add users panel to mainpanel */
    mainP.add(UsersP, BorderLayout.NORTH);

    /* Command buttons */
    JPanel CommandP = new JPanel();
    CommandP.setLayout(new FlowLayout());
    okB = new JButton("Ok");
    okB.setActionCommand("ok");
    okB.addActionListener(this);
    CommandP.add(okB);
    cancelB = new JButton("Cancel");
    cancelB.setActionCommand("cancel");
    cancelB.addActionListener(this);
    CommandP.add(cancelB);
    mainP.add(CommandP, BorderLayout.SOUTH);

    /* pack the window */
    pack();
  }
  
  /**
   * Open the dialog and return the selected user, or null if cancelled.
   */
  public business.CUser showDialog() {
    /* show the modal dialog */
	  show();
    // Because the dialog is modal, show() returns only once the dialog is hidden or disposed.
    // Closing it by the window frame keeps the last selection rather than null.
    return user;
  }

  /**
   * Actiones on the buttons
   * 
   */
  public void actionPerformed(ActionEvent event) {
    /* Get the action-command */
    String command = event.getActionCommand();
    if (command.equals("cancel")) {
      user = null;
      dispose();
    } else if (command.equals("selectUser")) {
      user = (business.CUser) allUsers.elementAt(allUsersCB.getSelectedIndex());
    } else if (command.equals("ok")) {
      dispose();
    }
  }


}
