package contr;

import business.Global;
import business.fca.SimpleTable;

import java.util.Vector;

/**
 * Control for the lattices (Global.contrDiagram): the flags of the sentences of the open use
 * case, read and written through persistence.CDiagram, and the merge of two tables.
 */
public class CDiagram
{
	/**
	 * The flags are read once per use case and kept here, because every node asks for them on
	 * each paint. sentences entry i belongs to flags entry i.
	 */
	private long usecaseId = -1;
	private Vector sentences = new Vector();
	private Vector flags = new Vector();

	/**
	 * Runs while Global loads, so it does nothing.
	 */
	public CDiagram()
	{
	}

	/**
	 * The flag of the sentence in the open use case, "-" when it has none.
	 */
	public String getSentencesFlag(String ASentence)
	{
		loadFlags();
		int index = sentences.indexOf(ASentence);
		if (index == -1) return "-";
		return (String) flags.elementAt(index);
	}

	/**
	 * Stores the flag of the sentence: the row in resolved is updated if there is one, otherwise
	 * inserted.
	 */
	public void setSentenceFlag(String ASentence, String AFlag)
	{
		loadFlags();
		int index = sentences.indexOf(ASentence);
		if (Global.DEBUG) System.out.println("----> contr.CDiagram.setSentenceFlag: " + ASentence + " = " + AFlag);
		if (index == -1)
		{
			persistence.CDiagram.insertSentenceFlag(ASentence, AFlag);
			sentences.addElement(ASentence);
			flags.addElement(AFlag);
		}
		else
		{
			persistence.CDiagram.updateSentenceFlag(ASentence, AFlag);
			flags.setElementAt(AFlag, index);
		}
	}

	/**
	 * A new table with the rows of ATable1 followed by those of ATable2.
	 */
	public SimpleTable addSimpleTables(SimpleTable ATable1, SimpleTable ATable2)
	{
		SimpleTable table = new SimpleTable();
		for (int i = 0; i < ATable1.size(); i++)
			table.addRow(ATable1.getObject(i), ATable1.getAttributes(i));
		for (int i = 0; i < ATable2.size(); i++)
			table.addRow(ATable2.getObject(i), ATable2.getAttributes(i));
		return table;
	}

	/**
	 * Reads the flags again when the open use case is not the one they were read for.
	 */
	private void loadFlags()
	{
		if (usecaseId != Global.usecase.getId())
		{
			persistence.CDiagram.getSentencesFlags(sentences, flags);
			usecaseId = Global.usecase.getId();
		}
	}
}
