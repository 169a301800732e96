/*
 * Main application window: a large button that runs test(), a scrolling message area registered
 * with Global, and a horizontal bar of buttons for the open project, shared use case, viewpoints,
 * group viewpoints, resolution tables and diagrams. All this state is read from Global. reload()
 * clears and rebuilds the button bar from it and refreshes the menu bar, so other windows call
 * Global.recocase.reload() after changing it. main builds the frame, shows it, asks for a login
 * and exits when that returns null. Native libraries are loaded once, when the class is
 * initialised.
 */
package gui;

import business.CViewpoint;
import business.CViewpointUc;
import business.Global;

import contr.CRecocase;

import diagram.DDiagram;
import diagram.DResolutionTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import language.LSentence;

/**
 * Graphic User Interface. Main Frame.
 */
public class RECOCASE extends JFrame implements WindowListener 
{
	/**
	 * Controller behind the project, use case and viewpoint buttons.
	 */
	CRecocase contrRecocase = null;
	
	// Components viewed **********************************************
	private JPanel iconP= null;
	private JScrollPane  scrollPane=null;
	
	private  JButton projectB=null;
	private  JButton useCaseB=null;
	private  JButton groupB=null;
	private  JButton viewpointB=null;
	private JButton diagramB=null;
	private JButton resolutionB=null;
	

	
	private CMenuBar menuBar=null;
	
	/**
	 * Spacing appended after the project name on its button.
	 */
	private String gap=new String("  ");
	
	/**
	* Load Library. Link Grammar.
	* 
	*/
	static {
                // Chooses the native library set by platform; a missing library makes loadLibrary
                // throw, so the class fails to initialise.
                if(Global.systemUnix) {
            		System.loadLibrary("linkgrLIB");
            		System.loadLibrary("linkGrammarLIB");
            		System.loadLibrary("MorphLIB");
                } else {
            		System.loadLibrary("makedll");
            		System.loadLibrary("morph2");
                }
        }

