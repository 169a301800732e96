/*
 * Shows a business.CSynonymTable as an editable Swing table of phrases, where each row lists a
 * phrase index, the phrase, and the index and text of the phrase it is mapped to as a synonym.
 * Only the synonym-id column can be edited, and each edit reaches tableChanged, which writes the
 * id back into the business table and rebuilds the whole model through updateTable. Buttons and
 * menu items all go through actionPerformed by action command to add, remove, search, save or
 * close. Saving commits any open cell edit, refreshes, then persists under the current project's
 * id, and closing the window saves first.
 */
package gui;

import business.Global;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * the synonyms table view.
 */
public class CSynonymTable extends JFrame implements ActionListener, TableModelListener
{
   //UI
   private JLabel nameL;
   private JCheckBox synonymsCB = null;
   private JComboBox comboBox;
   private JButton CreateLatticeB;
   private JButton closeWindowB, saveB;
   private JButton deleteB;
   private JButton addB;
   private JButton attrFindB, attrFindExactB;

   private MenuItem menuFileSave, menuFileOpen, menuFileClose;
   private MenuItem menuRenameTable, menuCreateLattice;
   //UI

   //table
   private JTable projectTable;
   /**
    * Column headers shared by every model built here; indexes 0 to 4 are row number, phrase,
    * arrow, synonym id and synonym text, and tableChanged, isCellEditable and the width loop in
    * updateTable all depend on that order.
    */
   private Vector cols;
   //table

   //other info
   public JFrame frameF;
   //other info

   //CSynonymTable
   private business.CSynonymTable synonymTable;
   //CSynonymTable

   /**
    * Create a new CSynonymTable.
    */
   public CSynonymTable(business.CSynonymTable aSynonymTable)
   {
      super("Synonyms");
      // init reads synonymTable straight away, so it has to be assigned before init runs.
      synonymTable = aSynonymTable;
      init();
   }//CSynonymTable

