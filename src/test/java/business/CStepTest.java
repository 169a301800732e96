/*
 * Checks how CStep numbers and orders steps. steps builds a Vector of bare steps from number
 * strings, and numbers joins their numbers back into one space-separated line. place inserts a
 * step and then renumbers the steps after it. Each test compares the whole joined line, so one
 * assertion checks both the order and the renumbering.
 */
package business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The numbering rules of business.CStep that the step dialog rests on. */
class CStepTest {

	/**
	 * Sentence and phrase texts are empty because only the step number matters here.
	 */
	private static Vector<CStep> steps(String... numbers) {
		Vector<CStep> steps = new Vector<>();
		for (String n : numbers)
			steps.add(new CStep(-1, 0, n, "", ""));
		return steps;
	}

	private static String numbers(Vector<CStep> steps) {
		StringBuilder s = new StringBuilder();
		for (CStep step : steps)
			s.append(s.length() == 0 ? "" : " ").append(step.getStep());
		return s.toString();
	}

	/** As the Create listeners do: insert in order, then renumber the steps after it. */
	private static CStep place(CStep added, Vector<CStep> all) {
		int at = added.insertStep(all);
		// Renumbering starts at at + 1, so the new step keeps its number and only the later steps
		// at its deepest level shift.
		added.addToStepAtLevel(all, at + 1, added.getNumberOfLevels() - 1);
		return added;
	}

	@Test
	void stepsAreOrderedLevelByLevel() {
		Vector<CStep> extensions = steps("2.a", "3.a", "10.a");
		new CStep(-1, 0, "2.b", "", "").insertStep(extensions);
		new CStep(-1, 0, "9.a.1", "", "").insertStep(extensions);
		// Each level is compared as a number, so 10.a sorts after 9.a.1 and 3.a rather than before
		// them as text would.
		assertEquals("2.a 2.b 3.a 9.a.1 10.a", numbers(extensions));
	}

	@Test
	void aNewStepTakesTheNumberOfTheStepItIsPutBeforeOrAfter() {
		Vector<CStep> all = steps("1", "2", "2.1", "2.2", "2.3", "3");
		// all.get(3) is 2.2, so the new step becomes 2.2 at index 3. The old 2.2 and 2.3 become
		// 2.3 and 2.4, and 3 keeps its number.
		CStep before = place(all.get(3).getNewActionBefore(all, 2), all);
		assertSame(before, all.get(3));
		assertEquals("1 2 2.1 2.2 2.3 2.4 3", numbers(all));

		all = steps("1", "2", "2.1", "2.1.a", "2.1.a.1", "2.2", "3");
		// After the nested step 2.1.a.1 the new step is the next one at that level.
		CStep after = place(all.get(4).getNewActionAfter(all, 0), all);
		assertEquals("2.1.a.2", after.getStep());
		// After the condition step 2.1.a, the new step is numbered 2.2 and lands after 2.1.a's
		// nested steps. The old 2.2 becomes 2.3.
		after = place(all.get(3).getNewActionAfter(all, 0), all);
		assertEquals("1 2 2.1 2.1.a 2.1.a.1 2.1.a.2 2.2 2.3 3", numbers(all));
		assertSame(after, all.get(6));

		// a repeat-while before a nested condition step takes that step's place
		assertEquals("2.1.a", all.get(3).getNewRepeatWhileBefore(all, 3).getStep());
	}
}
