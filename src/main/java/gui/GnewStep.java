/*
 * Modal dialog, owned by the main frame, that asks whether a new step belongs to the main flow or
 * to an extension.
 */
package gui;

import business.Global;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Graphic allow to select type of new Step
 */
public class GnewStep extends JDialog implements ActionListener
{
	private JButton main = new JButton("Main Flow");
	private JButton ext = new JButton("Extension");
	
	
	
	/**
	 * The option selected 
	 */
	int opt = -1;       
	
	/**
	* Constructor
	*/
	public GnewStep()
	{
		super(Global.recocase,"RECOCASE",true);
		main.addActionListener(this);
		ext.addActionListener(this);
		main.setActionCommand("main");
		ext.setActionCommand("ext");
		JPanel panel = new JPanel();
		panel.add(new JLabel("Part of: "));
		panel.add(main);
		panel.add(ext);

		getContentPane().add(panel);
	}

	/**
	* show Graphic
	*/	
	public int showDialog()
	{
		pack();
		setLocationRelativeTo(null); 
		// Blocks until a button disposes the dialog or the window is closed; returns 1 for main
		// flow, 2 for extension, and -1 if the window was closed without a choice.
		setVisible( true ); 
		return opt;
	}
	
	/**
	* Action execute when user select option 
	* 
	* @param e
	*/
	public void actionPerformed(ActionEvent e) 
	{
		// Buttons are told apart by the action command set in the constructor.
		if (e.getActionCommand().equals("main")) 
		{
		    opt = 1;
		    dispose();
		}
		else if (e.getActionCommand().equals("ext"))
		{
		    opt = 2;    
		    dispose();
                }
	}
	
}