	/**
	* Constructor.
	* 
	*/
	public RECOCASE()
	{
		super("RECOCASE");
		// Prints whichever system property value the enumeration yields first; Properties gives no
		// fixed order.
		System.out.println(System.getProperties().elements().nextElement());
		this.addWindowListener(this);
	
		Global.recocase=this; // save this object
		
		contrRecocase= new CRecocase();
		// The menu bar must exist before createInfoP runs, because its final reload() calls
		// menuBar.reload().
		menuBar = new CMenuBar();
		setJMenuBar(menuBar); 
		menuBar.reload(); // reload menu
		
		JPanel bottomP = new JPanel();
		bottomP.setLayout(new BorderLayout());
		
		// Message TextArea
		JTextArea messageTA= new JTextArea("log in !");
		Global.setMessageArea(messageTA);
		
		messageTA.setRows(5);
		JScrollPane messageTASP=new JScrollPane(messageTA);
		messageTASP.setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		bottomP.add(messageTASP, BorderLayout.CENTER );
		
		
		bottomP.add(createInfoP(), BorderLayout.SOUTH );
		getContentPane().add(bottomP, BorderLayout.SOUTH );
		
		
		JButton recocaseB=new JButton(Global.imageIconRecocase);
		recocaseB.addActionListener (new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e)
			{
				test();
			}
		 }
		);
		getContentPane().add(recocaseB, BorderLayout.CENTER ); 
		
	}
	
	private JPanel infoP;
	
	private JScrollPane createInfoP() 
	{
		
		// iconP is the panel reload() empties and refills; projectB and useCaseB are created once
		// here and re-added on every reload.
		iconP= new JPanel();
		iconP.setLayout(new FlowLayout(FlowLayout.LEFT, 5,2));
		
		// project B
		projectB=new JButton(Global.imageIconProject);
		projectB.setToolTipText("click to see project datas");
		projectB.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						contrRecocase.showProject();
					}
				}
		);
		projectB.setText( "project");
		iconP.add(projectB);
		projectB.setEnabled(false);
		
		//useCaseB
		useCaseB= new JButton(Global.imageIconSUC);
		useCaseB.setToolTipText("click to see use case datas");	
		useCaseB.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						contrRecocase.showUseCase();
					}
				}
		);
		useCaseB.setText("use case");
		useCaseB.setEnabled(false);
		
		
		
	    // scrollPane must be set before reload(), which repaints it.
	    scrollPane=new JScrollPane(iconP);
		scrollPane.setHorizontalScrollBarPolicy(  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
		
		this.reload(); // reload icon buttons
		
		return scrollPane; 
	}
	
	/** 
	* reload screen  
	*/
	public void reload()
	{
		menuBar.reload(); // reload menu
		
		// delete old icons 
		iconP.removeAll();		
		
		
		// Project ****************************************************
		if( Global.ProjectIsOpen )
		{
			// With a project open, its button shows the project name, and analysts also get a new
			// Synonyms button that opens the project's synonym table frame.
			projectB.setEnabled(true);
			projectB.setText( "Project: " + Global.project.getName() +gap  );
			iconP.add(projectB);
			
			if ( ( Global.user).isAnalyst() )			
			{
				JButton synonymTableB = new JButton(Global.imageIconSinonym);
				synonymTableB.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							Global.project.getSynonymTableFrame().show();
						}
					}		
				);
				
				
				
				synonymTableB.setText("Synonyms");
				
				iconP.add(synonymTableB);
			}
		}
		else
		{
			projectB.setEnabled(false);
			projectB.setText("Project");
			iconP.add(projectB);
		}
		
		// UseCase ****************************************************
		if (Global.user != null)
						if ( ( Global.user).isAnalyst() )			

		if( Global.UseCaseIsOpen )
		{
			// Reached only when Global.user is non-null and an analyst, since the two unbraced ifs
			// above guard this whole if-else; for any other user the use case button is left off
			// the bar.
			useCaseB.setEnabled(true);
			useCaseB.setText("Shared UC:"+String.valueOf( (Global.usecase.getName() )));
			iconP.add(useCaseB);
		}
		else
		{
			useCaseB.setEnabled(false);
			useCaseB.setText("Shared UC");
			iconP.add(useCaseB);
		}
		
		// Viewpoint **************************************************
		if( Global.ViewpointIsOpen )
		{
			for(int i=0; i<Global.viewpointV.size();i++ )
			{
				CViewpoint viewpoint =(CViewpoint) Global.viewpointV.elementAt(i);
				
				
				String Type = "";
				ImageIcon imageIcon;
				// isInstance on a fresh CViewpointUc is true when CViewpointUc is the viewpoint's
				// runtime class or a subclass of it; every other viewpoint gets the Sc icon and
				// label.
				if( viewpoint.getClass().isInstance(new CViewpointUc()))  //Uc
				{
					imageIcon=Global.imageIconUC;
					Type = "VP Uc:";
				}
				else  //Sc
				{
					imageIcon=Global.imageIconSC;	
					Type= "VP Sc:";
				}
				
				viewpointB= new JButton(imageIcon);
				// The index travels in the action command and is parsed back on click, so the
				// button for viewpoint 2 calls showViewpoint(2) on the element at index 2 of
				// Global.viewpointV as it is at that moment.
				viewpointB.setActionCommand(new Integer(i).toString());	
				viewpointB.addActionListener(
						new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								contrRecocase.showViewpoint(new Integer(e.getActionCommand() ));
							}
						}
				);
				viewpointB.setText(Type + viewpoint.getName() + " [" + viewpoint.getUser().getName() + "]");
				iconP.add(viewpointB);	
				
			}
		}
		
		// GroupViewpoint *********************************************
		if (Global.groupViewpointFV.size() >0) 
		{
			for (int i=0; i< Global.groupViewpointFV.size(); i++)
			{
				groupB=new JButton(Global.imageIconGVP);
				// Same index scheme as viewpoints: the click shows the CGroupViewpoint found at
				// that position of Global.groupViewpointFV.
				groupB.setActionCommand(new Integer(i).toString());	
				groupB.addActionListener(
						new ActionListener()
						{
							 public void actionPerformed(ActionEvent e) 
								{
									((CGroupViewpoint) (Global.groupViewpointFV).elementAt(new Integer(e.getActionCommand() ))).show();
								}
						});
				final CGroupViewpoint gvp=(CGroupViewpoint) Global.groupViewpointFV.elementAt(i);
				groupB.setText("Group: "+  String.valueOf(gvp.getName()) );
				iconP.add(groupB);
			}
		}
		
		
		// ResolutionTable
		for(int i=0;i < Global.resolutionTableFV.size() ;i++)
		{
			DResolutionTable resolutionT=(DResolutionTable)Global.resolutionTableFV.elementAt(i);
			
			resolutionB=new JButton(Global.imageIconXT);
			
			
			// A final copy lets the listener keep this table, so each button shows its own.
			final DResolutionTable aResolutionT= resolutionT;
			
			resolutionB.addActionListener(
					new ActionListener()
					{
							 public void actionPerformed(ActionEvent e) 
							{
								aResolutionT.show();
							}
					});
			String name =resolutionT.getName();
			resolutionB.setText(name);
			iconP.add(resolutionB);
		}
		
		// Diagram name
		for (int i=0; i < Global.diagramFV.size() ;i++)
		{
			DDiagram diagram=(DDiagram) Global.diagramFV.elementAt(i);
			diagramB=new JButton(Global.imageIconDiagram);
			
			final DDiagram adiagram= diagram;
			
			diagramB.addActionListener(
				new ActionListener()
				{
					 public void actionPerformed(ActionEvent e) 
					{
						adiagram.show();
					}
				});
			// Falls back to "no name" when the diagram has no graph or its graph name is null or
			// empty.
			String name ="no name";
			if (  diagram.getGraph() != null && diagram.getGraph().getName() != null && !diagram.getGraph().getName().equals(""))
				name=diagram.getGraph().getName();
			diagramB.setText(name);
			iconP.add(diagramB);
		}
		
		// refresh icons
		menuBar.paintAll(menuBar.getGraphics()); 
		scrollPane.paintAll(scrollPane.getGraphics()); 
			
	}

	
	public static void main(String [] args) 
	{
		// Assigned again here, though the constructor already set Global.recocase to the same
		// object.
		Global.recocase=new RECOCASE();
		Global.recocase.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				System.exit(0);
			}
		});
		// Full screen width and three quarters of its height, divided before multiplying: a height
		// of 1050 gives 1050/4 = 262, times 3 = 786.
		Global.recocase.setSize(
				Toolkit.getDefaultToolkit().getScreenSize().width,
		Toolkit.getDefaultToolkit().getScreenSize().height/4 *3
		);
		Global.recocase.setVisible(true);
		
		
		
		// A null login result closes the frame and ends the program; otherwise the bar is rebuilt
		// for the logged-in user and project.
		if (Global.contrRecocase.showLogin() == null)
		{
			Global.recocase.dispose();
			System.exit(0);
		}
		else
			Global.recocase.reload();
		
					
	}

	/**
	 * The frame listens to its own window events, but every handler does nothing; exiting on close
	 * comes from the adapter added in main.
	 */
	public void windowActivated(WindowEvent e) {
		return;
	}

	public void windowClosed(WindowEvent e) {
		return;
	}

	public void windowClosing(WindowEvent e) {
		return;
	}

	public void windowDeactivated(WindowEvent e) {
		return;
	}

	public void windowDeiconified(WindowEvent e) {
		return;
	}

	public void windowIconified(WindowEvent e) {
		return;
	}

	public void windowOpened(WindowEvent e) {
		return;
	}
	
	/** Test (development) */
	public void test()
	{
		System.out.println("test");
		
		System.out.println("-----------------------------------");
		// Each sample sentence is built and analysed in turn, with dashed separators printed
		// between most runs.
		LSentence s=new LSentence("the big ATM card of the system notifies the customer that the video is not held by the store");
		s.analyse();
	
		System.out.println("-----------------------------------");
		s=new LSentence("The customer checks out the ATM or the customer inserts card");
		s.analyse();
			

		s=new LSentence("The customer checks out the ATM or inserts card");
			s.analyse();
			
			System.out.println("-----------------------------------");
			s=new LSentence("If the card is valid then the ATM gives the money to the customer");
			s.analyse();
			
			System.out.println("-----------------------------------");
			s=new LSentence("If the card is valid then the ATM gives the money to the customer");
			s.analyse();
			
			System.out.println("-----------------------------------");
			s=new LSentence("the cat is an animal that runs");
			s.analyse();
			
			System.out.println("-----------------------------------");
			System.out.println("END test");
	}
	

	
}
