/*
 * Holds one use case: its project, functional requirement, name, trigger, style, actors, three
 * condition lists of CCondition and three step lists of CStep. The analysis methods walk those six
 * lists. preVerifyViewpoint runs each text through Sentence checks and builds a text report.
 * getKeyWords and getUnknownWords pass each text to CRecocaseLogic.analyseSentence and then read
 * its findings through argument-less static getters, so each read must follow the analyse call for
 * the same sentence. getStepOfSentence and existSentence search only the three step lists for an
 * action that matches exactly.
 */
package business;

import java.util.Vector;

public class CUsecase extends Object {

// Attributes --------------------------------------------
  private long id = -1;
  private CProject project = null;
  private String functReq = null;
  private String name = null;
  private String trigger = null;
  /**
   * Defaults to the with-actor style, while CViewpoint defaults to STYLE_STRUCT_WITHOUT_ACTOR.
   */
  private int style = Global.STYLE_STRUCT_WITH_ACTOR;
  /**
   * Elements are cast to CActor by containsActor and getActor.
   */
  private Vector actorV = null;	
  /**
   * precond, successEndcond and failedEndcond hold CCondition objects; their getText is what the
   * analysis methods read.
   */
  private Vector precond = null;
  private Vector successEndcond = null;
  private Vector failedEndcond = null;
  /**
   * The three step lists hold CStep objects; their getAction text is analysed and searched, and
   * getStep gives a step's label.
   */
  private Vector successScenarioT1V = null;
  private Vector extensionT1V = null;
  private Vector subvariationT1V = null;
	
//Constructors -------------------------------------------
  //Constructor Default
  public CUsecase() {
	  // actorV is not created here, so getActor finds no actor until setActors is called.
	  precond = new Vector();
	  successEndcond = new Vector();
	  failedEndcond = new Vector();
	  successScenarioT1V = new Vector();
	  extensionT1V = new Vector();
	  subvariationT1V = new Vector();
  }

  // Constructor from variables
  public CUsecase(long AId, CProject AProject, String AFunctReq,
		  String AName, String ATrigger, int AStyle, Vector AActorV) {
    // The actor vector is stored as the same reference the caller passed, so later changes made
    // through the caller's vector show up here.
    id = AId;
    project = AProject;
    functReq = AFunctReq;
    name = AName;
    trigger = ATrigger;
    style = AStyle;
    actorV = AActorV;
    precond = new Vector();
    successEndcond = new Vector();
    failedEndcond = new Vector();
    successScenarioT1V = new Vector();
    extensionT1V = new Vector();
    subvariationT1V = new Vector();
  }

//Methods ------------------------------------------------
  // Methods to set attributes --------------------------
  public long getId() {
    return id;
  }
  public void setId(long AId) {
    id = AId;
  }

  public CProject getProject() {
    return project;
  }
  public void setProject(CProject AProject) {
    project = AProject;
  }

  public String getFunctReq() {
    return functReq;
  }
  public void setFunctReq(String AFunctReq) {
    functReq = AFunctReq;
  }

  public String getName() {
    return name;
  }  
  public void setName(String AName) {
    name = AName;
  }

  public String getTrigger() {
    return trigger;
  }  
  public void setTrigger(String ATrigger) {
    trigger = ATrigger;
  }

  public int getStyle() {
    return style;
  }  
  public void setStyle(int AStyle) {
    style = AStyle;
  }

  public Vector getActors() {
    return actorV;
  }  
  /**
   * Null is allowed here: containsActor and getActor both treat a null actor list as empty.
   */
  public void setActors(Vector AActorV) {
    actorV = AActorV;
  }

  public Vector getPrecond() {
    return precond;
  }  
  /**
   * Every condition and step setter takes any vector, but the analysis and search methods call
   * size() on these lists without a null check, so a null here makes them throw
   * NullPointerException.
   */
  public void setPrecond(Vector APrecond) {
    precond = APrecond;
  }

