/*
 * STAND-IN for se.sics.jasper.SICStus, the SICStus Prolog Java interface, and for the Prolog
 * sentence analyser business.CRecocaseLogic loads into it; neither can be had. Only the members
 * CRecocaseLogic calls: loading and queries do nothing, and every query has no solutions.
 */
package se.sics.jasper;

public class SICStus {

	private static SICStus initialized = null;

	public SICStus() {
		initialized = this;
	}

	/** The last SICStus created, or null before the first one. */
	public static SICStus getInitializedSICStus() {
		return initialized;
	}

	public void load(String file) {
	}

	/** Runs nothing; no solution. */
	public boolean query(String module, String name, SPTerm[] args) {
		return false;
	}

	public SPQuery openQuery(String module, String name, SPTerm[] args) {
		return new SPQuery();
	}
}
