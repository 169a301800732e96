package language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The native side, link-grammar and WordNet through LSentence. */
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
	void possessiveAndClosingPunctuationAreAnalysedAndAnEmptySentenceIsAnError() {
		LSentence possessive = analysed("The customer's card is valid!");
		assertEquals(", customer's card, be valid!,", possessive.getPhrases());
		assertFalse(possessive.structureError);
		// a phrase before the subject stays a phrase of its own
		assertEquals(", after lunch, librarian, close, desk,", analysed("After lunch the librarian closes the desk.").getPhrases());

		LSentence empty = analysed("");
		assertEquals(",error ,", empty.getPhrases());
		assertTrue(empty.structureError);
		assertFalse(empty.checkStructure());
	}
}
