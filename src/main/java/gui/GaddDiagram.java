/*
 * Lets the user pick a stored diagram and merge its table with the parent diagram's cross table
 * into a new diagram window. The constructor builds the widgets, packs and shows the dialog.
 * Because the dialog is modal, setVisible blocks, so the constructor returns only after OK, cancel
 * or the close box disposes it. OK with a real choice loads the chosen table, merges it, opens and
 * fills a new DDiagram and refreshes the menu bar and main frame; returns() then reports true.
 */
package gui;

import business.Global;
import business.fca.ContextTable;
import business.fca.SimpleTable;

import diagram.DDiagram;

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

import persistence.CDiagram;

public class GaddDiagram extends JDialog
{
	
	
	/**
	 * Self reference so the anonymous listeners can dispose the dialog.
	 */
	GaddDiagram dialogD=null; 
	DDiagram parent;
	
	JComboBox diagramCB;
	


	public GaddDiagram(DDiagram AParent)
	{
		super(AParent, "add Diagram", true);
		
		parent=AParent;
		dialogD=this;
		
		init();
		pack();
		showDialog();
	}
	
	
         
	
	/**
	 * Read in parallel: names entry i labels combo item i+1, and ids entry i is the key used when
	 * that item is chosen.
	 */
	private Vector names = new Vector();
	Vector ids = new Vector();
	
	boolean result;
	
	private void init()
	{
		
		JPanel projectP=new JPanel();
		projectP.setLayout(new FlowLayout(FlowLayout.CENTER, 20,10));
		JLabel nameL = new JLabel("name:");
		projectP.add(nameL);
		
		
		CDiagram.getDiagrams(names,ids);
		
		
		diagramCB = new JComboBox();
		if (names.size() >0 )
			diagramCB.addItem("Choose Diagram");
		else
			diagramCB.addItem("No Diagrams found");
		
		for (int i=0; i < names.size();i++)
			diagramCB.addItem(String.valueOf(i)+": " + names.elementAt(i) );
		projectP.add(diagramCB);
			
		
		
		
		// Button open ***************************************************
		JButton openB=new JButton("OK");
		openB.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{		
					// Index 0 is the placeholder, so a choice at index 1 reads ids element 0; with
					// no choice the button does nothing and the dialog stays open.
					if(diagramCB.getSelectedIndex() > 0)
					{
						
						Long diagramId= (Long) ids.elementAt(diagramCB.getSelectedIndex()-1);
						ContextTable ctable = CDiagram.getTable(diagramId.longValue());
						SimpleTable st=Global.contrDiagram.addSimpleTables(ctable.getSimpleTable(),parent.getCrosstable().getSimpleTable()  );
						DDiagram diagram = new DDiagram();
						diagram.show();
						diagram.createFCA(st);
						
						result=true;
						dialogD.dispose();
						Global.menuBar.reload();
						Global.recocase.reload();
					}	
				}	
			}
		);
		
		// Button cancel ******************************************
		JButton cancelB = new JButton("cancel");
		cancelB.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dialogD.dispose();
					result=false; 
				}	
			}
		);
		
		JPanel buttonP=new JPanel();
		buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20,10));
		buttonP.add(openB);
		buttonP.add(cancelB);

		getContentPane().add(projectP, BorderLayout.CENTER);
		getContentPane().add(buttonP, BorderLayout.SOUTH);
		
		addWindowListener(new WindowAdapter() 
		{
				// Closing the window leaves result at its default false.
				public void windowClosing(WindowEvent e) 
				{
					dialogD.dispose();
				}

			});
		
	}
	
	
	
	
	

	public void showDialog()
	{
		this.setLocationRelativeTo(null);	
		this.setVisible(true); 
	}
	
	
	
	public boolean returns()
	{
		return result;
	}

}
