package business;

import java.util.Vector;

/**
 * The synonym table of a project: a numbered list of phrases, each of which may point to another
 * row of the table as its synonym. Rows are numbered from 0; a synonym id of -1 means none.
 */
public class CSynonymTable {

    private Vector phraseV = new Vector();
    /**
     * Holds an Integer per row, at the same index as its phrase in phraseV.
     */
    private Vector synonymIdV = new Vector();

    public CSynonymTable() {
    }

    public int size() {
        return phraseV.size();
    }

    public String getPhrase(int ARow) {
        return (String)phraseV.elementAt(ARow);
    }

    public int getSynonymId(int ARow) {
        return ((Integer)synonymIdV.elementAt(ARow)).intValue();
    }

    /**
     * Returns the phrase of the row's synonym, or an empty string when the row has none.
     */
    public String getSynonym(int ARow) {
        int synonymId = getSynonymId(ARow);
        if (synonymId == -1)
            return "";
        return getPhrase(synonymId);
    }

    /**
     * Appends the phrase as the last row, without a synonym.
     */
    public void addPhrase(String APhrase) {
        phraseV.addElement(APhrase);
        synonymIdV.addElement(new Integer(-1));
    }

    /**
     * Removes the row; -1 (no row selected) is ignored. Synonyms pointing to the removed row are
     * cleared, and those pointing to a later row follow it down by one.
     */
    public void deletePhrase(int ARow) {
        if (ARow == -1)
            return;
        phraseV.removeElementAt(ARow);
        synonymIdV.removeElementAt(ARow);
        for (int i = 0; i < synonymIdV.size(); i++) {
            int synonymId = getSynonymId(i);
            if (synonymId == ARow)
                synonymIdV.setElementAt(new Integer(-1), i);
            else if (synonymId > ARow)
                synonymIdV.setElementAt(new Integer(synonymId - 1), i);
        }
    }

    /**
     * Sets the synonym of the row; an id that names no row is stored as -1.
     */
    public void setSynonym(int ARow, int ASynonymId) {
        if (ASynonymId < 0 || ASynonymId >= size())
            ASynonymId = -1;
        synonymIdV.setElementAt(new Integer(ASynonymId), ARow);
    }
}
