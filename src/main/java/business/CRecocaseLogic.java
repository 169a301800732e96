/*
 * Connects Java to a Prolog sentence analyser and to a native analysis routine through shared file
 * names. analyseSentence hands a sentence to Prolog and then calls the native analyse; getPhrases,
 * getWords, getUnknownWords and getKeyWords afterwards query Prolog predicates over the result
 * files. Each of these goes through loadSicstus, which reuses the engine already initialised in
 * the process. getActorS, getAgentS and convertToVector are string helpers.
 */
package business;

import java.util.Vector;

import se.sics.jasper.SICStus;
import se.sics.jasper.SPQuery;
import se.sics.jasper.SPTerm;

public class CRecocaseLogic {
   
   /**
    * resultFile, dictionaryFile, finalResultFile and wordsFile are passed to the native analyse,
    * and finalResultFile, wordsFile and keywordsFile are named in the later Prolog queries, so
    * renaming one affects both sides.
    */
   public static String resultFile = new String("results.txt");
   public static String dictionaryFile = new String("dictionary_results.txt");
   public static String finalResultFile = new String("final_results.txt");
   public static String wordsFile = new String("words.txt");
   public static String keywordsFile = new String("keywords.txt");
   /**
    * Prolog program that is loaded only when no initialised engine exists yet.
    */
   private static String analysePrologFile = new String("/home/comp/jdoe/work/extrans_1.7/analyse.pl");   
   
   public static native void analyse(String resultFileName, 
                                     String dictionaryFileName,
                                     String actorS,
                                     String finalResultFileName,
                                     String wordsFileName);

   /**
    * Creates, loads and starts an engine only when none is initialised; later calls get the
    * existing one. An exception is printed and whatever sp holds at that point is returned, which
    * may be null, so callers then fail inside their own try blocks.
    */
   private static SICStus loadSicstus() {
      SICStus sp = null;
      try {
         if ((sp = SICStus.getInitializedSICStus()) == null) {
            sp = new SICStus();
            sp.load(CRecocaseLogic.analysePrologFile);
            sp.query("user", "start", new SPTerm[0]);
         }
      }catch (Exception e) {
	   	e.printStackTrace();
	   }
      return sp;
   }
   
   /**
    * Joins the types of all actors with dashes, e.g. types User and Admin give "User-Admin". Null
    * or empty input gives an empty string, and each element must be a CActor or the cast throws.
    */
   public static String getActorS(Vector AActorV){
      String actorS = null;
      if (AActorV==null || AActorV.size()==0) {
         return new String("");
      }
      
      actorS = ((CActor)AActorV.elementAt(0)).getType();
      for (int i=1; i<AActorV.size(); i++)
         actorS += "-" + ((CActor)AActorV.elementAt(i)).getType();
      return actorS;
   }

   /**
    * Does the same joining over agent names, e.g. clerk and manager give "clerk-manager".
    */
   public static String getAgentS(Vector AAgentV){
      String agentS = null;
      if (AAgentV==null || AAgentV.size()==0) {
         return new String("");
      }
      
      agentS = ((CAgent)AAgentV.elementAt(0)).getName();
      for (int i=1; i<AAgentV.size(); i++)
         agentS += "-" + ((CAgent)AAgentV.elementAt(i)).getName();
      return agentS;
   }

   public static void analyseSentence(String ASentence, String AActorS){
      // A null sentence throws here, outside the try block; a sentence under two characters is
      // analysed as "The" instead.
      if (ASentence.length() < 2) {
         ASentence = "The";
      }

      try {
         SICStus sp = CRecocaseLogic.loadSicstus();
         // The sentence goes to the Prolog predicate create_data_string before the native analyse
         // is called with the file names and the actor string.
         SPTerm sent = new SPTerm(sp).putString(ASentence);
         sp.query("user", "create_data_string", new SPTerm [] { sent }); 
         CRecocaseLogic.analyse(resultFile, dictionaryFile, AActorS, 
         									finalResultFile, wordsFile);
      } catch (Exception e) {
	   	e.printStackTrace();
	   }
   }

   /**
    * Queries result_phrases on the final-result file and keeps only the last solution,
    * lower-cased. It returns null when there is no solution or the query fails.
    */
   public static String getPhrases(){
      String result = null;
      try {
         SICStus sp = CRecocaseLogic.loadSicstus();
         SPTerm file = new SPTerm(sp).putString(finalResultFile);
         SPTerm no = new SPTerm(sp).putInteger(1);
         SPTerm resultPhrases = new SPTerm(sp).putVariable();
         SPQuery query = sp.openQuery("user", "result_phrases", 
                                     		new SPTerm[] {file, no, resultPhrases});
			
         if (Global.DEBUG) System.out.println(" ----> phrases: ");         
         
         while(query.nextSolution()) {
            result = resultPhrases.toString();
            if (Global.DEBUG) System.out.println("  result: " + result);
         }
      }catch (Exception e) {
	   	e.printStackTrace();
	   }

      return result == null ? null : result.toLowerCase();
   }   
   
