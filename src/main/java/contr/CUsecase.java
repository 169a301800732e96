package contr;

import business.Global;
import business.Sentence;

import gui.CUseCaseF;
import gui.GSentence;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Controller of the shared use case: open, save, verify, hide, show and close it. The open use
 * case and its frame are kept in Global.usecase and Global.usecaseF.
 */
public class CUsecase {

    /**
     * These are shared by all instances. dialogD is disposed in openUsecase, so setDialog must be
     * called before a use case is opened.
     */
    static JDialog dialogD = null;
    static JFrame frameF = null;


    public static void setFrame(JFrame AFrameF)
    {
      frameF = AFrameF;
    }

    public static void setDialog(JDialog ADialogD)
    {
      dialogD = ADialogD;
    }

	/**
	 * Runs inside Global's static initialiser, so it must not touch Global.
	 */
	public CUsecase(){
	}

	/**
	 * Loads the actors, conditions and T1 steps of the use case and makes it the open one. The
	 * frame is built later, by showUseCase or useCaseFrame.
	 */
	public void openUsecase(business.CUsecase AUsecase)
	{
	  if (AUsecase == null)
	  {
		CError.showErrorMessage(dialogD, "choose use case");
		return;
	  }
	  if (Global.DEBUG)
		System.out.println("--->> contr.CUsecase.openUsecase: " + AUsecase.getId());

	  AUsecase.setActors(persistence.CActor.getAllActorOfUsecase(AUsecase.getId()));
	  AUsecase.setPrecond(persistence.CUsecase.getPrecond(AUsecase));
	  AUsecase.setSuccessEndcond(persistence.CUsecase.getSuccessEndcond(AUsecase));
	  AUsecase.setFailedEndcond(persistence.CUsecase.getFailedEndcond(AUsecase));
	  AUsecase.setSuccessScenarioT1(persistence.CUsecase.getSuccessScenarioT1(AUsecase));
	  AUsecase.setExtensionT1(persistence.CUsecase.getExtensionT1(AUsecase));
	  AUsecase.setSubvariationT1(persistence.CUsecase.getSubvariationT1(AUsecase));

	  Global.usecase = AUsecase;
	  // Clearing usecaseF makes showUseCase build a fresh frame for this use case.
	  Global.usecaseF = null;
	  Global.setUsecaseIsOpen();

	  if (dialogD != null)
		dialogD.dispose();
	  Global.menuBar.reload();
	  Global.recocase.reload();
	}

	/**
	 * Only analysts may save the shared use case.
	 */
	public void saveUsecase(business.CUsecase AUsecase)
	{
		if (!Global.user.isAnalyst())
		{
		  CError.showNoRights(Global.recocase);
		  return;
		}

	 persistence.CUsecase.updateUsecase(AUsecase);
	 Global.recocase.reload();
	}

	/**
	 * Opens a sentence window for every step and condition. With nothing to report a window does
	 * not stay open.
	 */
	public void verifyUsecase(business.CUsecase AUsecase)
	{
		Vector allSentences = new Vector();
		allSentences.add(AUsecase.getSuccessScenarioT1());
		allSentences.add(AUsecase.getExtensionT1());
		allSentences.add(AUsecase.getSubvariationT1());
		allSentences.add(AUsecase.getPrecond());
		allSentences.add(AUsecase.getSuccessEndcond());
		allSentences.add(AUsecase.getFailedEndcond());
		for (int v = 0; v < allSentences.size(); v++)
		{
			Vector sentences = (Vector)allSentences.elementAt(v);
			for (int i = 0; sentences != null && i < sentences.size(); i++)
			{
				Sentence aSentence = (Sentence)sentences.elementAt(i);
				new GSentence(null, aSentence, true, false);
			}
		}
		if (frameF != null)
			frameF.setVisible(true);
	}

	/**
	 * Closes the use case without asking. The group viewpoints, lattices and resolution tables,
	 * which belong to the use case, close with it. Nothing needs to be open.
	 */
	public void closeUsecase()
	{
		Global.contrViewpoint.closeAllGroupViewpoint();
		for (int i = 0; i < Global.diagramFV.size(); i++)
			((Window)Global.diagramFV.elementAt(i)).dispose();
		Global.diagramFV.removeAllElements();
		Global.contrResolution.closeAllResolutionTable();

		if (Global.usecaseF != null)
			Global.usecaseF.dispose();
		frameF = null;
		Global.usecase = null;
		Global.usecaseF = null;
		Global.setUsecaseIsNotOpen();
		Global.menuBar.reload();
		Global.recocase.reload();
	}

	public void hideUsecase()
	{
		if (Global.usecaseF != null)
			Global.usecaseF.setVisible(false);
	}

	public void showUseCase()
	{
		Global.contrRecocase.showUseCase();
	}

	/**
	 * The frame of the open use case. It is built when it is missing, e.g. after "Open
	 * (Minimised)"; it is not shown.
	 */
	public CUseCaseF useCaseFrame()
	{
		if (Global.usecaseF == null && Global.usecase != null)
			Global.usecaseF = new CUseCaseF(Global.usecase);
		return Global.usecaseF;
	}
}
