package business;

import java.util.Vector;

/**
 * A step string is a dot-separated list of levels, each a number or a lowercase letter, e.g.
 * "2.1.a". Level indices used in this class are 0-based.
 */
public class CStep extends Sentence {
	private static int MAX_NumberOfLevels = 20;

	private long id = 0;

	private int position = -1;	//markiert wo CStep in einem Step-Paket einsortier werden muss

	protected String step = null;

	private String actionState = null;


    /**
     * With an empty step, charAt(length - 1) in the getNew* and getIfAsCondAfterStep methods
     * throws until setStep gives it text.
     */
    public CStep() {
    	step = new String("");
        actionState = new String("");
	}

	public CStep(long AId, int APosition, String AStep, String AActionState, String Phrases) {
		id = AId;
		position = APosition;
		step = AStep;
		actionState = AActionState;

		setPhrases(Phrases);
	}


	public long getId() {
		return id;
	}

	public void setId(long AId) {
		id = AId;
	}


	public int getPosition() {
		return position;
	}

	public void setPosition(int APosition) {
		position = APosition;
	}


	public String getStep() {
		return step;
	}

	public void setStep(String AStep) {
		step = AStep;
	}


	public String getAction() {
		return actionState;
	}

	public String getSentence() {
		return getAction();
	}

	public void setSentence(String AActionState) {
		setAction(AActionState);
	}

	public void setAction(String AActionState) {
		// A null on either side counts as "", so going from null to "" does not redo the phrases.
		if (actionState == null) {
			actionState = "";
		}
		if (AActionState == null) {
			AActionState = "";
		}
		// redoPhrases runs before actionState is replaced, so it still sees the previous text. A
		// null argument is stored as "".
		if (actionState.equals(AActionState) == false) {
			this.redoPhrases();
		}

		actionState = AActionState;
	}

	public CActor getActor() {
		return null;
	}

	public CAgent getAgent() {
		return null;
	}

