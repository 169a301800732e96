/*
 * Central static store for the application: install paths, type and style constants, icons, word
 * lists, the open project, use case, scenarios and viewpoints with their windows, the controllers,
 * and open-state flags. All fields are static and most are public, so any class reads and replaces
 * them directly, with no locking. The set...IsOpen methods update the flags together and reset the
 * vectors that depend on them. closeAll hands closing to the viewpoint and use case controllers.
 * Message output goes to one text area, which must be registered through setMessageArea before
 * addMessage or clearMessage run.
 */
package business;

import contr.CDiagram;
import contr.CFCA;
import contr.CRecocase;
import contr.CResolution;

import gui.CMenuBar;
import gui.CProjectF;
import gui.CSaveViewpoint;
import gui.CUseCaseF;
import gui.RECOCASE;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTextArea;

public class
	Global
{
        public static long      sleepTime = 500;

	public static String	version = "2.138";	// RECOCASE version
	public static CSaveViewpoint
				SaveViewpoint = new CSaveViewpoint();
	public static boolean	DEBUG         = false;
        public static boolean   doMorph       = true;
        public static boolean   TEST          = false;
	/**
	 * True when the platform file separator is '/'; getImagePath then uses pathUnix instead of
	 * pathWindows.
	 */
	public static boolean	systemUnix    = java.io.File.separatorChar == '/';
	/**
	 * Both paths first read the recocase.path system property and fall back to a default. The
	 * value must end with a separator because getImagePath appends "images/" directly:
	 * -Drecocase.path=/opt/r/ gives /opt/r/images/.
	 */
	public static String	pathWindows   = System.getProperty("recocase.path",
                                              "C:/projects/RECOCASE/");
	public static String	pathUnix      = System.getProperty("recocase.path",
                                              "/home/comp/staff/jdoe/projects/RECOCASE/");
        /**
         * Must stay declared above the icon fields, as must the path fields. Static fields are
         * initialised top to bottom, and the icons call getImagePath while the class loads, so
         * moving these below the icons would put "null" into those icons' paths.
         */
        private static String   imagePath     = new String("images/");
        public static CUser     user          = null;
	/**
	 * The type strings are separate objects built with new String, so comparisons against them
	 * need equals. TYPE_VP_USECASE is what CViewpointUc.getType returns.
	 */
	public static String	TYPE_USECASE  = new String("usecase");
	public static String	TYPE_VP_USECASE = new String("usecaseVp");
	public static String	TYPE_VP_SCENARIO = new String("scenarioVp");
    	public static String	kindDataPreCond = new String("Precondition");
    	public static String	kindDataSuccessEndCond =
                                    new String("Success End Condition");
    	public static String	kindDataFailedEndCond =
                                    new String("Failed End Condition");
    	public static String	kindDataSuccessSc =
                                    new String("successSc");
    	public static String	kindDataExtension =
                                    new String("extension");
    	public static String	kindDataVariation =
                                    new String("variation");

	// style
	public static int	STYLE_STRUCT_WITHOUT_ACTOR = 0;
	/**
	 * Style values are plain, non-final ints. CViewpointUc.getUnknownWords tests only for
	 * STYLE_STRUCT_WITHOUT_ACTOR and treats this value and STYLE_UNSTRUCT alike.
	 */
	public static int	STYLE_STRUCT_WITH_ACTOR    = 1;
	public static int	STYLE_UNSTRUCT
                                  = 2;

	// stepStrT2
	public static int	Step_CopyMove = 0;
	/**
	 * The two kind values for stepStrT2 entries.
	 */
	public static int	Step_New      = 1;

	// picture
        public static ImageIcon imageIconRecocase     = new ImageIcon(
                                                    getImagePath()+
                                                    "recocase.jpg");
        /**
         * Every icon is built from getImagePath() plus a file name when Global first loads.
         * Changing pathUnix, pathWindows or the property afterwards does not reload them.
         */
        public static ImageIcon imageIconNodeOptions  = new ImageIcon(
                                                    getImagePath()+
                                                    "nodeOptions.gif");
        public static ImageIcon imageIconClose        = new ImageIcon(
                                                    getImagePath()+
                                                    "close.gif");
        public static ImageIcon imageIconMinimize     = new ImageIcon(
                                                    getImagePath()+
                                                    "min.gif");
        public static ImageIcon imageIconSave         = new ImageIcon(
                                                    getImagePath()+
                                                    "save.gif");
        public static ImageIcon imageIconSaveJPG      = new ImageIcon(
                                                    getImagePath()+
                                                    "saveJPG.gif");
        public static ImageIcon imageIconVerify       = new ImageIcon(
                                                    getImagePath()+
                                                    "verify.gif");
        public static ImageIcon imageIconDocument     = new ImageIcon(
                                                    getImagePath()+
                                                    "doc.gif");
        public static ImageIcon imageIconHelp         = new ImageIcon(
                                                    getImagePath()+
                                                    "help.gif");
        public static ImageIcon imageIconNewLine      = new ImageIcon(
                                                    getImagePath()+
                                                    "newLine.gif");
        public static ImageIcon imageIconCopy         = new ImageIcon(
                                                    getImagePath()+
                                                    "copy.gif");
        public static ImageIcon imageIconPaste        = new ImageIcon(
                                                    getImagePath()+
                                                    "paste.gif");
        public static ImageIcon imageIconDelete       = new ImageIcon(
                                                    getImagePath()+
                                                    "del.gif");
        public static ImageIcon imageIconUp           = new ImageIcon(
                                                    getImagePath()+
                                                    "up.gif");
        public static ImageIcon imageIconDown         = new ImageIcon(
                                                    getImagePath()+
                                                    "down.gif");
        public static ImageIcon imageIconProject      = new ImageIcon(
                                                    getImagePath()+
                                                    "p.jpg");
        public static ImageIcon imageIconSinonym      = new ImageIcon(
                                                    getImagePath()+
                                                    "sin.jpg");
        public static ImageIcon imageIconSUC          = new ImageIcon(
                                                    getImagePath()+
                                                    "suc.jpg");
        public static ImageIcon imageIconUC           = new ImageIcon(
                                                    getImagePath()+
                                                    "uc.jpg");
        public static ImageIcon imageIconSC           = new ImageIcon(
                                                    getImagePath()+
                                                    "sc.jpg");
        public static ImageIcon imageIconGVP          = new ImageIcon(
                                                    getImagePath()+
                                                    "gvp.jpg");
        public static ImageIcon imageIconXT           = new ImageIcon(
                                                    getImagePath()+
                                                    "xt.jpg");
        public static ImageIcon imageIconDiagram      = new ImageIcon(
                                                    getImagePath()+
                                                    "di.jpg");
        public static ImageIcon imageIconRight        = new ImageIcon(
                                                    getImagePath()+
                                                    "right.gif");
        public static ImageIcon imageIconLeft         = new ImageIcon(
                                                    getImagePath()+
                                                    "left.gif");
        public static ImageIcon imageIconOpen         = new ImageIcon(
                                                    getImagePath()+
                                                    "open.gif");
        public static ImageIcon imageIconOpenGVP      = new ImageIcon(
                                                    getImagePath()+
                                                    "openGVP.gif");

	// language
	public static final String	modalVerbs[] = {
			"can",
			"could",
			"had",
			"may",
			"might",
			"must",
			"ought",
			"shall",
			"should",
			"will",
			"would"};
	/**
	 * Entries are lowercase, so lookups need lowercased words. "her", "your" and "yours" each
	 * appear twice, so the array length exceeds the number of distinct words.
	 */
	public static final String	pronouns[] = {
			"i",
			"you",
			"he",
			"she",
			"it",
			"we",
			"they",
			"who",
			"whoever",
			"which",
			"that",
			"this",
			"what",
			"me",
			"him",
			"her",
			"us",
			"them",
			"whom",
			"whomever",
			"everybody",
			"my",
			"mine",
			"your",
			"yours",
			"his",
			"her",
			"hers",
			"its",
			"our",
			"ours",
			"your",
			"yours",
			"their",
			"theirs",
			"whose"};

	// project
        public static CProject      project       = null;
        /**
         * project and projectF start null. The controller objects on these lines are each created
         * once, when Global loads.
         */
        public static CProjectF     projectF      = null;
        public static contr.CProject contrProject = new contr.CProject();
	public static boolean	error = false;

	// usecase
        public static CUsecase      usecase       = null;
        public static CUseCaseF     usecaseF      = null;
        public static contr.CUsecase contrUsecase = new contr.CUsecase();

	// scenario
        public static Vector        scenarioV     = new Vector();
        /**
         * The scenario and viewpoint vectors are replaced with new Vectors by the open and close
         * methods below, so code that kept an old reference still sees the stale list.
         */
        public static Vector        scenarioFV    = new Vector();

	// viewpoint
        public static Vector        viewpointV	   = new Vector();
        public static Vector        viewpointFV    = new Vector();
        public static contr.CViewpoint contrViewpoint = new contr.CViewpoint();
        public static CDiagram      contrDiagram   = new CDiagram();
        public static Vector        groupViewpointFV      = new Vector();
        public static Vector        resolutionTableFV     = new Vector();
        public static CFCA          contrFCA       = new CFCA();

	// menuBar
        public static CMenuBar      menuBar       = null;
	public static RECOCASE	    recocase      = null;
        public static CRecocase     contrRecocase = new CRecocase();

        // resolution controller
        public static CResolution   contrResolution = new CResolution();

        // is open
	public static boolean	      ProjectIsOpen  = false;
	public static boolean	      UseCaseIsOpen  = false;
	public static boolean	      ScenarioIsOpen = false;
	public static boolean	      ViewpointIsOpen
                                         = false;

	/**
	 * Null until setMessageArea runs; addMessage and clearMessage dereference it with no check and
	 * throw NullPointerException before then.
	 */
	private static JTextArea	messageTA
                                         = null;
        public static Vector          diagramFV
                                         = new Vector();

	
	// get - set methods
	public static void
		setMessageArea(
			JTextArea	AMessageTA)
	{
		messageTA = AMessageTA;
	}
	public static void
		addMessage(
			String	AMessage)
	{
		// The newline after each message puts every message on its own line.
		messageTA.append(AMessage);
		messageTA.append("\n");
	}
	public static void
		clearMessage()
	{
		messageTA.setText("");
	}
        public static String
                getImagePath()
        {
          // Example: on Windows with no property set, this returns C:/projects/RECOCASE/images/.
          if (systemUnix)
            return pathUnix+imagePath;
          else
            return pathWindows+imagePath;
        }

	// methods .......................................................................
	public static void
		setProjectIsOpen()
	{
		// Marks a project open and clears everything beneath it: the use case and its window, the
		// scenario lists and the viewpoint lists. It neither assigns project nor resets
		// ViewpointIsOpen, so the caller sets project separately.
		ProjectIsOpen = true;
			usecase = null;
			usecaseF = null;
			UseCaseIsOpen = false;
			scenarioV = new Vector();
			scenarioFV = new Vector();
			ScenarioIsOpen = false;

			viewpointV = new Vector();
			viewpointFV = new Vector();
	}
	public static void
		setProjectIsNotOpen()
	{
		// Same reset as setProjectIsOpen, but it also drops the project reference and clears
		// ProjectIsOpen.
		project = null;
		ProjectIsOpen = false;
			usecase = null;
			usecaseF = null;
			UseCaseIsOpen = false;
			scenarioV = new Vector();
			scenarioFV = new Vector();
			ScenarioIsOpen = false;

			viewpointV = new Vector();
			viewpointFV = new Vector();
	}
	public static void
		setUsecaseIsOpen()
	{
		// Opening a use case also marks the project open and the scenario closed. usecase and
		// usecaseF are left for the caller to assign.
		ProjectIsOpen = true;
		UseCaseIsOpen = true;
		ScenarioIsOpen = false;
	}
	public static void
		setUsecaseIsNotOpen()
	{
		// Clears the use case and scenario flags and the scenario lists but keeps usecase and
		// usecaseF, unlike the project methods.
		UseCaseIsOpen = false;
		ScenarioIsOpen = false;

			scenarioV = new Vector();
			scenarioFV = new Vector();
	}

        public static void
                setViewpointIsOpen()
        {
                // An open viewpoint also sets the project flag; no vectors are reset here.
                ProjectIsOpen = true;
                ViewpointIsOpen = true;
        }

        public static void
                setViewpointIsNotOpen()
        {
                ViewpointIsOpen = false;
        }

	public static void
		closeAll()
	{
    		// Viewpoints are closed through their controller before the use case controller
    		// closes. No flag or vector is changed here directly.
    		contrViewpoint.closeAllViewpoint();

    		contrUsecase.closeUsecase();
	}
}
