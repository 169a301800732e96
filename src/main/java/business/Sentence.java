/*
 * Extends LSentence with a constructor that stores the given text through setSentence.
 */
package business;

import language.LSentence;

public class
        Sentence extends LSentence
{
	public
        Sentence(
                  String AMySentence)
	{  
          setSentence(AMySentence);
	}

        public
        Sentence()
        {
        }
}
