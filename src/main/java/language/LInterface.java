/*
 * Exposes native sentence-parsing routines through one static method that starts the native side
 * on its first call and returns the structure string it produces.
 */
package language;

import business.Global;

public class LInterface {

	static public native void initLinkGrammar();

	static public native void endLinkGrammar();

	static public native String getSentenceStructure(String ASentence);

	static public boolean started = false;

	static public String checkSentenceStructure(String ASentence) {
		if (started == false) {
			// The flag is set only after init returns, so a throwing init is retried on the next
			// call.
			initLinkGrammar();
			started = true;
		}
		if (Global.DEBUG)
			System.out.println(" ----> language.test.checkSentenceStructure:");

		String r = getSentenceStructure(ASentence);
		if (Global.DEBUG)
			System.out.println("   sentence structure: " + r);
		return r;
	}
}
