/*
 * STAND-IN for se.sics.jasper.SPTerm, a term of the SICStus Prolog Java interface (see SICStus):
 * holds the text of the value put into it.
 */
package se.sics.jasper;

public class SPTerm {

	private String text = "_";

	public SPTerm(SICStus sp) {
	}

	public SPTerm putString(String value) {
		text = value;
		return this;
	}

	public SPTerm putInteger(int value) {
		text = Integer.toString(value);
		return this;
	}

	/** An unbound variable; no query of the stand-in ever binds it. */
	public SPTerm putVariable() {
		text = "_";
		return this;
	}

	public String toString() {
		return text;
	}
}