	/**
	 * Numbering for a step inserted in front of this one. "1" and "3" keep their number, "2.1"
	 * stays "2.1", "2.3" stays "2.3", and "2.a" gives "2" ("1" when AIndex is 0). AStepV is not
	 * read.
	 */
	public CStep getNewActionBefore(Vector AStepV, int AIndex) {
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		// Any character below 'a', uppercase letters included, takes this numeric branch and must
		// parse as an integer.
		if (lastChar < 'a') {	//if lastChar is a digit
			if (step.lastIndexOf('.') < 0) {	//no . in CStep
				if (Integer.parseInt(getStep()) == 1) {
					newStep = new CStep(-1, 0, new String("1"), new String(""), "");
				} else {
					newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(getStep())), new String(""), "");
				}
			} else {	//at least one . in CStep
				String lastNum = step.substring(step.lastIndexOf('.') +1);	//Number after last dot
				if (Integer.parseInt(lastNum) == 1) {
					newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + new String("1"), new String(""), "");
				} else {
					newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + lastNum, new String(""), "");
				}
			}
		} else {	//if lastChar is a letter
			if (AIndex == 0) {
				newStep = new CStep(-1, 0, new String("1"), new String(""), "");
			} else {
				newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.')), new String(""), "");
			}
		}

		return newStep;
	}

	/**
	 * Numbering for a step after this one. "2" gives "3", "2.3" gives "2.4", "2.a" gives "3",
	 * "2.1.a" gives "2.2" and "2.a.b" gives "3". A letter step without a dot, such as "a", yields
	 * null.
	 */
	public CStep getNewActionAfter(Vector AStepV, int AIndex) {
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		if (lastChar < 'a') {	//if lastChar is a digit
			if (step.lastIndexOf('.') < 0) {	//no . in CStep
				newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(getStep()) +1), new String(""), "");
			} else {	//at least one . in CStep
				String lastNum = step.substring(step.lastIndexOf('.') +1);	//Number after last dot
				newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + (Integer.parseInt(lastNum) +1), new String(""), "");
			}
		} else {	//if lastChar is a letter
			if (step.lastIndexOf('.') >= 0) {
				String withoutLast = step.substring(0, step.lastIndexOf('.'));	//CStep without last level
				if (withoutLast.lastIndexOf('.') < 0) {
					newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(withoutLast) +1), new String(""), "");
				} else {
					// Trailing letter levels are dropped so the number comes from the nearest
					// numeric level above.
					while (withoutLast.charAt(withoutLast.length() -1) >= 'a') {
						withoutLast = withoutLast.substring(0, withoutLast.lastIndexOf('.'));
					}
					if (withoutLast.lastIndexOf('.') < 0) {	//there is no .
						newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(withoutLast) +1), new String(""), "");
					} else {
						// withoutLast is a prefix of step, so its dot positions index step
						// directly.
						newStep = new CStep(-1, 0, withoutLast.substring(0, withoutLast.lastIndexOf('.') +1) + (Integer.parseInt(step.substring(withoutLast.lastIndexOf('.') +1, withoutLast.length())) +1), new String(""), "");
					}
				}
			}
		}

		return newStep;
	}

	/**
	 * Always appends ".1", whether the last level is a number or a letter: "2.a" gives "2.a.1".
	 */
	public CStep getNewSubStep(Vector AStepV, int AIndex) {
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		if (lastChar < 'a') {	//if lastChar is a digit
			newStep = new CStep(-1, 0, getStep() + new String(".1"), new String(""), "");
		} else {	//if lastChar is a letter
			newStep = new CStep(-1, 0, getStep() + new String(".1"), new String(""), "");
		}

		return newStep;
	}

	/**
	 * Returns the last if-condition among the direct sub-steps following this CStep
	 * If there is no such if-condition (before the next higher or equal level CStep) return null
	 *
	 * @param AAllStepV
	 * @return lastIfStep
	 */
	public CStep findLastIfCond(Vector AAllStepV) {
		// indexOf matches by equals. If this step is not found, the scan starts at element 0.
		// Example: after "2", the steps "2.1", "2.a", "2.a.1", "2.b", "3" give "2.b". "2.a.1" is
		// skipped because it is not a direct child.
		CStep lastIfStep = null;

		int index = AAllStepV.indexOf(this);
		int numberOfLevels = getNumberOfLevels();
		int i = index + 1;
		while (i < AAllStepV.size()) {
			int numberOfLevelsConsideredStep = ((CStep)AAllStepV.elementAt(i)).getNumberOfLevels();
			if (numberOfLevels >= numberOfLevelsConsideredStep) {
				return lastIfStep;
			} else {
				// getLevel(numberOfLevels) is the child's last level, since the child is exactly
				// one level deeper.
				if ((numberOfLevels == numberOfLevelsConsideredStep -1) &&
					(Character.isDigit(((CStep)AAllStepV.elementAt(i)).getLevel(numberOfLevels).charAt(0)) == false)) {
					//found an if-condition at the same level
					lastIfStep = ((CStep)AAllStepV.elementAt(i));
				}
			}
			i++;
		}

		return lastIfStep;
	}

	public CStep getIfAsResultOfStep(Vector AAllStepV) {
		// A new if-condition as a child. The first one gets ".a" and later ones take the letter
		// after the last one, e.g. "2" with "2.b" present gives "2.c".
		CStep newStep = null;
		CStep lastIfStep = null;

		int index = AAllStepV.indexOf(this);
		int numberOfLevels = getNumberOfLevels();
		lastIfStep = findLastIfCond(AAllStepV);
		if (lastIfStep == null) {
			newStep = new CStep(-1, 0, getStep() + new String(".a"), new String("If [conditions]"), "");
		} else {
			newStep = new CStep(-1, 0, getStep() + "." + (char)(lastIfStep.getLevel(numberOfLevels).charAt(0) +1), new String("If [conditions]"), "");
		}

		return newStep;
	}

	public CStep getIfAsCondAfterStep(Vector AAllStepV) {
		// Builds the step that follows this one (next number, or ".1" under a letter step), then
		// adds an if-condition under it as getIfAsResultOfStep does. "2.3" gives "2.4.a" and "2.a"
		// gives "2.a.1.a".
		CStep ifOfStep = null;
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		if (Character.isDigit(lastChar)) {	//if lastChar is a digit
			if (getStep().lastIndexOf('.') < 0) {	//no . in CStep
				int lastNum = Integer.parseInt(getStep());
				ifOfStep = new CStep(-1, 0, String.valueOf(lastNum +1), "", "");
			} else {
				int lastNum = Integer.parseInt(getStep().substring(getStep().lastIndexOf('.') +1));
				ifOfStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + (lastNum +1), "", "");
			}
		} else {	//if lastChar is a letter
			if (getStep().lastIndexOf('.') < 0) {
				ifOfStep = new CStep(-1, 0, String.valueOf(lastChar) + new String(".1"), "", "");
			} else {
				ifOfStep = new CStep(-1, 0, step + new String(".1"), "", "");
			}
		}

		int numberOfLevels = ifOfStep.getNumberOfLevels();
		// ifOfStep is a new object, not an element of AAllStepV. findLastIfCond locates it with
		// indexOf, i.e. by equals.
		CStep lastIfStep = ifOfStep.findLastIfCond(AAllStepV);
		if (lastIfStep == null) {
			newStep = new CStep(-1, 0, ifOfStep.getStep() + new String(".a"), new String("If [conditions]"), "");
		} else {
			newStep = new CStep(-1, 0, ifOfStep.getStep() + "." + (char)(lastIfStep.getLevel(numberOfLevels).charAt(0) +1), new String("If [conditions]"), "");
		}

		return newStep;
	}


	public CStep getNewRepeatWhileBefore(Vector AStepV, int AIndex) {
		// Repeat-while placed before this step. "1" gives "0.a", "3" gives "2.a", "2.1" gives
		// "2.1.a", "2.3" gives "2.2.a", "2.a" gives "2.a" and "2.1.a" gives "2.1.a". A letter step
		// without a dot yields null.
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		if (lastChar < 'a') {	//if lastChar is a digit
			if (step.lastIndexOf('.') < 0) {	//no . in CStep
				if (Integer.parseInt(getStep()) == 1) {
					newStep = new CStep(-1, 0, new String("0.a"), new String("Repeat while [conditions]"), "");
				} else {
					newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(getStep()) -1) + new String(".a"), new String("Repeat while [conditions]"), "");
				}
			} else {	//at least one . in CStep
				String lastNum = step.substring(step.lastIndexOf('.') +1);	//Number after last dot
				if (Integer.parseInt(lastNum) == 1) {
					newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + new String("1.a"), new String("Repeat while [conditions]"), "");
				} else {
					newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + (Integer.parseInt(lastNum) -1) + new String(".a"), new String("Repeat while [conditions]"), "");
				}
			}
		} else {	//if lastChar is a letter
			if (step.lastIndexOf('.') >= 0) {
				String withoutLast = step.substring(0, step.lastIndexOf('.'));	//CStep without last level
				if (withoutLast.lastIndexOf('.') < 0) {
					newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(withoutLast)) + step.substring(step.lastIndexOf('.')), new String("Repeat while [conditions]"), "");
				} else {
					newStep = new CStep(-1, 0, withoutLast.substring(0, withoutLast.lastIndexOf('.') +1) + Integer.parseInt(step.substring(withoutLast.lastIndexOf('.') +1, step.lastIndexOf('.'))) + step.substring(step.lastIndexOf('.')), new String("Repeat while [conditions]"), "");
				}
			}
		}

		return newStep;
	}

	public CStep getNewRepeatWhileAfter(Vector AStepV, int AIndex) {
		// Repeat-while placed after this step. "2" gives "3.a", "2.3" gives "2.4.a", "2.a" gives
		// "3.a" and "2.1.a" gives "2.2.a". A letter step without a dot yields null.
		CStep newStep = null;

		char lastChar = step.charAt(step.length() -1);
		if (lastChar < 'a') {	//if lastChar is a digit
			if (step.lastIndexOf('.') < 0) {	//no . in CStep
				newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(getStep()) +1) + new String(".a"), new String("Repeat while [conditions]"), "");
			} else {	//at least one . in CStep
				String lastNum = step.substring(step.lastIndexOf('.') +1);	//Number after last dot
				newStep = new CStep(-1, 0, step.substring(0, step.lastIndexOf('.') +1) + (Integer.parseInt(lastNum) +1) + new String(".a"), new String("Repeat while [conditions]"), "");
			}
		} else {	//if lastChar is a letter
			if (step.lastIndexOf('.') >= 0) {
				String withoutLast = step.substring(0, step.lastIndexOf('.'));	//CStep without last level
				if (withoutLast.lastIndexOf('.') < 0) {
					newStep = new CStep(-1, 0, String.valueOf(Integer.parseInt(withoutLast) +1) + step.substring(step.lastIndexOf('.')), new String("Repeat while [conditions]"), "");
				} else {
					newStep = new CStep(-1, 0, withoutLast.substring(0, withoutLast.lastIndexOf('.') +1) + (Integer.parseInt(step.substring(withoutLast.lastIndexOf('.') +1, step.lastIndexOf('.'))) +1) + step.substring(step.lastIndexOf('.')), new String("Repeat while [conditions]"), "");
				}
			}
		}

		return newStep;
	}

	public CStep getNewRepeatWhileSub(Vector AStepV, int AIndex) {
		CStep newStep = null;

		// "2" gives "2.1.a": a first sub-step with the repeat-while condition under it.
		newStep = new CStep(-1, 0, step + new String(".1.a"), new String("Repeat while [conditions]"), "");

		return newStep;
	}

	public String getLevel(int ALevel) {
		// Returns the text of level ALevel. For "1.2.a", level 0 is "1", level 1 is "2" and level
		// 2 is "a". The loop stops after the dot that ends the wanted level.
		int index1 = 0;
		int index2 = getStep().length();
		int fullStops = 0;
		for (int i = 0; (i < getStep().length()) && (fullStops <= ALevel); i++) {
			if (getStep().charAt(i) == '.') {
				fullStops++;
				if (fullStops == ALevel) {
					index1 = i +1;
				}
				if (fullStops == (ALevel +1)) {
					index2 = i;
				}
			}
		}
		if (index2 == getStep().length()) {
			return getStep().substring(index1);
		} else {
			return getStep().substring(index1, index2);
		}
	}

	/**
	 * Compares this CStep with AStep
	 * Returns true if this CStep is bigger than AStep
	 * Returns false otherwise
	 */
	public boolean isBigger(CStep AStep) {
		// Levels are compared pairwise. Number levels compare numerically so "10" beats "9", and
		// other levels compare as strings.
		int numberOfLevels1 = getNumberOfLevels();
		int numberOfLevels2 = AStep.getNumberOfLevels();


		for (int i = 0; i < numberOfLevels1 && i < numberOfLevels2; i++) {
			int compare;
			if (Character.isDigit(getLevel(i).charAt(0)) && Character.isDigit(AStep.getLevel(i).charAt(0))) {
				//two num.s compare
				compare = Integer.compare(Integer.parseInt(getLevel(i)), Integer.parseInt(AStep.getLevel(i)));
			} else {
				//at least one letter compare
				compare = getLevel(i).compareTo(AStep.getLevel(i));
			}
			// the first level that differs decides
			if (compare != 0) {
				return compare > 0;
			}
		}

		// A longer step that starts with the other step's text counts as bigger, so "1.2" sorts
		// after "1".
		if (numberOfLevels1 > numberOfLevels2) {
			if (getStep().startsWith(AStep.getStep()) == true) {
				return true;
			}
		}

		return false;
	}

	/**
	 * inserts this CStep before AStep in AStepV
	 *
	 * @param AStepV
	 * @param AStep	CStep which must be already included in AStepV
	 * @return position of this CStep
	 */
	public int insertBeforeStep(Vector AStepV, CStep AStep) {
		int index =  AStepV.indexOf(AStep);
		AStepV.insertElementAt(this, index);
		return index;
	}

	/**
	 * inserts this CStep after AStep in AStepV
	 *
	 * @param AStepV
	 * @param AStep	CStep which must be already included in AStepV
	 * @return position of this CStep
	 */
	public int insertAfterStep(Vector AStepV, CStep AStep) {
		int index =  AStepV.indexOf(AStep) + 1;
		if (index == AStepV.size()) {
			AStepV.add(this);
		} else {
		AStepV.insertElementAt(this, index);
		}
		return index;
	}

	/**
	 * inserts this CStep into AStepV sorted by their steps
	 * starting with 1 going to a later one
	 *
	 * @param AStepV
	 * @return position of this CStep
	 */
	public int insertStep(Vector AStepV) {

		boolean inserted = false;
		int i = 0;
		// This step goes in before the first element it is not bigger than, and that index is
		// returned. If there is none, it is appended.
		while (i < AStepV.size() && inserted == false) {
			if (isBigger((CStep)AStepV.elementAt(i)) == false) {
				AStepV.insertElementAt(this, i);
				inserted = true;
			} else {
				i++;
			}
		}
		if (inserted == false) {
			AStepV.addElement(this);
			return AStepV.size() -1;
		} else {
			return i;
		}
	}


	/**
	 * Adds one at a certain level to each step starting at step index AIndex in AAllStepV
	 *
	 * @param AAllStepV
	 * @param AIndex
	 * @param ALevel	must be bigger or equal 0
	 */
	public void addToStepAtLevel(Vector AAllStepV, int AIndex, int ALevel) {
		if (ALevel < 0) {
			return;
		}
		boolean finish = false;
		int index = AIndex;
		CStep step = null;
		while (index < AAllStepV.size() && finish == false) {
			step = (CStep)AAllStepV.elementAt(index);
			// Only steps deeper than ALevel are renumbered, and the first step at ALevel or above
			// ends the run. Example: this "2.3", ALevel 1, with "2.3", "2.4", "3" from AIndex
			// gives "2.4", "2.5", and "3" stays.
			if (step.getNumberOfLevels() > ALevel) {	//CStep has more levels
				// The run stops when this step's level is a number but the visited step's is a
				// letter. Whether a number or a letter is incremented follows this step's level,
				// not the visited one.
				if (Character.isDigit(getLevel(ALevel).charAt(0)) == false || Character.isDigit(step.getLevel(ALevel).charAt(0)) == true) {	//this CStep is not indefinite or the next step is indefinite, too
					String newContentAtLevel = null;
					if (Character.isDigit(getLevel(ALevel).charAt(0)) == true) {	//digit
						newContentAtLevel = String.valueOf(Integer.parseInt(step.getLevel(ALevel)) +1);
					} else {	//letter
						newContentAtLevel = String.valueOf((char)(step.getLevel(ALevel).charAt(0) +1));
					}

					// The step is rebuilt from the prefix up to ALevel, the new level text, and
					// the rest from the dot before level ALevel+1.
					step.setStep(step.getStringToLevel(ALevel) + newContentAtLevel + step.getStringFromLevel(ALevel +1));

					index++;
				} else {	//reject adding a new CStep at first place of an indefinite series of numbers/letters!
					finish = true;
				}
			} else {
				finish = true;
			}
		}
	}


	/**
	 * Subtracts one at a certain level from each step starting at step index AIndex in AAllStepV
	 *
	 * @param AAllStepV
	 * @param AIndex
	 * @param ALevel	must be bigger or equal 0
	 */
	public void removeFromStepAtLevel(Vector AAllStepV, int AIndex, int ALevel) {
		boolean finish = false;
		int index = AIndex;
		CStep step = null;
		while (index < AAllStepV.size() && finish == false) {
			step = (CStep)AAllStepV.elementAt(index);
			// Same walk and stop rules as addToStepAtLevel, with one subtracted: "2.5", "2.6"
			// become "2.4", "2.5".
			if (step.getNumberOfLevels() > ALevel) {	//CStep has more levels
				if (Character.isDigit(getLevel(ALevel).charAt(0)) == false || Character.isDigit(step.getLevel(ALevel).charAt(0)) == true) {	//this CStep is not indefinite or the next step is indefinite, too
					String newContentAtLevel = null;
					if (Character.isDigit(getLevel(ALevel).charAt(0)) == true) {	//digit
						newContentAtLevel = String.valueOf(Integer.parseInt(step.getLevel(ALevel)) -1);
					} else {	//letter
						newContentAtLevel = String.valueOf((char)(step.getLevel(ALevel).charAt(0) -1));
					}
					step.setStep(step.getStringToLevel(ALevel) + newContentAtLevel + step.getStringFromLevel(ALevel +1));

					index++;
				} else {	//stop at the first place of an indefinite series of numbers/letters
					finish = true;
				}
			} else {
				finish = true;
			}
		}
	}

	/**
	 * Counts the dots plus one: "1.2.a" has 3 levels and "" has 1.
	 */
	public int getNumberOfLevels() {
		int numberOfLevels = 0;
		for (int i = 0; i < getStep().length(); i++) {
			if (getStep().charAt(i) == '.') {
				numberOfLevels++;
			}
		}
		return numberOfLevels +1;
	}

	public String getStringToLevel(int ALevel) {
		// Returns the prefix through the dot that ends level ALevel-1. For "1.2.a", level 2 gives
		// "1.2.", level 1 gives "1." and level 0 gives "".
		if (ALevel <= 0) {
			return new String("");
		}

		int index = 0;
		int fullStops = 0;
		for (index = 0; index < getStep().length() && fullStops < ALevel; index++) {
			if (getStep().charAt(index) == '.') {
				fullStops++;
			}
		}

		return getStep().substring(0, index);
	}

	public String getStringFromLevel(int ALevel) {
		// Returns the suffix from the dot before level ALevel. For "1.2.a", level 1 gives ".2.a"
		// and level 2 gives ".a". At or beyond the level count it returns "". Expects ALevel of at
		// least 1.
		if (ALevel >= getNumberOfLevels()) {
			return new String("");
		}

		int index = 0;
		int fullStops = 0;
		for (index = 0; index < getStep().length() && fullStops < ALevel; index++) {
			if (getStep().charAt(index) == '.') {
				fullStops++;
			}
		}

		return getStep().substring(index -1);
	}

	public void setLevel(int ALevel, int AContent) {
		// The existing level decides the form. A number level takes AContent as a number and a
		// letter level as a character code, e.g. setLevel(1, 'c') on "2.a" gives "2.c".
		String newContentAtLevel = null;
		if (Character.isDigit(getLevel(ALevel).charAt(0)) == true) {	//digit
			newContentAtLevel = String.valueOf(AContent);
		} else {	//letter
			newContentAtLevel = String.valueOf((char)AContent);
		}
		setStep(getStringToLevel(ALevel) + newContentAtLevel + getStringFromLevel(ALevel +1));
	}


    public String toString() {
        return getStep() + ":\t" + getSentence();
    }
}
