/*
 * Builds the application's Swing menu bar with Tool, Project, Shared Use Case, Viewpoints and
 * Lattice menus, and hands most item actions to a contr.CMenuBar controller. The constructor
 * publishes the bar in Global.menuBar and calls init, which creates every menu, item and listener
 * once. init never adds a menu to the bar itself, so nothing shows until reload runs. reload puts
 * back the menus the current user may see and recomputes enabled states from the Global flags
 * ProjectIsOpen, UseCaseIsOpen and ViewpointIsOpen and from the size of groupViewpointFV.
 */
package gui;

import business.Global;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import diagram.DDiagram;
import language.LInterface;
import persistence.CDatabase;

public class CMenuBar  extends JMenuBar{

  
  /**
   * Controller that the item handlers call; init creates a new one each time it runs, so calling
   * init again replaces it.
   */
  contr.CMenuBar contrMB;
  
  //Tool Menu
  private JMenu toolM;
  private JMenuItem toolUsersMI;
  private JMenuItem quitMI;
  private JMenuItem loginMI;
  
  //Project Menu
  private JMenu projectM; //Project Individual Menu
  private JMenuItem projectNewMI;
  private JMenuItem projectOpenMI;
  private JMenuItem projectSaveMI;
  private JMenuItem projectCloseMI;
  
  // Shared UseCase Menu
  private JMenu useCaseM;     //Shared Use Case Individual Menu
  private JMenuItem useCaseNewMI;
  private JMenuItem useCaseOpenMI;
  private JMenuItem useCaseImportMI;
  private JMenuItem useCaseSaveMI;
  private JMenuItem useCaseCloseMI;
  
  // Scenario Menu
  private JMenu scenarioM; // Scenario Individual Menu
  private JMenuItem scenarioNewMI;
  private JMenuItem scenarioOpenMI;
  private JMenuItem scenarioSaveMI;
  private JMenuItem scenarioCloseMI;
  
  //View Point Menu
  private JMenu viewpointM;
  private JMenuItem viewpointOpenMI;
  private JMenuItem viewpointSaveMI;
  private JMenuItem viewpointCloseMI;
  private JMenuItem groupViewpointSaveMI;
  private JMenuItem groupViewpointCloseMI;
  private JMenuItem viewpointNewUCMI;
  private JMenuItem viewpointImportUCMI;
  private JMenuItem quickLatticeUCMI;
  private JMenuItem quickLatticeScMI;
  private JMenuItem viewpointNewSMI;
  private JMenuItem groupViewpointCreateMI;
  private JMenuItem groupViewpointMI;
  
  //Lattice
  private JMenu fcaM;
  private JMenuItem fcaNewMI;
  private JMenuItem fcaOpenMI;
  private JMenuItem fcaOpenFLTMI;
  

  
  public CMenuBar() {
    // The Log Off handler reaches this bar through Global.menuBar rather than through this, so the
    // assignment must stay.
    Global.menuBar = this;
    init();
  }
  
