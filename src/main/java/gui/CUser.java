package gui;

import business.Global;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

/**
 * The users window (Tool -> Users): one table row per account. Add and table edits stay in the
 * window until Save writes them; Remove deletes the account at once.
 */
public class CUser extends JFrame implements ActionListener
{
   JFrame frameF = null;

   /** business.CUser objects, in the order of the table rows */
   private Vector userV = null;

   private CTableModel tableModel = null;
   private JTable userT = null;
   private final String columnNames[] = { "name", "login", "password", "admin", "analyst", "valid" };

   private final String actionAdd = new String("Add");
   private final String actionRemove = new String("Remove");
   private final String actionSave = new String("Save");
   private final String actionClose = new String("Close");

   /**
    * Builds the window from the stored accounts and shows it.
    */
   public CUser()
   {
      super("Users");
      frameF = this;
      init();
      reload();
      pack();
      setLocationRelativeTo(null);
      setVisible(true);
   }//CUser

   private void init()
   {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      tableModel = new CTableModel(columnNames, 0);
      userT = new JTable(tableModel);
      userT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      userT.setPreferredScrollableViewportSize(new Dimension(550, 150));
      JScrollPane userTSP = new JScrollPane(userT);

      JButton addB = new JButton("Add", Global.imageIconNewLine);
      addB.setActionCommand(actionAdd);
      addB.addActionListener(this);
      JButton removeB = new JButton("Remove", Global.imageIconDelete);
      removeB.setActionCommand(actionRemove);
      removeB.addActionListener(this);
      JButton saveB = new JButton("Save", Global.imageIconSave);
      saveB.setActionCommand(actionSave);
      saveB.addActionListener(this);
      JButton closeB = new JButton("Close", Global.imageIconClose);
      closeB.setActionCommand(actionClose);
      closeB.addActionListener(this);

      JPanel buttonPL = new JPanel();
      buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
      buttonPL.add(saveB);
      buttonPL.add(addB);
      buttonPL.add(removeB);

      JPanel buttonPR = new JPanel();
      buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
      buttonPR.add(closeB);

      JPanel buttonP = new JPanel();
      buttonP.setLayout(new BorderLayout());
      buttonP.add(buttonPL, BorderLayout.WEST);
      buttonP.add(buttonPR, BorderLayout.EAST);

      getContentPane().add(buttonP, BorderLayout.NORTH);
      getContentPane().add(userTSP, BorderLayout.CENTER);
   }//init

   /**
    * Reads the accounts from the database and refills the table.
    */
   void reload()
   {
      userV = persistence.CUser.getUsers();
      if (userV == null)
         userV = new Vector();
      for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
         tableModel.removeRow(i);
      for (int i = 0; i < userV.size(); i++)
         tableModel.addRow(makeRow((business.CUser)userV.elementAt(i)));
   }//reload

   /**
    * Cell order must match columnNames.
    */
   private Vector makeRow(business.CUser AUser)
   {
      Vector row = new Vector();
      row.add(AUser.getName() == null ? "" : AUser.getName());
      row.add(AUser.getLogin() == null ? "" : AUser.getLogin());
      row.add(AUser.getPassword() == null ? "" : AUser.getPassword());
      row.add(Boolean.valueOf(AUser.isAdmin()));
      row.add(Boolean.valueOf(AUser.isAnalyst()));
      row.add(Boolean.valueOf(AUser.isValid()));
      return row;
   }//makeRow

   /**
    * Commits a cell that is still being edited.
    */
   void editingStopped()
   {
      TableCellEditor editor = userT.getCellEditor();
      if (editor != null)
         editor.stopCellEditing();
   }//editingStopped

   /**
    * Writes every row into its account: a new account (id -1) is inserted, the others are
    * updated. Nothing is written while a row lacks a name or a login.
    */
   void save()
   {
      editingStopped();
      for (int i = 0; i < userV.size(); i++)
      {
         if (((String)tableModel.getValueAt(i, 0)).trim().length() < 1 || ((String)tableModel.getValueAt(i, 1)).trim().length() < 1)
         {
            JOptionPane.showMessageDialog(frameF, "Please make sure all the required fields are filled");
            return;
         }
      }
      for (int i = 0; i < userV.size(); i++)
      {
         business.CUser user = (business.CUser)userV.elementAt(i);
         user.setName((String)tableModel.getValueAt(i, 0));
         user.setLogin((String)tableModel.getValueAt(i, 1));
         user.setPassword((String)tableModel.getValueAt(i, 2));
         user.isAdmin(((Boolean)tableModel.getValueAt(i, 3)).booleanValue());
         user.isAnalyst(((Boolean)tableModel.getValueAt(i, 4)).booleanValue());
         user.isValid(((Boolean)tableModel.getValueAt(i, 5)).booleanValue());
         if (Global.DEBUG)
            System.out.println("----> gui.CUser.save: " + user.getId() + " " + user.getLogin());
         if (user.getId() < 0)
            persistence.CUser.insertUser(user);
         else
            persistence.CUser.updateUser(user);
      }
      // The table is read again, so it shows what was stored, with the new ids.
      reload();
   }//save

   public void actionPerformed(ActionEvent e)
   {
      editingStopped();
      if (e.getActionCommand().equals(actionAdd))
      {
         business.CUser user = new business.CUser(-1L, "", "", "", false, false, true);
         userV.add(user);
         tableModel.addRow(makeRow(user));
         userT.changeSelection(tableModel.getRowCount() - 1, 0, false, false);
      }
      else if (e.getActionCommand().equals(actionRemove))
      {
         int index = userT.getSelectionModel().getMinSelectionIndex();
         if (index < 0)
         {
            contr.CError.showSelectRowInTable(frameF);
            return;
         }
         business.CUser user = (business.CUser)userV.elementAt(index);
         int sure = JOptionPane.showConfirmDialog(frameF, "Are you sure you want to delete the user " + tableModel.getValueAt(index, 0) + "?", "delete user", JOptionPane.YES_NO_OPTION);
         if (sure != JOptionPane.YES_OPTION)
            return;
         // An account that was never saved only leaves the table.
         if (user.getId() >= 0)
            persistence.CUser.deleteUser(user);
         userV.removeElementAt(index);
         tableModel.removeRow(index);
      }
      else if (e.getActionCommand().equals(actionSave))
      {
         save();
      }
      else if (e.getActionCommand().equals(actionClose))
      {
         dispose();
      }
   }//actionPerformed

}//CUser