  public Vector getSuccessEndcond() {
    return successEndcond;
  }  
  public void setSuccessEndcond(Vector ASuccessEndcond) {
    successEndcond = ASuccessEndcond;
  }

  public Vector getFailedEndcond() {
    return failedEndcond;
  }  
  public void setFailedEndcond(Vector AFailedEndcond) {
    failedEndcond = AFailedEndcond;
  }

  public Vector getSuccessScenarioT1() {
    return successScenarioT1V;
  }  
  public void setSuccessScenarioT1(Vector ASuccessScenarioT1V) {
    successScenarioT1V = ASuccessScenarioT1V;
  }

  public Vector getExtensionT1() {
    return extensionT1V;
  }  
  public void setExtensionT1(Vector AExtensionT1V) {
    extensionT1V = AExtensionT1V;
  }

  public Vector getSubvariationT1() {
    return subvariationT1V;
  }  
  public void setSubvariationT1(Vector ASubvariationT1V){
    subvariationT1V = ASubvariationT1V;
  }

  // contains() methods ---------------------------------
  public boolean containsActor(long AId) {
    // A null or empty actor list gives false; otherwise it is a linear scan on id that stops at
    // the first match.
    if (actorV != null) {
      for (int i = 0; i < actorV.size(); i++) {
        if (AId == ((CActor)actorV.elementAt(i)).getId()) return true;
      }
    }
    return false;
  }

  public CActor getActor(String AType){
	  // The null check sits in the loop condition, so a missing actor list ends the loop at once
	  // and the method returns null. The first actor whose type equals AType wins, and a null
	  // AType matches nothing.
	  for(int i=0;getActors()!=null && i<getActors().size();i++){
		  if(((CActor)getActors().elementAt(i)).getType().equals(AType)){
			 return (CActor)getActors().elementAt(i);
		  }
	  }
	  return null;
  }

