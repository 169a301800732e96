package language;

import business.Global;

import java.util.Vector;

/**
 * Wraps one sentence, caches the phrase analysis from the native parser, and runs word-list checks
 * on the raw text.
 */
public class LSentence {

	Vector nodes = new Vector();

	public LSentence(String mySentence) {
		setSentence(mySentence);
	}

	public LSentence() {
	}

	/**
	 * The sentence ...
	 */
	private String sentence = "";

	public String getSentence() {
		return sentence;
	}

	/**
	 * Marks the sentence for re-analysis only when the text actually differs; null is stored as
	 * "".
	 */
	public void setSentence(String mySentence) {
		if (this.sentence == null)
			this.sentence = "";
		if (mySentence == null)
			mySentence = "";
		if (!sentence.equals(mySentence))
			redoPhrases();

		this.sentence = mySentence;
	}

	/**
	 * analyses the sentence....
	 * 
	 */

	public void analyse() {

		String theSentence = getSentence();
		// Periods, commas and quotes become spaces so the parser and the morph step see the same
		// punctuation-free text.
		theSentence = theSentence.replace('.', ' ');
		theSentence = theSentence.replace(',', ' ');
		theSentence = theSentence.replace('"', ' ');

		structure = LInterface.checkSentenceStructure(theSentence);

		// Without an "[S" bracket the parse counts as failed; phrases become ",Error ," and
		// setPhrases clears the change flag.
		if (structure.indexOf("[S") == -1) {
			setPhrases(",Error ,");
			structureError = true;
			return;
		}

		// handle morph
		String morph = "";
		Vector words = new Vector();
		String word = "";
		if (Global.doMorph) {
			System.out.println("START morph");
			morph = new String(LMorph.getMorph(theSentence));
			System.out.println("END morph");

			System.out.println("morph:" + morph);
			System.out.println("--------------");

			// make the entry
			boolean extra = false;
			// Keeps only each word's stem: characters after a '+' are skipped until the next
			// space, so "walk+ed runs" yields "walk" and "runs".
			for (int position = 0; position < morph.length(); position++) {
				char c = morph.charAt(position);
				if (c == '+') {
					extra = true;
				} else if (c == ' ') {
					extra = false;
					words.add(word);
					word = "";
				} else if (!extra) {
					word = word + c;
				}
			}
			// The morph string carries no trailing space, so the last word is added here.
			words.add(word); // last entry
		}

		// make the node entries

		word = "";

		int wordcount = 0;

		// This local list shadows the field of the same name.
		Vector nodes = new Vector();

		// Only tokens followed by a space become nodes; text after the last space is dropped.
		for (int position = 0; position < structure.length(); position++) {
			char c = structure.charAt(position);
			if (c == ' ') {
				// Bracket tokens such as "[NP" or "NP]" are kept as they are; every other token is
				// a word and advances wordcount.
				if (word.startsWith("[") || word.endsWith("]")) {
					nodes.add(new LSentenceNode(word));
				} else {
					if (Global.doMorph) {
						// With morph on, structure word i is replaced by morph word i, so both
						// must list the same words in the same order or elementAt throws.
						String wordReplace = (String) words.elementAt(wordcount);
						nodes.add(new LSentenceNode(wordReplace));
					} else {
						nodes.add(new LSentenceNode(word));
					}
					wordcount++;
				}
				word = "";
			} else {
				word = word + c;
			}
		}

		// join the entries...

		int NPcounter = 0;
		int PPcounter = 0;

		Vector phrasesV = new Vector();

		Vector initPhrase = new Vector();
		phrasesV.add(initPhrase);

		Vector phrase = initPhrase;

		// A new phrase opens at a top-level "[NP", at a "[PP" outside any NP, and after the
		// outermost "NP]"; e.g. "[S [NP the dog NP] [VP barks VP] S] " gives phrases "dog" and
		// "barks".
		for (int i = 0; i < nodes.size(); i++) {
			LSentenceNode n = (LSentenceNode) nodes.elementAt(i);
			if (!n.flag()) {
				if (n.getString().startsWith("[") || n.getString().endsWith("]")) {
					if (n.getString().equals("[NP")) {
						// An empty current phrase is reused rather than adding another empty one.
						if (NPcounter == 0 && PPcounter == 0)
							if (phrase.size() > 0) { // start a new phrase
								phrase = new Vector();
								phrasesV.add(phrase);
							}
						NPcounter++;
					} else if (n.getString().equals("NP]")) {
						NPcounter--;
						if (NPcounter == 0) { // start a new phrase
							phrase = new Vector();
							phrasesV.add(phrase);
						}
					} else if (n.getString().equals("[PP")) {
						PPcounter++;
						if (NPcounter == 0)
							if (phrase.size() > 0) { // start a new phrase
								phrase = new Vector();
								phrasesV.add(phrase);
							}
					} else if (n.getString().equals("PP]")) {
						PPcounter--;
					}
					n.flag(true);
				} else {
					// construct word
					if (n.getString().equalsIgnoreCase("the")) {
						n.flag(true);
					} else if (n.getString().equalsIgnoreCase("a")) {
						n.flag(true);
					} else if (n.getString().equalsIgnoreCase("an")) {
						n.flag(true);
					} else {
						((Vector) phrasesV.lastElement()).add(n);
						n.flag(true);
					}
				}
			}
		}

		// remove last if nothing was added ...
		if (((Vector) phrasesV.lastElement()).size() == 0) {
			phrasesV.remove(phrasesV.lastElement());
		}

		String allPhrases = "";
		for (int i = 0; i < phrasesV.size(); i++) {
			phrase = (Vector) phrasesV.elementAt(i);
			String phraseS = "";
			for (int p = 0; p < phrase.size(); p++) {
				LSentenceNode n = (LSentenceNode) phrase.elementAt(p);
				if (phraseS == "")
					phraseS = n.getString();
				else
					phraseS = phraseS + " " + n.getString();
			}
			// Each phrase gets a ", " prefix and a final "," closes the list, e.g. ", dog,
			// barks,"; setPhrases then lowercases it.
			allPhrases = allPhrases + ", " + phraseS;
		}

		allPhrases = allPhrases + ",";

		setPhrases(allPhrases);

		// A successful parse clears an error flag left by an earlier failure.
		structureError = false;
		
		System.out.flush();
		System.out.println(structure.length() + "st:" + structure);
		System.out.println(allPhrases);
		System.out.flush();
	}

