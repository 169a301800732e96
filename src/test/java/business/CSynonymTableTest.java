/*
 * Checks CSynonymTable's ids, which point from one row to another row by index. An id outside the
 * rows becomes -1. Deleting a row lowers the ids that point above it, and turns ids that point at
 * it into -1. dump prints each row as phrase->id.
 */
package business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The rules of the synonym table that gui.CSynonymTable rests on. */
class CSynonymTableTest {

	static String dump(CSynonymTable t) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < t.size(); i++)
			s.append(t.getPhrase(i)).append("->").append(t.getSynonymId(i)).append(' ');
		return s.toString().trim();
	}

	@Test
	void idsFollowDeletedRowsAndOutOfRangeIdsBecomeNone() {
		CSynonymTable t = new CSynonymTable();
		for (String p : new String[] { "a", "b", "c", "d" })
			t.addPhrase(p);
		t.setSynonym(0, 3);
		t.setSynonym(2, 1);
		t.setSynonym(3, 1);
		// The rows are 0 to 3, so 4 is out of range and b gets -1.
		t.setSynonym(1, 4);
		assertEquals("a->3 b->-1 c->1 d->1", dump(t));
		// A negative id also becomes -1, and the synonym text is then empty.
		t.setSynonym(1, -7);
		assertEquals(-1, t.getSynonymId(1));
		assertEquals("", t.getSynonym(1));

		t.deletePhrase(-1);
		assertEquals("a->3 b->-1 c->1 d->1", dump(t));
		// Deleting b moves d from 3 to 2, so a's id follows it. c and d pointed at b, so they get
		// -1.
		t.deletePhrase(1);
		assertEquals("a->2 c->-1 d->-1", dump(t));
		assertEquals("d", t.getSynonym(0));
		// d is now row 2, so a, which pointed at it, gets -1.
		t.deletePhrase(2);
		assertEquals("a->-1 c->-1", dump(t));
	}
}