  /*
   * Description:This  analyzis the content of the structure model and verify if the text inside the sentence agree with the restriccions 
   		required for derive an object model.
   */
  public String preVerifyViewpoint(){
	  // Each vector collects findings from every sentence. Step actions are scanned first, then
	  // condition texts, so findings appear in the report in that order.
	  Vector Simbols = new Vector();
	  Vector Pronouns = new Vector();
	  Vector PossessivePronouns = new Vector();
	  Vector ModalVerbs = new Vector();
	  boolean IfThen = false;
	  boolean pass=true;
	  Vector allSteps = new Vector();
	  // The three step lists are bundled so that one nested loop covers them all, in the order
	  // success, extension, subvariation.
	  allSteps.add(getSuccessScenarioT1());
	  allSteps.add(getExtensionT1());
	  allSteps.add(getSubvariationT1());
	  Vector steps = new Vector();
	  /*Revise Scenarios*/
	  for (int v=0; v<allSteps.size();v++){
	  	  steps = (Vector)allSteps.elementAt(v);
		  for(int i=0;i<steps.size();i++){
			  // Each action is wrapped in a Sentence. Every Check method returns a vector, and its
			  // elements are appended unchanged, so a finding repeated across sentences is listed
			  // each time.
			  Sentence step	=new Sentence(((CStep)steps.elementAt(i)).getAction());
			  //Check for Simbols
			  Vector results =step.CheckForSimbols();
			  for(int j=0;j<results.size();j++){
			  	 Simbols.add(results.elementAt(j));	
			  }
			  //Check For Pronous
			  results =step.CheckForPronouns();
			  for(int j=0;j<results.size();j++){
			  	 Pronouns.add(results.elementAt(j));	
			  }
			  //Check For Posesive Pronous
			  results =step.CheckForPossessivePronouns();
			  for(int j=0;j<results.size();j++){
			  	 PossessivePronouns.add(results.elementAt(j));	
			  }
			  //Check For ModalVerbs
			  results =step.CheckForModalVerbs();
			  for(int j=0;j<results.size();j++){
			  	 ModalVerbs.add(results.elementAt(j));	
			  }
			  //Check For IfThen
			  if(step.CheckForIfThen()!=0) IfThen=true;
		  }
	  }

	  /*Revise Conditions*/
	  allSteps = new Vector();
	  // The same scan is repeated on the condition lists, which read getText instead of getAction.
	  allSteps.add(getPrecond());
	  allSteps.add(getSuccessEndcond());
	  allSteps.add(getFailedEndcond());
	  steps = new Vector();
	  for (int v=0; v<allSteps.size();v++){
	  	  steps = (Vector)allSteps.elementAt(v);
		  for(int i=0;i<steps.size();i++){
			  Sentence step	=new Sentence(((CCondition)steps.elementAt(i)).getText());
			  //Check for Simbols
			  Vector results =step.CheckForSimbols();
			  for(int j=0;j<results.size();j++){
			  	 Simbols.add(results.elementAt(j));	
			  }
			  //Check For Pronous
			  results =step.CheckForPronouns();
			  for(int j=0;j<results.size();j++){
			  	 Pronouns.add(results.elementAt(j));	
			  }
			  //Check For Posesive Pronous
			  results =step.CheckForPossessivePronouns();
			  for(int j=0;j<results.size();j++){
			  	 PossessivePronouns.add(results.elementAt(j));	
			  }
			  //Check For ModalVerbs
			  results =step.CheckForModalVerbs();
			  for(int j=0;j<results.size();j++){
			  	 ModalVerbs.add(results.elementAt(j));	
			  }
			  //Check For IfThen
			  if(step.CheckForIfThen()!=0) IfThen=true;			  
		  }
	  }
      // The report stays empty unless at least one section is appended, which lets the last check
      // tell whether anything was found.
      String Errors="";
      // Findings are joined with no separator. Symbols "$" and "%" give "     found:$%".
      if(Simbols.size()!=0){
        Errors += "*Do not use simbols\n";
		Errors += "     found:";
        for(int i=0;i<Simbols.size();i++){
		  Errors += Simbols.elementAt(i);
        }
		Errors +="\n\n\n";
        pass=false;
      }
      // For example, a single pronoun finding "he" adds "*Check for Pronouns\n
      // found:he\n\n\n".
      if(Pronouns.size()!=0){
        Errors += "*Check for Pronouns\n";
		Errors += "     found:";
        for(int i=0;i<Pronouns.size();i++){
		  Errors += Pronouns.elementAt(i);
        }
		Errors +="\n\n\n";
      }
      if(PossessivePronouns.size()!=0){
        Errors += "*Check for Possesive Pronouns\n";
		Errors += "     found:";
        for(int i=0;i<PossessivePronouns.size();i++){
		  Errors += PossessivePronouns.elementAt(i);
        }
		Errors +="\n\n\n";
      }
      if(ModalVerbs.size()!=0){
        Errors += "*Check for Modal Verbs\n";
		Errors += "     found:";
        for(int i=0;i<ModalVerbs.size();i++){
		  Errors += ModalVerbs.elementAt(i);
        }
		Errors +="\n\n\n";
      }
      // This section prints fixed guidance instead of the offending text, and it appears once
      // however many sentences returned a nonzero count from CheckForIfThen.
      if(IfThen){
      	Errors+=
      	  "*Do not use \n"+
		  "           #.a      | if [state] then [action] \n"+
		  "      insted use \n"+
		  "           #.a      | if [state]\n"+
		  "           #.a.1   | [action]\n\n";
		  pass=false;
      }
      // With no findings at all the caller gets the fixed message rather than an empty string.
      if(Errors.equals("")) return "No Errors found";
      return Errors;
  }
  	
