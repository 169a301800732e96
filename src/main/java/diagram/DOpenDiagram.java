package diagram;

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
import javax.swing.JLabel;
import javax.swing.JPanel;

import business.Global;
import persistence.CDiagram;

/** The gui for opening a diagram.
 *  It shows the diagrams found in the database.
 *  If a diagram in the combobox is selected and open is pressed,
 *  the diagram is loaded into the parent frame (DDiagram) and
 *  the menu and the main window are reloaded.*/

public class DOpenDiagram  extends JDialog{

   DOpenDiagram dialogD = null;
   DDiagram parent;
   JComboBox diagramCB;

   
   /**
    * Modal dialog: showDialog() blocks until the dialog is disposed, so returns() gives the
    * outcome once this constructor has returned.
    */
   public DOpenDiagram(DDiagram AParent) {
        super(AParent,"Open Diagram", true);
        this.parent = AParent;
        dialogD = this;
	init();
        pack();
	this.showDialog();
   }

   private Vector names = new Vector();
   Vector ids = new Vector();
   boolean result;

   private void init() {
   // label and combobox with the diagrams
   JPanel projectP = new JPanel();
      projectP.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
      JLabel nameL = new JLabel("name:");
      projectP.add(nameL);
      // Fills names and ids in parallel, so names entry i belongs to ids entry i.
      CDiagram.getDiagrams(names,ids);
      diagramCB = new JComboBox();
      // Index 0 always holds a hint entry, so diagram i sits at combobox index i+1. With no
      // diagrams only the hint exists and Open does nothing.
      if (names.size()>0) {
       diagramCB.addItem("Choose Diagram");
      }
      else {
       diagramCB.addItem("No Diagrams found");
      }
      for (int i = 0; i<names.size(); i++){
        // The shown number counts from 0. For example, "2: name" is at combobox index 3 and uses
        // ids entry 2.
        diagramCB.addItem(""+i+": "+names.elementAt(i));
      }
      projectP.add(diagramCB);
   // Buttons
    JButton openB = new JButton("Open");
      openB.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
          if(diagramCB.getSelectedIndex()>0) {
            // index 0 is the hint entry, so the ids are shifted by one
            Long diagramId = (Long)(ids.elementAt(diagramCB.getSelectedIndex()-1));
            CDiagram.getDiagram(diagramId,parent);
            result = true;
            dialogD.dispose();
            Global.menuBar.reload();
            Global.recocase.reload();
          }
         }
      });
    JButton cancelB = new JButton("cancel");
      cancelB.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
           dialogD.dispose();
           result = false;
         }
      });
    JPanel buttonP = new JPanel();
      buttonP.setLayout( new FlowLayout(FlowLayout.CENTER,20,10));
     buttonP.add(openB);
     buttonP.add(cancelB);
    getContentPane().add( projectP, BorderLayout.CENTER);
    getContentPane().add( buttonP, BorderLayout.SOUTH);
    this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			dialogD.dispose();
		}
	});
   }

	public void showDialog() {
		// Centers the dialog over the parent frame.
		this.setLocationRelativeTo(parent); //zentriert das Fenster
		this.setVisible(true);
	}

   public boolean returns() {
     return result;
   }

}