	/**
	 * The structure...
	 */
	protected String structure;

	public boolean structureError = false;

	/**
	 * Re-analyses only when the sentence changed since the last setPhrases; otherwise the cached
	 * result is returned.
	 */
	public boolean checkStructure() {
		if (getSentenceChanged()) {
			analyse();
		}
		return !structureError;
	}

	/**
	 * Checks if a sentence is an IF-THEN sentence.
	 */
	public int CheckForIfThen() {

		// Yields 1 when both " if " and " then " occur as separate words, otherwise 0.
		int score = 0;

		// The added spaces let " if " match at the start or end; words touching punctuation, such
		// as "if,", do not match.
		String tempString = " " + this.getSentence().toLowerCase() + " ";

		if ((tempString.indexOf(" if ") != -1)
				&& (tempString.indexOf(" then ") != -1)) {
			score = score + 1;
		}

		return score;
	}

	/**
	 * Checks for MODAL VERBS in a sentence.
	 * 
	 * @return Vector with found Modal Verbs.
	 */

	public Vector CheckForModalVerbs() {

		int counter = 0;
		Vector modal_verbs = new Vector();
		Vector found = new Vector();

		String tempString = " " + this.getSentence().toLowerCase() + " ";

		// here you set the list of modal verbs to be found in a sentence.
		modal_verbs.add(" can ");
		modal_verbs.add(" could ");
		modal_verbs.add(" had better ");
		modal_verbs.add(" have to ");
		modal_verbs.add(" have got to ");
		modal_verbs.add(" may ");
		modal_verbs.add(" might ");
		modal_verbs.add(" must ");
		modal_verbs.add(" ought ");
		modal_verbs.add(" shall ");
		modal_verbs.add(" should ");
		modal_verbs.add(" will ");
		modal_verbs.add(" would ");

		// searches for verbs from the list in the passed sentence.
		for (counter = 0; counter < modal_verbs.size(); counter++) {
			// Each list entry is reported at most once, however often it occurs.
			if (tempString.indexOf((String) modal_verbs.elementAt(counter)) != -1) {
				found.add(modal_verbs.elementAt(counter));
			}
		}

		return found;
	}

	/**
	 * Checks for POSSESIVES PRONOUNS in a sentence.
	 * 
	 * @return Vector with found Possesive Pronouns in a sentence.
	 */

