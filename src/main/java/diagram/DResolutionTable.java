package diagram;

import business.Global;
import business.fca.ContextTable;
import business.fca.FCAObject;
import business.fca.SimpleTable;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The resolution table: the cross table a lattice is built from, one row per sentence with its
 * viewpoint, owner and step, one column per phrase, "X" where the sentence has the phrase. It
 * stays in Global.resolutionTableFV, so the main window shows its icon, until it is closed.
 */
public class DResolutionTable extends JFrame {

  private SimpleTable table;

  public DResolutionTable(String AName, SimpleTable ATable) {
    super(AName);
    setName(AName);
    table = ATable;
    init();
    Global.contrResolution.addResolutionTable(this);
    setVisible(true);
  }

  private void init() {
    // Closing the window takes it out of the list of resolution tables and disposes it.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    final JFrame frameF = this;
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Global.contrResolution.closeResolutionTable(frameF);
      }
    });

    // The phrase columns are the attributes of the context table, in the order they first
    // appear.
    ContextTable context = table.toContextTable();
    Vector cols = new Vector();
    cols.add("Viewpoint");
    cols.add("Owner");
    cols.add("Step");
    cols.add("Sentence");
    for (int k = 1; k <= context.get_no_attr(); k++)
      cols.add(context.get_attr_name(k));

    Vector rows = new Vector();
    for (int i = 1; i <= context.get_no_obj(); i++) {
      FCAObject obj = context.get_obj(i);
      Vector data = new Vector();
      data.add(obj.getVPName());
      data.add(obj.getOwner());
      data.add(obj.getStep());
      data.add(obj.getAction());
      for (int k = 1; k <= context.get_no_attr(); k++) {
        if (context.get_box(i, k))
          data.add("X");
        else
          data.add("");
      }
      rows.add(data);
    }

    JTable crossT = new JTable(new DefaultTableModel(rows, cols) {
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    });
    crossT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    crossT.getColumnModel().getColumn(3).setPreferredWidth(300);
    getContentPane().add(new JScrollPane(crossT), BorderLayout.CENTER);
    setSize(800, 400);
    setLocationRelativeTo(null);
  }
}
