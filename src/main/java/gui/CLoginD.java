package gui;

import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal login dialog. showDialog returns a user that holds only the login and password typed; the
 * caller looks the account up. Cancel and closing the window end the program, because the login
 * is asked again until a valid user logs in.
 */
public class CLoginD extends JDialog {
  /**
   * Static, so it holds the most recently built instance. showDialog shows that one.
   */
  static CLoginD dialogD = null;

  /** The login and password typed, or null before Login is pressed */
  private static business.CUser user = null;

  JTextField loginTF = null;
  JPasswordField passwordPF = null;

  public CLoginD(JFrame AParent) {
    super(AParent, "Login", true);
    dialogD = this;

    init();
    pack();
  }

  //init Frame
  private void init() {
    JPanel labelP = new JPanel();
    labelP.setLayout(new GridLayout(2, 1, 10, 10));
    JPanel fieldP = new JPanel();
    fieldP.setLayout(new GridLayout(2, 1, 10, 10));

    JLabel loginL = new JLabel("login:");
    labelP.add(loginL);
    loginTF = new JTextField(20);
    fieldP.add(loginTF);

    JLabel passwordL = new JLabel("password:");
    labelP.add(passwordL);
    passwordPF = new JPasswordField(20);
    fieldP.add(passwordPF);

    JPanel loginP = new JPanel();
    loginP.setLayout(new BorderLayout(10, 10));
    loginP.setBorder(BorderFactory.createEmptyBorder(20, 20, 0, 20));
    loginP.add(labelP, BorderLayout.WEST);
    loginP.add(fieldP, BorderLayout.CENTER);

    JButton loginB = new JButton("Login");
    loginB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only login and password are known here; id 0 and the flags are placeholders.
        user = new business.CUser(0, null, loginTF.getText(), new String(passwordPF.getPassword()), false, false, false);
        dialogD.dispose();
      }
    });

    JButton cancelB = new JButton("Cancel", Global.imageIconClose);
    cancelB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.exit(0);
      }
    });

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
    buttonP.add(loginB);
    buttonP.add(cancelB);

    getContentPane().add(loginP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
    // Enter in either field presses Login.
    getRootPane().setDefaultButton(loginB);
    addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                          System.exit(0);
                        }
                      });
  }

  /**
   * Shows the last built dialog and returns the login and password typed. The dialog is modal, so
   * this returns only after Login was pressed.
   */
  public static business.CUser showDialog() {
    user = null;
    dialogD.setLocationRelativeTo(null);
    dialogD.setVisible(true);
    return user;
  }
}
