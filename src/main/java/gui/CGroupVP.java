/*
 * Lets the user pick one of the current use case's group viewpoints from a combo box in a modal
 * dialog and open it. Group names and ids are loaded together into two parallel vectors, so the
 * combo index selects the id. Open refuses a group whose id matches a viewpoint already in the
 * global list; otherwise it builds a new viewpoint window and closes the dialog.
 */
package gui;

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

public class CGroupVP  extends JDialog{

	/**
	 * getGroups fills this in step with Ids, so entry i here and in the combo box belongs to Ids
	 * entry i.
	 */
	private Vector Groups = new Vector();
	Vector Ids = new Vector();
	JComboBox nameCB = null;
   CGroupVP dialogD = null;
	String Type;

	public CGroupVP(JFrame AParent) {
		super(AParent,"Open Group VP", true);
		dialogD = this;
		// Building and packing must come before showDialog, because showing a modal dialog blocks
		// the constructor until the dialog is disposed.
		init();
		pack();
		showDialog();
	}

	private void init() {
  		// label and combobox with the groups
  		JPanel projectP = new JPanel();
			projectP.setLayout(new FlowLayout(FlowLayout.CENTER,20,10));
			JLabel nameL = new JLabel("Name:");
			projectP.add(nameL);
			nameCB = new JComboBox();

			persistence.CGroupVP.getGroups(Global.usecase.getId(),Groups, Ids);
			for(int i = 0; i<Groups.size(); i++){
				nameCB.addItem(Groups.elementAt(i));
			}
			// While Ids is empty the placeholder sits at index 0, so the Open check rejects it.
			if (Ids.size() == 0) nameCB.addItem(" NO Groups created");
			projectP.add(nameCB);

   	// Buttons
   	JButton openB = new JButton("Open", Global.imageIconGVP);
   	openB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The index is -1 with no selection; with no groups the placeholder gives 0, which
				// fails 0 < 0.
				if(nameCB.getSelectedIndex() < Ids.size() && nameCB.getSelectedIndex() >= 0) {
					String selectedGroupID = (String)Ids.elementAt(nameCB.getSelectedIndex());
					boolean notFound = true;

					for (int i = 0; i<Global.groupViewpointFV.size(); i++) {
						// Ids are compared as strings.
						if(String.valueOf(((CGroupViewpoint)Global.groupViewpointFV.elementAt(i)).getGroupId()).equals(selectedGroupID)) {
							notFound=false;
							JOptionPane.showMessageDialog(null,"is already open");
						}
					}
					// The dialog stays open when the group is already shown, so another one can be
					// chosen.
					if(notFound) {
						new CGroupViewpoint(selectedGroupID);
						dialogD.dispose();
					} 
				}
			}
   	});
    JButton createB = new JButton("Create");
      createB.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
           dialogD.dispose();
           Global.contrViewpoint.createGroupVP();
         }
      });
    JButton cancelB = new JButton("cancel");
    cancelB.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent e) {
          dialogD.dispose();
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
  		}
  	});
	}
	public void showDialog() {
		this.setLocationRelativeTo(null); //zentriert das Fenster
		this.setVisible(true);
	}
}