	public Vector CheckForPossessivePronouns() {

		int counter = 0;
		Vector pronouns = new Vector();
		Vector found = new Vector();

		String tempString = " " + this.getSentence().toLowerCase() + " ";

		// here you set the list of pronouns to be found in a sentence.
		pronouns.add(" my ");
		pronouns.add(" mine ");
		pronouns.add(" your ");
		pronouns.add(" yours ");
		pronouns.add(" his ");
		pronouns.add(" her ");
		pronouns.add(" hers ");
		pronouns.add(" its ");
		pronouns.add(" our ");
		pronouns.add(" ours ");
		pronouns.add(" your ");
		pronouns.add(" yours ");
		pronouns.add(" their ");
		pronouns.add(" theirs ");
		pronouns.add(" whose ");

		// searches for pronouns from the list in the passed sentence.
		for (counter = 0; counter < pronouns.size(); counter++) {
			if (tempString.indexOf((String) pronouns.elementAt(counter)) != -1 && !found.contains(pronouns.elementAt(counter))) {
				found.add(pronouns.elementAt(counter));
			}
		}

		return found;
	}

	/**
	 * Checks for pronouns in a sentence.
	 * 
	 * @return Vector with found Pronouns in a sentence.
	 */

	public Vector CheckForPronouns() {

		int counter = 0;
		Vector pronouns = new Vector();
		Vector found = new Vector();

		String tempString = " " + this.getSentence().toLowerCase() + " ";

		// here you set the list of plain pronouns to be found in a
		// sentence.
		pronouns.add(" i ");
		pronouns.add(" you ");
		pronouns.add(" he ");
		pronouns.add(" she ");
		pronouns.add(" it ");
		pronouns.add(" we ");
		pronouns.add(" they ");
		pronouns.add(" who ");
		pronouns.add(" whoever ");
		pronouns.add(" which ");
		pronouns.add(" that ");
		pronouns.add(" this ");
		pronouns.add(" what ");
		pronouns.add(" me ");
		pronouns.add(" him ");
		pronouns.add(" her ");
		pronouns.add(" us ");
		pronouns.add(" them ");
		pronouns.add(" whom ");
		pronouns.add(" whomever ");
		pronouns.add(" everybody ");

		// searches for pronouns from the list in the passed sentence.
		for (counter = 0; counter < pronouns.size(); counter++) {
			if (tempString.indexOf((String) pronouns.elementAt(counter)) != -1) {
				found.add(pronouns.elementAt(counter));
			}
		}

		return found;
	}

	/**
	 * Checks for SIMBOLS in a sentence.
	 * 
	 * @return Vector with found SIMBOLS in a sentence.
	 */

	public Vector CheckForSimbols() {

		int counter = 0;
		counter = this.getSentence().length();
		String SentenceString = this.getSentence();
		Vector found = new Vector();

		// searches for SIMBOLS in the sentence passed.
		while (counter != 0) {
			counter = counter - 1;
			if (SentenceString.charAt(counter) == '~')
				found.add("~");
			if (SentenceString.charAt(counter) == '`')
				found.add("`");
			if (SentenceString.charAt(counter) == '!')
				found.add("!");
			if (SentenceString.charAt(counter) == '@')
				found.add("@");
			if (SentenceString.charAt(counter) == '#')
				found.add("#");
			if (SentenceString.charAt(counter) == '$')
				found.add("$");
			if (SentenceString.charAt(counter) == '%')
				found.add("%");
			if (SentenceString.charAt(counter) == '^')
				found.add("^");
			if (SentenceString.charAt(counter) == '&')
				found.add("&");
			if (SentenceString.charAt(counter) == '*')
				found.add("*");
			if (SentenceString.charAt(counter) == '(')
				found.add("(");
			if (SentenceString.charAt(counter) == ')')
				found.add(")");
			if (SentenceString.charAt(counter) == '+')
				found.add("+");
			if (SentenceString.charAt(counter) == '=')
				found.add("=");
			if (SentenceString.charAt(counter) == '|')
				found.add("|");
			if (SentenceString.charAt(counter) == '\\')
				found.add("\\");
			if (SentenceString.charAt(counter) == '{')
				found.add("{");
			if (SentenceString.charAt(counter) == '}')
				found.add("}");
			if (SentenceString.charAt(counter) == '[')
				found.add("[");
			if (SentenceString.charAt(counter) == ']')
				found.add("]");
			if (SentenceString.charAt(counter) == ':')
				found.add(":");
			if (SentenceString.charAt(counter) == ';')
				found.add(";");
			if (SentenceString.charAt(counter) == '\'')
				found.add("'");
			if (SentenceString.charAt(counter) == '<')
				found.add("<");
			if (SentenceString.charAt(counter) == '>')
				found.add(">");
			if (SentenceString.charAt(counter) == '/')
				found.add("/");
		}

		return found;
	}

