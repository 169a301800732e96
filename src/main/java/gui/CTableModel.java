package gui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the step, condition, actor and user tables. Every column is editable until
 * setEditableCol makes it read only. The read-only columns are kept by index, so they survive a
 * setDataVector.
 */
public class CTableModel extends DefaultTableModel
{
   /**
    * Indexes (Integer) of the columns that cannot be edited.
    */
   private Vector readOnlyColV = new Vector();

   public CTableModel(Object[] AColumnNames, int ACountObj)
   {
      super(AColumnNames, ACountObj);
   }
   public CTableModel(Vector AColumnNames, int ACountObj)
   {
      super(AColumnNames, ACountObj);
   }

   /**
    * Makes column ACol editable (true) or read only (false) for every row.
    */
   public void setEditableCol(int ACol, boolean AEditable)
   {
      Integer col = Integer.valueOf(ACol);
      if (AEditable)
         readOnlyColV.removeElement(col);
      else if (!readOnlyColV.contains(col))
         readOnlyColV.addElement(col);
   }

   /**
    * The column class is taken from the value in row 0, so a Boolean column shows check boxes. An
    * empty table or a null value gives String.
    */
   public Class getColumnClass(int c)
   {
      if (getRowCount() == 0 || getValueAt(0, c) == null)
         return "".getClass();
      else
         return getValueAt(0, c).getClass();
   }

   public boolean isCellEditable(int row, int col)
   {
      // The list is still null while the superclass constructor runs.
      if (readOnlyColV == null)
         return true;
      return !readOnlyColV.contains(Integer.valueOf(col));
   }
}