   private void init()
   {
      this.frameF = this;
      // Closing from the title bar goes through closeWindow, so the table is saved before the
      // frame is disposed.
      this.frameF.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) { closeWindow();    }
      } );

      //menu bar
      MenuBar menuBar = new MenuBar();

      Menu menuFile = new Menu("[Synonym Table]");
      Menu menuOptions = new Menu("[Options]");

      menuFileSave = new MenuItem("Save");
      menuFileSave.setShortcut(new MenuShortcut(KeyEvent.VK_S));
      menuFileSave.setActionCommand("Save");
      menuFileSave.addActionListener(this);
      // Labelled Minimize but bound to the Close command, so choosing it saves and disposes the
      // frame rather than iconifying it.
      menuFileClose = new MenuItem("Minimize");
      menuFileClose.setShortcut(new MenuShortcut(KeyEvent.VK_C));
      menuFileClose.setActionCommand("Close");
      menuFileClose.addActionListener(this);

      menuFile.add(menuFileSave);
      menuFile.add(menuFileClose);

      menuBar.add(menuFile);
      this.setMenuBar(menuBar);
      //menu bar

      //table
      cols = new Vector();
      cols.add("#");
      cols.add("Original Phrase");
      cols.add("->");
      cols.add("#");
      cols.add("Phrase");
      Vector rows = new Vector();
      for(int i=0; i < synonymTable.size(); i++)
      {
         Vector data = new Vector();
         data.add("" + i + "");
         data.add("" + synonymTable.getPhrase(i) + "");
         data.add("->");
         int synonymId = synonymTable.getSynonymId(i);
         // -1 marks a phrase with no synonym; in this first build it shows as a single space.
         if(synonymId == -1)
            data.add(" ");
         else
            data.add("" + synonymId + "");

         data.add("" + synonymTable.getSynonym(i) + "");
         rows.add(data);
      }
      // The updateTable call below replaces this model with a fresh one; projectTable has to exist
      // before that call because updateTable asks whether it is editing.
      MyTableModel mt = new MyTableModel(rows, cols);
      projectTable = new JTable(mt);
      mt.addTableModelListener(this);
      this.updateTable();
      //table

      //tools panel
      JPanel tableP = new JPanel();
      tableP.setLayout(new BorderLayout());

      JPanel toolsP = new JPanel();
      toolsP.setLayout(new FlowLayout());

      // Global.project must already be set: its name titles this border, and save later reads its
      // id.
      TitledBorder tableT = BorderFactory.createTitledBorder("Synonym Table For:" + Global.project.getName() + "");
      tableP.setBorder(tableT);

      TitledBorder toolsT = BorderFactory.createTitledBorder("Tools");
      toolsP.setBorder(toolsT);

      JScrollPane scrollPane = new JScrollPane(projectTable);
      tableP.add(scrollPane, BorderLayout.CENTER);

      attrFindB = new JButton("Find");
      attrFindB.setActionCommand("AttrFind");
      attrFindB.addActionListener(this);

      attrFindExactB = new JButton("Find Exact");
      attrFindExactB.setActionCommand("AttrFindExact");
      attrFindExactB.addActionListener( this );

      addB = new JButton("Add");
      addB.setActionCommand("Add");
      addB.addActionListener( this );

      deleteB = new JButton("Remove");
      deleteB.setActionCommand("Delete");
      deleteB.addActionListener( this );

      toolsP.add(attrFindB);
      toolsP.add(attrFindExactB);

      toolsP.add(addB);
      toolsP.add(deleteB);

      tableP.add(toolsP, BorderLayout.NORTH);
      //tools panel

      //button panel
      closeWindowB = new JButton("Minimize", Global.imageIconMinimize);
      // Shares the Close command with the menu item, so this button also saves and disposes the
      // frame.
      closeWindowB.setActionCommand("Close");
      closeWindowB.addActionListener( this );

      saveB = new JButton("Save", Global.imageIconSave);
      saveB.setActionCommand("Save");
      saveB.addActionListener( this );

      JPanel buttonPR = new JPanel();
      buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT,1,1));

      JPanel buttonPL = new JPanel();
      buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT,1,1));
      buttonPL.add(saveB);

      buttonPR.add(closeWindowB);

      JPanel buttonP = new JPanel();
      buttonP.setLayout(new BorderLayout());
      buttonP.add(buttonPL, BorderLayout.WEST);
      buttonP.add(buttonPR,BorderLayout.EAST);
      //button panel

      getContentPane().add(tableP, BorderLayout.CENTER);
      getContentPane().add(buttonP, BorderLayout.NORTH);

      this.pack();
      this.setVisible(true);
   }//init

   /**
    * save the table and close the window.
    */
   public boolean closeWindow()
   {
      this.save();
      this.dispose();
      return true;
   }//close

   /**
    * save the table.
    */
   public boolean save()
   {
      // Commits a cell that is still being edited, so its value reaches the model and fires
      // tableChanged before the refresh; otherwise updateTable would find the table editing and
      // return false.
      projectTable.editingStopped(new ChangeEvent(this));
      //save synonymTable
      this.updateTable();//update synonymTable table
      // Persisted under the current project's id, turned into a string.
      persistence.CSynonymTable.SaveCSynonymTable(synonymTable, "" + Global.project.getId() + "");
      return true;
   }//save

   private void open()
   {
   }//open

   public void actionPerformed(ActionEvent event)
   {
      String command = event.getActionCommand();
      if (command.equals("AttrFindExact"))
         this.findExact();

      if (command.equals("AttrFind"))
         this.attrFind();

      if (command.equals("Save"))
         this.save();

      if (command.equals("Add"))
      {
         // A cancelled dialog (null) or an empty entry adds nothing.
         String input = JOptionPane.showInputDialog(this, "Enter Phrase");
         if((input != null) && !input.equals(""))
         {
            synonymTable.addPhrase(input);
            this.updateTable();
            // The new phrase becomes the last row, so that row is selected and scrolled into view.
            projectTable.setRowSelectionInterval(synonymTable.size() - 1, synonymTable.size() - 1);
            projectTable.scrollRectToVisible( projectTable.getCellRect( projectTable.getRowCount()-1, -1, true ) );
         }
      }

      if (command.equals("Delete"))
      {
         System.out.println(projectTable.getSelectedRow());
         // View rows and phrase indexes line up because every model lists the phrases in index
         // order, so the selected row names the phrase to delete.
         synonymTable.deletePhrase(projectTable.getSelectedRow());
         this.updateTable();
      }

      if (command.equals("Close"))
         this.closeWindow();

   }//actionPerformed

   /**
    * called when the table model changes; stores an edited synonym id<br>
    * ref: {@link javax.swing.event.TableModelListener TableModelListener}
    */
   public void tableChanged(TableModelEvent e)
   {
      // Only column 3, the synonym id, is editable (see isCellEditable), so events for other
      // columns are ignored; whole-model changes report column -1 (ALL_COLUMNS) and also skip this
      // branch.
      if(e.getColumn() == 3)//change pertains to the Synonym table
      {
         int id = -1;
         Object obj = projectTable.getModel().getValueAt(e.getFirstRow(), 3);
         String val = "";
         if(obj != null) val = obj.toString();
         // A blank cell leaves id at -1, which clears the phrase's synonym.
         if(!val.equals(""))
         {
            try
            {
               // Non-numeric text such as "abc" throws NumberFormatException; the catch resets id
               // to -1 and reports the row.
               id = Integer.parseInt(val);//get the input value
               // Valid ids run from 0 to size-1: with 5 phrases, entering 5 or -2 brings up the
               // row error dialog.
               if( (id < 0)||(id > synonymTable.size() - 1) )
               {
                  JOptionPane.showMessageDialog(null, "Error in row : " + e.getFirstRow() + "");
               }
            }catch (Exception f){id = -1; JOptionPane.showMessageDialog(null, "Error in row : " + e.getFirstRow() + "");}
         }
         synonymTable.setSynonym(e.getFirstRow(), id);
         // Rebuilds the model so column 4 shows the chosen synonym's text; false keeps the
         // finish-editing dialog from appearing during this model event.
         this.updateTable(false);
      }
   }

   /**
    * refresh projectTable
    */
   public boolean updateTable()
   {
      return this.updateTable(true);
   }

   /**
    * refresh projectTable
    */
   public boolean updateTable(boolean warnings)
   {
      boolean noerror = true;

      //stop editing the table
      if(projectTable.isEditing() == true)
      {
         // If a cell is still being edited the refresh goes ahead anyway but returns false; the
         // dialog gives the row number 1-based.
         if(warnings)
            JOptionPane.showMessageDialog(null, "Please finish editing row:" + (projectTable.getEditingRow() + 1) + "");
         noerror = false;
      }//stop editing the table
      else
         noerror = true;

      //refresh the table
      Vector rows = new Vector();
      for(int i=0; i < synonymTable.size(); i++)
      {
         Vector data = new Vector();
         data.add("" + i + "");
         data.add("" + synonymTable.getPhrase(i) + "");
         data.add("->");
         int synonymId = synonymTable.getSynonymId(i);
         // Here a missing synonym id shows as an empty string, and column 4 gets the synonym text
         // only when an id is set.
         if(synonymId == -1)
            data.add("");
         else
            data.add("" + synonymId + "");

         if(synonymTable.getSynonymId(i) != -1)
            data.add("" + synonymTable.getSynonym(i) + "");
         else
            data.add(" ");
         rows.add(data);
      }
      MyTableModel mt = new MyTableModel(rows, cols);
      projectTable.setModel(mt);

      // Viewport height follows the row count: under 8 rows it stays at 128, 8 to 29 rows use 16
      // per row plus 20 (10 rows give 180), and 30 or more cap it at 480.
      if(rows.size() < 8) projectTable.setPreferredScrollableViewportSize(new Dimension(700,128));
      else if(rows.size() < 30) projectTable.setPreferredScrollableViewportSize(new Dimension(700,16*rows.size()+20));
      else projectTable.setPreferredScrollableViewportSize(new Dimension(700,480));

      TableColumn column = null;
      // setModel rebuilds the table's columns, so the widths are set again on every refresh: 35
      // for the index, arrow and id columns, 300 for both phrase columns.
      for (int i = 0; i < cols.size(); i++) {
         column = projectTable.getColumnModel().getColumn(i);
         if (i == 0 || i == 2 || i == 3)//column #, ->, and id#
            column.setPreferredWidth(35);
         else if(i == 1||i == 4)//phrase
            column.setPreferredWidth(300);
      }
      // Each refresh creates a new model, so this listener has to be registered again or later
      // synonym edits would no longer reach tableChanged.
      mt.addTableModelListener(this);

      return noerror;
   }//updateTable

   /**
    * search synonymTable for phrases containing the search text (case insensitive)
    */
   public void attrFind()
   {
      String search = JOptionPane.showInputDialog(this, "Search for:");
      if(search != null)
      {
         projectTable.clearSelection();
         for(int row = 0; row < projectTable.getRowCount(); row++)
         {
            String attr = (String)projectTable.getModel().getValueAt(row, 1);
            // Padding with a space on each side lets a search such as " file " match a word at the
            // start or end of the phrase: "open file" becomes " open file ", which contains " file
            // ".
            String test = " " + attr + " ";
            boolean found = false;
            // Tries every start position, ignoring case, and stops at the first hit; an empty
            // search matches at position 0, so every row gets selected.
            for(int x = 0; x < test.length()-search.length()+1 && !found ; x++)
            {
               if( test.regionMatches(true,0+x,search,0,search.length()))
               {
                  found = true;
                  // The selection was cleared before the loop, so toggling each matching row once
                  // adds it to a multi-row selection.
                  projectTable.changeSelection(row, 0, true, false); //extendSelection
               }
            }
         }
      }
   }//attrFind

   /**
    * search synonymTable for an exact match
    */
   private void findExact()
   {
      String search = JOptionPane.showInputDialog(this, "Search for:");
      if(search != null)
      {
         projectTable.clearSelection();
         for(int row = 0; row < projectTable.getRowCount(); row++)
         {
            String attr = (String)projectTable.getModel().getValueAt(row, 1);
            // Whole-string, case-sensitive comparison against the phrase column.
            if(attr.equals(search))
            {
               projectTable.changeSelection(row, 0, true, false); //extendSelection
            }
         }
      }
   }//findExact

   /**
    * Table model that takes column types from the first row and lets only the synonym-id column be
    * edited.
    */
   class MyTableModel extends DefaultTableModel
   {
      public MyTableModel(Vector AData, Vector AColumnNames)
      {
         super(AData, AColumnNames);
      }
      public MyTableModel(Object[][] AData, Object[] AColumnNames)
      {
         super(AData, AColumnNames);
      }
      public MyTableModel(Object[] AColumnNames, int ACountObj)
      {
         super(AColumnNames, ACountObj);
      }
      public MyTableModel(Vector AColumnNames, int ACountObj)
      {
         super(AColumnNames, ACountObj);
      }

      public Class getColumnClass(int c)
      {
            // The type comes from row 0's value, with null falling back to String; every cell
            // built in this class is a String.
            if(getValueAt(0, c) == null)
               return "".getClass();
            else
               return getValueAt(0, c).getClass();
      }
      public boolean isCellEditable(int row, int col)
      {
         if(col == 3) return true;
         else return false;
      }
   }
}//CSynonymTable