	/**
	 * Gets CheckForIfThen as a boolean value
	 * 
	 * @return A boolean value (true or false)
	 */

	public boolean getIfThen() {
		if (this.CheckForIfThen() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets CheckForModalVerbs as Vector
	 */

	public Vector getModalVerbsV() {
		return this.CheckForModalVerbs();
	}

	/**
	 * Gets CheckForModalVerbs as a String
	 */

	public String getModalVerbsS() {
		Vector MV = this.CheckForModalVerbs();
		String tmp = "";

		for (int i = 0; i < MV.size(); i++) {
			tmp = tmp + " " + MV.elementAt(i);
		}
		return tmp;
	}

	/**
	 * Gets CheckForPossessivePronouns as Vector
	 */

	public Vector getPossessivePronounsV() {
		return this.CheckForPossessivePronouns();
	}

	/**
	 * Gets CheckForPossessivePronouns as a String
	 */

	public String getPossessivePronounsS() {
		Vector MV = this.CheckForPossessivePronouns();
		String tmp = "";

		for (int i = 0; i < MV.size(); i++) {
			tmp = tmp + " " + MV.elementAt(i);
		}
		return tmp;
	}

	/**
	 * Gets CheckForPronouns as Vector
	 */

	public Vector getPronounsV() {
		return this.CheckForPronouns();
	}

	/**
	 * Gets CheckForPronouns as a String
	 */

	public String getPronounsS() {
		Vector MV = this.CheckForPronouns();
		String tmp = "";

		for (int i = 0; i < MV.size(); i++) {
			tmp = tmp + " " + MV.elementAt(i);
		}
		return tmp;
	}

	/**
	 * Gets CheckForSimbols as Vector
	 */

	public Vector getSimbolsV() {
		return this.CheckForSimbols();
	}

	/**
	 * Gets CheckForSimbols as a String
	 */

	public String getSimbolsS() {
		Vector MV = this.CheckForSimbols();
		String tmp = "";

		for (int i = 0; i < MV.size(); i++) {
			tmp = tmp + " " + MV.elementAt(i);
		}
		return tmp;
	}

	/*
	 * PRIVATES change flag
	 */

	private boolean change = false;

	public void setSentenceChanged(boolean AChange) {
		change = AChange;
	}

	public boolean getSentenceChanged() {
		return change;
	}

	public void redoPhrases() {
		change = true;
	}

	/*
	 * PRIVATES phrases
	 */

	private String phrases = "";

	/**
	 * Lowercases the phrases and clears the change flag, which lets checkStructure skip the next
	 * analyse.
	 */
	public void setPhrases(String APhrases) {
		phrases = APhrases.toLowerCase();
		if (Global.DEBUG)
			System.out.println("set phrases:" + APhrases);
		setSentenceChanged(false);
	}

	/**
	 * Returns "" while a re-analysis is pending, so phrases of an older sentence are not handed
	 * out.
	 */
	public String getPhrases() {
		if (getSentenceChanged())
			return "";
		return phrases;
	}

	/**
	 * checks for "or" and "and" in the sentence
	 */

	public String getOrAnd() {
		String tempString = " " + this.getSentence().toLowerCase() + " ";

		// " or " is checked first, so a sentence with both words reports only the or-message; null
		// means neither was found.
		if (tempString.indexOf(" or ") != -1) {
			return "Do not use '[action] or [action]' ";
		}

		if (tempString.indexOf(" and ") != -1) {
			return "Do not use '[action] and [action]' ";
		}

		return null;
	}

	/**
	 * checks for "not" in the sentence
	 */

	public String getNegation() {

		boolean found = false;
		String tempString = " " + this.getSentence().toLowerCase() + " ";

		if (tempString.indexOf(" not ") != -1) {
			found = true;
		}

		if (found)
			return "Do not use negation";

		return null;
	}

	/**
	 * a list of unknown words
	 */
	Vector unknownWordsV = new Vector();

	public String getUnknownWordsS() {
		String tmp = "";
		return tmp;
	}

	public Vector getUnknownWordsV() {
		return unknownWordsV;
	}

	public String getKeyWordsS() {
		return "";
	}

	public Vector getKeyWordsV() {
		return new Vector();
	}

}