  public void init() {
   
    contrMB =new contr.CMenuBar();
    
    // Holds Quit, Log Off and Users; reload enables Users only for analysts.
    toolM = new JMenu("[Tool]");
    
    quitMI = new JMenuItem("Quit");
    toolM.add(quitMI);
    quitMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int sure = JOptionPane.showConfirmDialog(null,"Dou you want to quit?", "Quit", JOptionPane.OK_CANCEL_OPTION);
        // Cancel or closing the dialog leaves the application running.
        if (sure == JOptionPane.OK_OPTION) {
          // The database is closed first and link grammar is ended only when LInterface.started is
          // set, so a session that never started is not ended; System.exit then stops the JVM.
          CDatabase.closeDatabase();
          if(LInterface.started)
        	  LInterface.endLinkGrammar();
          System.exit(0);
        }
      }
    });
    loginMI = new JMenuItem("Log Off");
    toolM.add(loginMI);
    loginMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Nothing changes unless the user picks Yes and closeProject returns true; a refused close
        // leaves the session and the menus as they are.
        int sure = JOptionPane.showConfirmDialog(null,"You are about to log off \n Do you want to continue? ", "Open Project", JOptionPane.YES_NO_OPTION);
        if ((sure == JOptionPane.YES_OPTION)) {
          if(contrMB.closeProject()) {
            // After the login screen, both the main frame and this bar are reloaded, so
            // analyst-only menus follow whatever Global.user holds by then.
            Global.contrRecocase.showLogin();
            Global.recocase.reload(); 
            Global.menuBar.reload();
          }   
        }
      }
    });
    toolUsersMI = new JMenuItem("Users");
    toolM.add(toolUsersMI);
    toolUsersMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // A CUser window is opened on each click; reload disables this item for non-analysts or
         // when no user is set.
         new CUser();
      }
    });
    
    projectM = new JMenu("[Project]");
    projectNewMI = new JMenuItem("New ...");
    projectNewMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contrMB.newProject();  
      }
    });
    projectM.add(projectNewMI);
    projectOpenMI = new JMenuItem("Open ...");
    projectOpenMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       contrMB.openProject();
      }
    });
    projectM.add(projectOpenMI);
    projectSaveMI = new JMenuItem("Save");
    // This is only the starting state; reload also requires an analyst before Save is enabled.
    if (Global.ProjectIsOpen) projectSaveMI.setEnabled(true);
    else projectSaveMI.setEnabled(false);
    projectSaveMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contrMB.saveProject();
      }
    });
    projectM.add(projectSaveMI);
    projectM.addSeparator();
    projectCloseMI = new JMenuItem("Close ...");
    projectCloseMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The boolean from closeProject is ignored here, unlike in Log Off.
        contrMB.closeProject();
      }
    });
    if (Global.ProjectIsOpen) projectCloseMI.setEnabled(true);
    else projectCloseMI.setEnabled(false);
    projectM.add(projectCloseMI);
    
    useCaseM = new JMenu("[Shared Use Case]");
    useCaseM.setEnabled(true);
    if (Global.ProjectIsOpen) useCaseM.setEnabled(true);
    else useCaseM.setEnabled(false);
    
    // This item has no enable rule of its own and follows only the state of the Shared Use Case
    // menu.
    useCaseOpenMI = new JMenuItem("Open...");
    useCaseOpenMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contrMB.openUsecase();
      }
    });
    useCaseM.add(useCaseOpenMI);
    // Enabled at creation whatever the state; reload enables it only when a use case is open and
    // the user is an analyst.
    useCaseImportMI  = new JMenuItem("Import...");
    useCaseImportMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        new CImport();
      }
    });
    useCaseM.add(useCaseImportMI);
    useCaseSaveMI = new JMenuItem("Save");
    if (Global.UseCaseIsOpen) useCaseSaveMI.setEnabled(true);
    else useCaseSaveMI.setEnabled(false);
    useCaseSaveMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contrMB.saveUsecase();
      }
    });
    useCaseM.add(useCaseSaveMI);
    useCaseM.addSeparator();
    useCaseCloseMI = new JMenuItem("Close");
    useCaseCloseMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contrMB.closeUseCase();
      }
    });
    if (Global.UseCaseIsOpen) useCaseCloseMI.setEnabled(true);
    else useCaseCloseMI.setEnabled(false);
    useCaseM.add(useCaseCloseMI);
    
    
    
    
    // The whole Viewpoints menu is gated by ProjectIsOpen, both here and in reload, for every
    // user.
    viewpointM = new JMenu("[Viewpoints]");
    if (Global.ProjectIsOpen) viewpointM.setEnabled(true);
    else  viewpointM.setEnabled(false);
    viewpointOpenMI = new JMenuItem("Open Viewpoint");
    viewpointOpenMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          contrMB.openViewpoint();
        }
    });
    viewpointM.add(viewpointOpenMI);
    viewpointSaveMI = new JMenuItem("Save All");
    viewpointSaveMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          contrMB.saveAllViewpoint();
        }
    });
    if (Global.ViewpointIsOpen) viewpointSaveMI.setEnabled(true);
    else viewpointSaveMI.setEnabled(false);
    viewpointM.add(viewpointSaveMI);
    viewpointCloseMI = new JMenuItem("Close All");
    viewpointCloseMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          contrMB.closeAllViewpoint();
        }
    });
    if (Global.ViewpointIsOpen) viewpointCloseMI.setEnabled(true);
    else viewpointCloseMI.setEnabled(false);
    viewpointM.add(viewpointCloseMI);
    viewpointM.addSeparator();
    
    
      // Enabled only while Global.UseCaseIsOpen is set.
      groupViewpointCreateMI = new JMenuItem("Create Group Viewpoint");
    if (Global.UseCaseIsOpen) groupViewpointCreateMI.setEnabled(true);
    else groupViewpointCreateMI.setEnabled(false);
    groupViewpointCreateMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
         contrMB.createGroupVP();
        }
    });
    viewpointM.add(groupViewpointCreateMI);
    groupViewpointMI = new JMenuItem("Open Group Viewpoint");
    if (Global.UseCaseIsOpen) groupViewpointMI.setEnabled(true);
    else groupViewpointMI.setEnabled(false);
    groupViewpointMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The handler checks Global.usecase itself, because the enabled state follows the
          // separate UseCaseIsOpen flag; without a use case it only prints to standard output.
          if(Global.usecase!=null)
            contrMB.openGroupVP();
          else
            System.out.println("MUST OPEN    U S E C A S E   FIRST");
        }
    });
    viewpointM.add(groupViewpointMI);
    groupViewpointSaveMI = new JMenuItem("Save All Groups");
    groupViewpointSaveMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          contrMB.saveAllGroupViewpoint();
        }
    });
    viewpointM.add(groupViewpointSaveMI);
    groupViewpointCloseMI = new JMenuItem("Close All Groups");
    groupViewpointCloseMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          contrMB.closeAllGroupViewpoint();
        }
    });
    viewpointM.add(groupViewpointCloseMI);
    // The group Save and Close items depend on open group frames rather than on a flag: a size of
    // 0 disables both, and a size of 1 or more enables both.
    if (Global.groupViewpointFV.size()>0){
      groupViewpointSaveMI.setEnabled(true);
      groupViewpointCloseMI.setEnabled(true);
    }else{
      groupViewpointSaveMI.setEnabled(false);
      groupViewpointCloseMI.setEnabled(false);
    }
    
    
    
    
    //GENERAL LATTICE
    fcaM = new JMenu("[Lattice]");
    if (Global.ProjectIsOpen) fcaM.setEnabled(true);
    else fcaM.setEnabled(false);
    
      // hides all open viewpoint frames; this item is not added to any menu
      fcaNewMI = new JMenuItem("TEST ...");
      fcaNewMI.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Each element of viewpointFV is cast to JFrame, so a non-frame element would throw
            // ClassCastException; hide is the deprecated form of setVisible(false).
            for(int i=0;i<Global.viewpointFV.size();i++){
              ((JFrame)Global.viewpointFV.elementAt(i)).hide();
            }
          }
    });
    
    
      fcaOpenMI = new JMenuItem("Open Lattice");
      fcaOpenMI.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
                // A new DDiagram is made on each click; if open returns false, onFileExit is
                // called on that same instance.
                DDiagram diagram = new DDiagram();
                if (!diagram.open()) {
                    diagram.onFileExit();
                }
          }
    });
      fcaM.add(fcaOpenMI);
      
      
      quickLatticeUCMI = new JMenuItem("Quick Lattice UC");
      quickLatticeUCMI.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Sends the use-case viewpoint type constant to the controller's newFCA.
            contrMB.newFCA(Global.TYPE_VP_USECASE);
          }
    });
      fcaM.add(quickLatticeUCMI);
  }
  
  /**
   * Rebuilds the bar from the current Global state and is called again after Log Off; the add
   * order here sets the left-to-right order of the menus.
   */
  public void reload() {
    // Clearing first is what drops the Shared Use Case and Lattice menus when the current user is
    // not an analyst.
    this.removeAll();
    this.add(toolM);
    this.add(projectM);
    
    // The null check comes before isAnalyst, so with no logged-in user only Tool, Project and
    // Viewpoints are shown.
    if (Global.user!=null &&Global.user.isAnalyst())
    	this.add(useCaseM);
    
    this.add(viewpointM);
 
    if (Global.user!=null &&Global.user.isAnalyst())
    	this.add(fcaM);
 
    
    //Tool Menu Update
    if (Global.user!=null &&Global.user.isAnalyst())toolUsersMI.setEnabled(true);
    else toolUsersMI.setEnabled(false);
    //Project Menu Update
    if (Global.user!=null && Global.user.isAnalyst()) projectNewMI.setEnabled(true);
    else projectNewMI.setEnabled(false);
    // Save needs both an open project and an analyst user; Close below needs only an open project.
    if (Global.ProjectIsOpen && Global.user!=null && Global.user.isAnalyst()) projectSaveMI.setEnabled(true);
    else projectSaveMI.setEnabled(false);
    if (Global.ProjectIsOpen) projectCloseMI.setEnabled(true);
    else projectCloseMI.setEnabled(false);
    //Shared Use Case Menu Update
    if (Global.user!=null && Global.user.isAnalyst()){
        // This block runs only for analysts; for other users the menu keeps its old states but is
        // not on the bar.
        if (Global.ProjectIsOpen) useCaseM.setEnabled(true);
        else useCaseM.setEnabled(false);
        // Import, Save and Close each need an open use case, for example UseCaseIsOpen false with
        // ProjectIsOpen true gives an enabled menu whose three items are disabled.
        if (Global.UseCaseIsOpen) useCaseImportMI.setEnabled(true);
        else useCaseImportMI.setEnabled(false);
        if (Global.UseCaseIsOpen) useCaseSaveMI.setEnabled(true);        
        else useCaseSaveMI.setEnabled(false);
        if (Global.UseCaseIsOpen) useCaseCloseMI.setEnabled(true);
        else useCaseCloseMI.setEnabled(false);
    }
    //View Point Menu Update
    if (Global.ProjectIsOpen) viewpointM.setEnabled(true);
    else  viewpointM.setEnabled(false);
    // Viewpoint Save All and Close All follow ViewpointIsOpen, independent of the user's role.
    if (Global.ViewpointIsOpen) viewpointSaveMI.setEnabled(true);
    else viewpointSaveMI.setEnabled(false);
    if (Global.ViewpointIsOpen) viewpointCloseMI.setEnabled(true);
    else viewpointCloseMI.setEnabled(false);
    // Same rule as in init, recomputed so that group frames opened or closed since then are
    // reflected.
    if (Global.groupViewpointFV.size()>0){
      groupViewpointSaveMI.setEnabled(true);
      groupViewpointCloseMI.setEnabled(true);
    }else{
      groupViewpointSaveMI.setEnabled(false);
      groupViewpointCloseMI.setEnabled(false);
    }
    // Both group open and group create track UseCaseIsOpen.
    if (Global.UseCaseIsOpen) groupViewpointMI.setEnabled(true);
    else groupViewpointMI.setEnabled(false);
    if (Global.UseCaseIsOpen) groupViewpointCreateMI.setEnabled(true);
    else groupViewpointCreateMI.setEnabled(false);

    //Lattice Filtered
    if (Global.user!=null && Global.user.isAnalyst()){
        // Here the Lattice menu follows UseCaseIsOpen, while init set its starting state from
        // ProjectIsOpen; for non-analysts it is neither updated nor added.
        if (Global.UseCaseIsOpen) fcaM.setEnabled(true);
        else fcaM.setEnabled(false);
    }
    
    
  }
}
