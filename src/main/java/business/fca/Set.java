package business.fca;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A set of positive ints: object numbers (1..n) for extents and attribute numbers (1..m) for
 * intents. The elements are kept sorted, so get_elements returns them in ascending order.
 */
public class Set {
	private TreeSet elements = new TreeSet();

	public Set() {
	}

	/**
	 * Adds an element; adding it again changes nothing.
	 */
	public void put_element(int elt) {
		elements.add(Integer.valueOf(elt));
	}

	public boolean has_element(int elt) {
		return elements.contains(Integer.valueOf(elt));
	}

	public int num_elements() {
		return elements.size();
	}

	public int get_size() {
		return elements.size();
	}

	/**
	 * The elements in ascending order, so the last one is the largest.
	 */
	public int[] get_elements() {
		int[] elt_array = new int[elements.size()];
		int i = 0;
		for (Iterator it = elements.iterator(); it.hasNext(); i++)
			elt_array[i] = ((Integer) it.next()).intValue();
		return elt_array;
	}

	public void set_clear() {
		elements.clear();
	}

	/**
	 * A new set holding the elements of both this set and s; neither operand changes.
	 */
	public Set intersection(Set s) {
		Set result = new Set();
		result.elements.addAll(elements);
		result.elements.retainAll(s.elements);
		return result;
	}

	/**
	 * A new set holding the elements of s that are not in this set (s \ this). For example,
	 * {1,3}.minus({1,2,3,4}) gives {2,4}. Neither operand changes.
	 */
	public Set minus(Set s) {
		Set result = new Set();
		result.elements.addAll(s.elements);
		result.elements.removeAll(elements);
		return result;
	}

	public boolean set_equal(Set s) {
		return elements.equals(s.elements);
	}

	/**
	 * An independent copy.
	 */
	public Set clone_set() {
		Set result = new Set();
		result.elements.addAll(elements);
		return result;
	}

	public void print_set() {
		System.out.println(elements.toString());
	}
}
