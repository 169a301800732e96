package business;

public class CLinkGrammar {
   /**
    * These are native methods. A call throws UnsatisfiedLinkError unless the native library has
    * been loaded.
    */
   public native static void initLinkGrammar();
   public native static void endLinkGrammar();
   
   public native static String getSentenceStructure(String AText);
   
   /**
    * Prints the structure of the given sentence.
    * @param ASentence sentence to check
    * @return null
    */
   public static String checkSentenceStructure(String ASentence) {
      System.out.println(" ----> business.CLinkGrammar.checkSentenceStructure:");
      System.out.println("  of sentence: " + ASentence);
      String sentenceStructure = CLinkGrammar.getSentenceStructure(ASentence);
      System.out.println("   sentence structure: " + sentenceStructure);
      // The structure is only printed; callers always get null.
      return null;
   }
}
