/*
 * Declares one native method that maps a sentence string to another string.
 */
package language;

public class LMorph {
	
	static public native String getMorph(String ASentence);
	
}
