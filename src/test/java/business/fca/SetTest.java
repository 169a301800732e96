/*
 * Checks the fca.Set operations and the formal context that SimpleTable builds. set makes a Set
 * from ints, and the Set keeps them sorted without duplicates. minus gives the argument without
 * the receiver's elements. intersection returns a set of its own. A SimpleTable row becomes an
 * object numbered from 1. Its phrases, trimmed, become attributes numbered from 1 in the order
 * they are first seen.
 */
package business.fca;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The rules the lattices rest on: Set's operations and SimpleTable's context. */
class SetTest {

	static Set set(int... elements) {
		Set s = new Set();
		for (int e : elements)
			s.put_element(e);
		return s;
	}

	@Test
	void minusIsTheArgumentWithoutThisAndIntersectionChangesNeitherOperand() {
		Set extent = set(3, 1);
		// The duplicate 2 and the unsorted input come back as 1 to 4, each once.
		Set all = set(4, 2, 1, 3, 2);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, all.get_elements());
		// {1,2,3,4} without {1,3} is {2,4}. The reverse is empty because extent lies inside all.
		assertArrayEquals(new int[] { 2, 4 }, extent.minus(all).get_elements());
		assertArrayEquals(new int[0], all.minus(extent).get_elements());

		Set common = extent.intersection(all);
		// Adding 9 to the result leaves both operands unchanged, which shows the result is a
		// separate set.
		common.put_element(9);
		assertArrayEquals(new int[] { 1, 3 }, extent.get_elements());
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, all.get_elements());
		assertArrayEquals(new int[] { 1, 3, 9 }, common.get_elements());
		assertTrue(extent.intersection(all).set_equal(set(1, 3)));
	}

	@Test
	void simpleTableNumbersDistinctTrimmedPhrasesInFirstSeenOrder() {
		SimpleTable table = new SimpleTable("Loans");
		// " member" and "book " are trimmed, so member is attribute 1 and book is attribute 2.
		table.addRow("The member asks for a book", "Use Case", "1", "UC", new Vector(List.of(" member", "book ")));
		// A null phrase list gives an object with no attributes (checked below).
		table.addRow("The librarian checks", "Use Case", "2", "UC", null);
		// librarian is new and becomes 3. " book" and "book" both trim to book, so the intent is
		// {2,3}.
		table.addRow("The librarian lends the book", "Use Case", "3", "UC", new Vector(List.of("librarian", " book", "book")));

		ContextTable context = table.toContextTable();
		assertEquals("Loans", context.getName());
		assertEquals(3, context.get_no_obj());
		assertEquals(List.of("member", "book", "librarian"),
				List.of(context.get_attr_name(1), context.get_attr_name(2), context.get_attr_name(3)));
		assertEquals("The librarian checks", context.get_obj(2).getAction());
		assertArrayEquals(new int[] { 1, 2 }, context.get_single_intent(1).get_elements());
		assertArrayEquals(new int[0], context.get_single_intent(2).get_elements());
		assertArrayEquals(new int[] { 2, 3 }, context.get_single_intent(3).get_elements());
		// Two crosses for object 1, none for object 2 and two for object 3 give 4.
		assertEquals(4, context.get_num_entries());
		// The second sentence has no phrases, so every box in its row is empty.
		assertFalse(context.get_box(2, 2));
	}
}
