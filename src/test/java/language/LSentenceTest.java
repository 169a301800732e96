package language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import business.CRecocaseLogic;

/** Issue 5: the native side, link-grammar and WordNet through LSentence, and the SICStus stand-in. */
class LSentenceTest {

	/** The libraries load as the program loads them: in gui.RECOCASE's static block. */
	@BeforeAll
	static void loadLibraries() throws Exception {
		Class.forName("gui.RECOCASE");
	}

	private static LSentence analysed(String text) {
		LSentence s = new LSentence(text);
		s.analyse();
		return s;
	}

	@Test
	void sentencesGiveTheirPhrases() {
		LSentence or = analysed("The customer checks out the ATM or the customer inserts card");
		assertEquals(", customer, check out, atm, or, customer, insert, card,", or.getPhrases());
		assertTrue(or.checkStructure());
		assertEquals(", cat, be, animal that run,", analysed("the cat is an animal that runs").getPhrases());
	}

	@Test
	void possessiveAndClosingPunctuationAreAnalysedAndAnEmptySentenceIsAnError() {
		LSentence possessive = analysed("The customer's card is valid!");
		assertEquals(", customer's card, be valid!,", possessive.getPhrases());
		assertFalse(possessive.structureError);

		LSentence empty = analysed("");
		assertEquals(",error ,", empty.getPhrases());
		assertTrue(empty.structureError);
		assertFalse(empty.checkStructure());
	}

	@Test
	void prologAnalysisReturnsWithTheStandIn() {
		CRecocaseLogic.analyseSentence("The customer inserts card", "");
		assertEquals(new Vector(), CRecocaseLogic.getWords());
		assertEquals(new Vector(), CRecocaseLogic.getUnknownWords());
	}
}