  /*
   * Description: Extract the keywords from the texts and analys then in the dictionary.Return the keywords found and finds in the dictionary
   */
  public Vector getKeyWords(){
    //Extracting keywords for step Strings from Usecase
    Vector keyWordsV = new Vector();

    // Texts are analysed in order: preconditions, success end conditions, failed end conditions,
    // then the three step lists. Keywords are returned in that order, and duplicates across
    // sentences are kept.
    for(int i=0; i<getPrecond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getPrecond().elementAt(i)).getText(), "");
      // There is no sentence argument here, so this reads the result of the analyseSentence call
      // just above; a null result is skipped.
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          // Each returned entry is a string that convertToVector splits, and only its first
          // element is kept as the keyword.
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getSuccessEndcond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getSuccessEndcond().elementAt(i)).getText(), "");
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getFailedEndcond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getFailedEndcond().elementAt(i)).getText(), "");
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }


    // Step actions come after all conditions, so their keywords follow the condition keywords in
    // the result.
    for(int i=0; i<getSuccessScenarioT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getSuccessScenarioT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getExtensionT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getExtensionT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getSubvariationT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getSubvariationT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getKeyWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          keyWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }
    return keyWordsV;
  }


  /*
   * Description: Extract the words from the texts that are unknown to the dictionary and return them
   */
  public Vector getUnknownWords(){
    //Extracting unknown words for step Strings from Usecase
    Vector unknownWordsV = new Vector();
    // Uses the same walk and order as getKeyWords but reads the unknown-word findings instead;
    // each entry is reduced to the first element of its converted vector.
    for(int i=0; i<getPrecond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getPrecond().elementAt(i)).getText(), "");
      // Read right after analysing this sentence; a null result adds nothing.
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
          unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getSuccessEndcond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getSuccessEndcond().elementAt(i)).getText(), "");
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
             unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getFailedEndcond().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CCondition)getFailedEndcond().elementAt(i)).getText(), "");
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
              unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }


    for(int i=0; i<getSuccessScenarioT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getSuccessScenarioT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
           unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getExtensionT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getExtensionT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
              unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));
        }
      }
    }

    for(int i=0; i<getSubvariationT1().size(); i++){
      //analyze the sentence
      CRecocaseLogic.analyseSentence(((CStep)getSubvariationT1().elementAt(i)).getAction(), "");
      Vector outV = CRecocaseLogic.getUnknownWords();
      if(outV!=null){
        for(int j=0; j<outV.size(); j++){
             unknownWordsV.add(CRecocaseLogic.convertToVector((String)outV.elementAt(j)).elementAt(0));

        }
      }
    }
    return unknownWordsV;
  }

    public String getStepOfSentence(String sentence){
        // Searches success steps, then extensions, then subvariations, and returns the label of
        // the first step whose action matches. Condition texts are not searched.
        Vector v = getSuccessScenarioT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            // String.equals is exact and case-sensitive, so "Open file" does not match "open
            // file".
            if(step.getAction().equals(sentence) == true)
                return step.getStep();
        }
        v = getExtensionT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            if(step.getAction().equals(sentence) == true)
                return step.getStep();
        }
        v = getSubvariationT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            if(step.getAction().equals(sentence) == true)
                return step.getStep();
        }
        // Null means no step in the three lists has this exact action.
        return null;
    }

	public String getType() {
		return Global.TYPE_USECASE;
	}

    public String toString() {
        return "Use Case:"+ this.getName();
    }

    public CUsecase getUsecase() {
       // Returns the object itself, matching the getUsecase, getType and toString set that
       // CViewpoint declares for its subclasses.
       return this;
    }

  public Vector getModalVerbs() {
    return new Vector();
  }

  public Vector getPronouns() {
    return new Vector();
  }

    public boolean existSentence(String sentence){
        // Uses the same exact, ordered search as getStepOfSentence but reports only whether a
        // match exists.
        Vector v = getSuccessScenarioT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            if(step.getAction().equals(sentence) == true)
                return true;
        }
        v = getExtensionT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            if(step.getAction().equals(sentence) == true)
                return true;
        }
        v = getSubvariationT1();
        for(int i=0; i<v.size(); i++)
        {
            CStep step = (CStep)v.elementAt(i);
            if(step.getAction().equals(sentence) == true)
                return true;
        }
        return false;
    }
}
