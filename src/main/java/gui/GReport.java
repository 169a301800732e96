package gui;

import business.CActor;
import business.CCondition;
import business.CStep;
import business.CUsecase;
import business.Global;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The use case document: UCReport writes the use case as text (name, requirement, trigger,
 * actors, conditions, main scenario, extensions, variations and the guideline remarks), showDialog
 * shows it in a modal window, from which it can be copied.
 */
public class GReport extends JDialog implements ActionListener
{
	private JTextArea reportTA = new JTextArea(30, 70);

	/**
	* Constructor
	*/
	public GReport()
	{
		super(Global.recocase, "Use Case Document", true);
		reportTA.setEditable(false);
		reportTA.setLineWrap(true);
		reportTA.setWrapStyleWord(true);

		JButton closeB = new JButton("Close", Global.imageIconClose);
		closeB.setActionCommand("close");
		closeB.addActionListener(this);
		JPanel buttonP = new JPanel();
		buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		buttonP.add(closeB);

		JScrollPane reportSP = new JScrollPane(reportTA);
		reportSP.setPreferredSize(new Dimension(700, 500));
		getContentPane().add(reportSP, BorderLayout.CENTER);
		getContentPane().add(buttonP, BorderLayout.SOUTH);
	}

	/**
	* Writes the document of the use case
	*/
	public void UCReport(CUsecase AUsecase)
	{
		String report = "";
		report += "USE CASE: " + text(AUsecase.getName()) + "\n";
		if (AUsecase.getProject() != null)
			report += "Project: " + text(AUsecase.getProject().getName()) + "\n";
		report += "\nFunctional requirement:\n" + text(AUsecase.getFunctReq()) + "\n";
		report += "\nTrigger:\n" + text(AUsecase.getTrigger()) + "\n";

		report += "\nActors:\n";
		Vector actorV = AUsecase.getActors();
		for (int i = 0; actorV != null && i < actorV.size(); i++)
		{
			CActor actor = (CActor)actorV.elementAt(i);
			report += "   " + text(actor.getType());
			if (actor.getDescription() != null && !actor.getDescription().equals(""))
				report += ": " + actor.getDescription();
			report += "\n";
		}

		report += conditions(Global.kindDataPreCond, AUsecase.getPrecond());
		report += steps("Main Success Scenario", AUsecase.getSuccessScenarioT1());
		report += steps("Extensions", AUsecase.getExtensionT1());
		report += steps("Variations", AUsecase.getSubvariationT1());
		report += conditions(Global.kindDataSuccessEndCond, AUsecase.getSuccessEndcond());
		report += conditions(Global.kindDataFailedEndCond, AUsecase.getFailedEndcond());

		report += "\nRemarks:\n" + AUsecase.preVerifyViewpoint() + "\n";

		reportTA.setText(report);
		reportTA.setCaretPosition(0);
	}

	/**
	* One line per step: step label, then action
	*/
	private String steps(String ATitle, Vector AStepV)
	{
		String s = "\n" + ATitle + ":\n";
		for (int i = 0; AStepV != null && i < AStepV.size(); i++)
		{
			CStep step = (CStep)AStepV.elementAt(i);
			s += "   " + text(step.getStep()) + "\t" + text(step.getAction()) + "\n";
		}
		return s;
	}

	/**
	* One line per condition, numbered from 1
	*/
	private String conditions(String ATitle, Vector AConditionV)
	{
		String s = "\n" + ATitle + ":\n";
		for (int i = 0; AConditionV != null && i < AConditionV.size(); i++)
		{
			s += "   " + (i + 1) + ".\t" + text(((CCondition)AConditionV.elementAt(i)).getText()) + "\n";
		}
		return s;
	}

	private String text(String AText)
	{
		if (AText == null)
			return "";
		return AText;
	}

	/**
	* show Graphic
	*/
	public void showDialog()
	{
		pack();
		setLocationRelativeTo(null);
		// The dialog is modal, so this blocks until Close disposes it.
		setVisible( true );
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("close"))
		{
			dispose();
		}
	}

}