   /**
    * Collects every solution of result_words on the words file as a string, in solution order. On
    * a failure, the words gathered so far are returned, possibly none.
    */
   public static Vector getWords(){
      Vector result = new Vector();
      try {
         SICStus sp = CRecocaseLogic.loadSicstus();
         SPTerm file = new SPTerm(sp).putString(wordsFile);
         SPTerm no = new SPTerm(sp).putInteger(1);
         SPTerm resultWords = new SPTerm(sp).putVariable();
         SPQuery query = sp.openQuery("user", "result_words", 
                                     		new SPTerm[] {file, no, resultWords});
			
         if (Global.DEBUG) System.out.println(" ----> words: ");         
         
         int i=1;
         while(query.nextSolution()) {
            result.add(resultWords.toString());
            if (Global.DEBUG) {
               System.out.println(i + ". result: " + resultWords.toString());
               i++;
            }
         }
      }catch (Exception e) {
	   	e.printStackTrace();
	   }

      return result;
   }   
   /**
    * Works like getWords but uses the result_words_unknown predicate on the same words file.
    */
   public static Vector getUnknownWords(){
      Vector result = new Vector();
      try {
         SICStus sp = CRecocaseLogic.loadSicstus();
         SPTerm file = new SPTerm(sp).putString(wordsFile);
         SPTerm no = new SPTerm(sp).putInteger(1);
         SPTerm resultWords = new SPTerm(sp).putVariable();
         SPQuery query = sp.openQuery("user", "result_words_unknown", 
                                     		new SPTerm[] {file, no, resultWords});
			
         if (Global.DEBUG) System.out.println(" ----> unknown words: ");         
         
         int i=1;
         while(query.nextSolution()) {
            result.add(resultWords.toString());
            if (Global.DEBUG) {
               System.out.println(i + ". result: " + resultWords.toString());
               i++;
            }
         }
      }catch (Exception e) {
	   	e.printStackTrace();
	   }

      return result;
   }   

   /**
    * Collects solutions the same way, using result_keywords on the keywords file.
    */
   public static Vector getKeyWords(){
      Vector result = new Vector();
      try {
         SICStus sp = CRecocaseLogic.loadSicstus();
         SPTerm file = new SPTerm(sp).putString(keywordsFile);
         SPTerm no = new SPTerm(sp).putInteger(1);
         SPTerm resultWords = new SPTerm(sp).putVariable();
         SPQuery query = sp.openQuery("user", "result_keywords", 
                                     		new SPTerm[] {file, no, resultWords});

         if (Global.DEBUG) System.out.println(" ----> keywords: ");         
         
         int i=1;
         while(query.nextSolution()) {
            result.add(resultWords.toString());
            if (Global.DEBUG) {
               System.out.println(i + ". result: " + resultWords.toString());
               i++;
            }
         }
      }catch (Exception e) {
	   	e.printStackTrace();
	   }

      return result;
   }
   
   /**
    * Brackets, parentheses and dots become blanks, and then each item runs from the first
    * non-blank after a blank up to the next comma. For "[p(a, b), q(c, d)]" the text becomes " p
    * a, b , q c, d  " and the result is "p a", "b " and "q c"; a last part with no comma after it
    * is not added. Null input returns null.
    */
   public static Vector convertToVector(String AResultAnalyse){
   	String resultAnalyse = AResultAnalyse;
   	Vector result = new Vector();
   	
   	if (resultAnalyse == null) {
   		return null;
   	}
   	
   	resultAnalyse = resultAnalyse.replace('(',' ');
   	resultAnalyse = resultAnalyse.replace(')',' ');
   	resultAnalyse = resultAnalyse.replace('[',' ');
   	resultAnalyse = resultAnalyse.replace(']',' ');
   	resultAnalyse = resultAnalyse.replace('.',' ');
   	
      boolean foundFirstBlank = false; 
      int begin = 0; 
      for (int i=1; i<resultAnalyse.length(); i++) {
	      if (resultAnalyse.charAt(i-1) == ' ' && resultAnalyse.charAt(i) != ' ' &&
	      	  !foundFirstBlank) {
	        begin = i;
	        foundFirstBlank = true;
	      }else if (resultAnalyse.charAt(i) == ',' && foundFirstBlank){
	        foundFirstBlank = false;
	        result.add(resultAnalyse.substring(begin, i));
	      }
	   }

      if (Global.DEBUG){
     		System.out.println(" ----> " + "business.CRecocaseLogic.convertToVector:");      		
		 		for (int i=0; i<result.size(); i++) 
		    		System.out.println(result.elementAt(i));
   	}
   	return result;
   }   
}
