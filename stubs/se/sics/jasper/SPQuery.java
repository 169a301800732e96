/*
 * STAND-IN for se.sics.jasper.SPQuery, an open query of the SICStus Prolog Java interface (see
 * SICStus): it has no solutions.
 */
package se.sics.jasper;

public class SPQuery {

	public boolean nextSolution() {
		return false;
	}
}
