/*
 * Holds one use-case viewpoint: the use case it belongs to, a trigger, an actor list, three
 * condition lists and two parallel sets of step lists. The T1 set holds CStep objects and the T2
 * set holds CStepStrT2 objects. Both constructors create every condition and step list empty, so
 * those getters return a non-null Vector until a setter stores something else. getUnknownWords
 * runs each condition text through CRecocaseLogic, then does the same for one of the two step
 * sets, chosen by the inherited style, and gathers the unknown words reported.
 */
package business;

import java.util.Vector;

public class
    CViewpointUc
    extends CViewpoint
{
  /**
   * Set only by the full constructor or setUsecase and dereferenced by getActors.
   */
  private CUsecase usecase                = null;
  private String   trigger                = null;
  /**
   * Holds the actors given to the full constructor, and containsActor searches it; getActors does
   * not read this field but asks the use case, so the two can hold different lists.
   */
  private Vector   actorV                 = null;
  private Vector   precond                = null; // CCondition
  private Vector   successEndcond         = null; // CCondition
  private Vector   failedEndcond          = null; // CCondition
  /**
   * The T1 lists hold CStep objects whose getAction text is analysed, and only when the style is
   * STYLE_STRUCT_WITHOUT_ACTOR.
   */
  private Vector   successScenarioT1V     = null; // CStep
  private Vector   extensionT1V           = null; // CStep
  private Vector   subvariationT1V        = null; // CStep
  /**
   * The T2 lists hold CStepStrT2 objects whose getSentence text is analysed for every other style
   * value.
   */
  private Vector   successScenarioT2V     = null; // CStepStrT2
  private Vector   extensionT2V           = null; // CStepStrT2
  private Vector   subvariationT2V        = null; // CStepStrT2

  /**
   * Leaves usecase, trigger and actorV null; the inherited id, agent, name and style come from
   * CViewpoint's no-argument constructor.
   */
  public
    CViewpointUc()
  {
    precond               = new Vector();
    successEndcond        = new Vector();
    failedEndcond         = new Vector();
    successScenarioT1V    = new Vector();
    extensionT1V          = new Vector();
    subvariationT1V       = new Vector();
    successScenarioT2V    = new Vector();
    extensionT2V          = new Vector();
    subvariationT2V       = new Vector();
  }

  /**
   * AStyle goes to CViewpoint and later decides which step set getUnknownWords reads. AActorV is
   * stored as the same object, so later changes to that Vector show up in containsActor.
   */
  public
    CViewpointUc(
      long             AId, 
      CViewpointAgent  ViewpointAgent, 
      String           AName,
      int              AStyle,
      CUsecase         AUsecase,
      String           ATrigger,
      Vector           AActorV)
  {
    super(AId, ViewpointAgent, AName, AStyle);
    usecase               = AUsecase;
    trigger               = ATrigger;
    actorV                = AActorV;

    precond               = new Vector();
    successEndcond        = new Vector();
    failedEndcond         = new Vector();
    successScenarioT1V    = new Vector();
    extensionT1V          = new Vector();
    subvariationT1V       = new Vector();
    successScenarioT2V    = new Vector();
    extensionT2V          = new Vector();
    subvariationT2V       = new Vector();
  }

  public String
    getType()
  {
    return Global.TYPE_VP_USECASE;
  }

  public CUsecase
    getUsecase()
  {
    return usecase;
  }

  public void
    setUsecase(
      CUsecase  AUsecase)
  {
    usecase               = AUsecase;
  }

  public String
    getTrigger()
  {
    return trigger;
  }

  public void
    setTrigger(
      String  ATrigger)
  {
    trigger               = ATrigger;
  }

  /**
   * Reads the use case rather than actorV, so it throws NullPointerException while usecase is
   * null, as after the no-argument constructor until setUsecase runs.
   */
  public Vector
    getActors()
  {
    return usecase.getActors();
  }

  /**
   * Getters return the stored Vector itself, so a caller that adds to it changes this viewpoint
   * directly.
   */
  public Vector
    getPrecond()
  {
    return precond;
  }

  /**
   * Setters replace a whole list. A null argument makes getUnknownWords fail on its size call, and
   * elements of the wrong class fail its casts.
   */
  public void
    setPrecond(
      Vector  APrecond)
  {
    precond               = APrecond;
  }

  public Vector
    getSuccessEndcond()
  {
    return successEndcond;
  }

  public void
    setSuccessEndcond(
      Vector  ASuccessEndcond)
  {
    successEndcond        = ASuccessEndcond;
  }

  public Vector
    getFailedEndcond()
  {
    return failedEndcond;
  }

  public void
    setFailedEndcond(
      Vector  AFailedEndcond)
  {
    failedEndcond         = AFailedEndcond;
  }

  public Vector
    getSuccessScenarioT1()
  {
    return successScenarioT1V;
  }

  public void
    setSuccessScenarioT1(
      Vector  ASuccessScenarioT1V)
  {
    successScenarioT1V    = ASuccessScenarioT1V;
  }

  public Vector
    getExtensionT1()
  {
    return extensionT1V;
  }

  public void
    setExtensionT1(
      Vector  AExtensionT1V)
  {
    extensionT1V          = AExtensionT1V;
  }

  public Vector
    getSubvariationT1()
  {
    return subvariationT1V;
  }

  public void
    setSubvariationT1(
      Vector  ASubvariationT1V)
  {
    subvariationT1V       = ASubvariationT1V;
  }

  public Vector
    getSuccessScenarioT2()
  {
    return successScenarioT2V;
  }

  public void
    setSuccessScenarioT2(
      Vector  ASuccessScenarioT2V)
  {
    successScenarioT2V    = ASuccessScenarioT2V;
  }

  public Vector
    getExtensionT2()
  {
    return extensionT2V;
  }

  public void
    setExtensionT2(
      Vector  AExtensionT2V)
  {
    extensionT2V          = AExtensionT2V;
  }

  public Vector
    getSubvariationT2()
  {
    return subvariationT2V;
  }

  public void
    setSubvariationT2(
      Vector  ASubvariationT2V)
  {
    subvariationT2V       = ASubvariationT2V;
  }

  public String
    toString()
  {
    // Both the inherited agent and the inherited user must be non-null or this throws.
    return "viewpoint UC: " + getViewpointAgent().getName() + " [" + getUser().getName() + "]";
  }

  /**
   * Linear scan of actorV comparing ids; a null actorV gives false, and each element must be a
   * CActor. Example: for actors with ids 3 and 7, AId 7 returns true at the second element.
   */
  public boolean
    containsActor(
      long  AId)
  {
    if (actorV != null)
      for (int i=0; i<actorV.size(); i++)
         if (AId == ((CActor)actorV.elementAt(i)).getId())
           return true;

    return false;
  }

  /**
   * Collects words in list order and keeps duplicates: if two preconditions both report the same
   * unknown word, it is added twice.
   */
  public Vector
    getUnknownWords()
  {
    Vector  unknownWordsV = new Vector();

    for (int i=0; i<getPrecond().size(); i++)
    {
      // The result of each analysis is read back through the static getUnknownWords call right
      // after, so each analyse call must stay directly before its read. Every call here passes an
      // empty second argument.
      CRecocaseLogic.analyseSentence(
        ((CCondition)getPrecond().elementAt(i)).getText(), "");
           Vector  outV = CRecocaseLogic.getUnknownWords();
   
        // A null result adds nothing for this sentence.
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
          // Each reported entry is passed to convertToVector and only element 0 is kept, so an
          // entry converting to an empty Vector would throw.
          Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

             unknownWordsV.add(tmpV.elementAt(0));
           }
    }

    for (int i=0; i<getSuccessEndcond().size(); i++)
    {
      CRecocaseLogic.analyseSentence(
        ((CCondition)getSuccessEndcond().elementAt(i)).getText(), "");
           Vector  outV = CRecocaseLogic.getUnknownWords();
   
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
          Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

             unknownWordsV.add(tmpV.elementAt(0));
           }
    }

    for (int i=0; i<getFailedEndcond().size(); i++)
    {
      CRecocaseLogic.analyseSentence(
        ((CCondition)getFailedEndcond().elementAt(i)).getText(), "");
           Vector  outV = CRecocaseLogic.getUnknownWords();
   
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
          Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

             unknownWordsV.add(tmpV.elementAt(0));
           }
    }

    // Style 0 reads the T1 lists through getAction. Any other value, including
    // STYLE_STRUCT_WITH_ACTOR and STYLE_UNSTRUCT, reads the T2 lists through getSentence, and the
    // set not chosen is never analysed.
    if (getStyle() == Global.STYLE_STRUCT_WITHOUT_ACTOR)
    {
      for (int i=0; i<getSuccessScenarioT1().size(); i++)
      {
        CRecocaseLogic.analyseSentence(
          ((CStep)getSuccessScenarioT1().elementAt(i)).getAction(), "");
        Vector  outV = CRecocaseLogic.getUnknownWords();
   
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
            Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

            unknownWordsV.add(tmpV.elementAt(0));
          }
      }

      for (int i=0; i<getExtensionT1().size(); i++)
      {
        CRecocaseLogic.analyseSentence(
          ((CStep)getExtensionT1().elementAt(i)).getAction(), "");
        Vector  outV = CRecocaseLogic.getUnknownWords();
   
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
            Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

            unknownWordsV.add(tmpV.elementAt(0));
          }
      }

      for (int i=0; i<getSubvariationT1().size(); i++)
      {
        CRecocaseLogic.analyseSentence(
          ((CStep)getSubvariationT1().elementAt(i)).getAction(), "");
        Vector  outV = CRecocaseLogic.getUnknownWords();
   
        if (outV != null)
          for (int j=0; j<outV.size(); j++)
          {
            Vector  tmpV = CRecocaseLogic.convertToVector((String)
                    outV.elementAt(j));

            unknownWordsV.add(tmpV.elementAt(0));
          }
      }
    }
    else
    {
      // Same analyse-then-read pattern, over the success, extension and subvariation lists in that
      // order.
      for (int i=0; i<getSuccessScenarioT2().size(); i++)
      {
        String  sentence = (
                  (CStepStrT2)getSuccessScenarioT2().elementAt(i)).getSentence();

          CRecocaseLogic.analyseSentence(sentence, "");
          Vector  outV     = CRecocaseLogic.getUnknownWords();
   
          if (outV != null)
            for (int j=0; j<outV.size(); j++)
            {
              Vector  tmpV = CRecocaseLogic.convertToVector((String)
                      outV.elementAt(j));

              unknownWordsV.add(tmpV.elementAt(0));
            }
      }

      for (int i=0; i<getExtensionT2().size(); i++)
      {
        String  sentence = (
                  (CStepStrT2)getExtensionT2().elementAt(i)).getSentence();

          CRecocaseLogic.analyseSentence(sentence, "");
          Vector  outV     = CRecocaseLogic.getUnknownWords();
   
          if (outV != null)
            for (int j=0; j<outV.size(); j++)
            {
              Vector  tmpV = CRecocaseLogic.convertToVector((String)
                      outV.elementAt(j));

              unknownWordsV.add(tmpV.elementAt(0));
            }
      }

      for (int i=0; i<getSubvariationT2().size(); i++)
      {
        String  sentence = (
                  (CStepStrT2)getSubvariationT2().elementAt(i)).getSentence();

          CRecocaseLogic.analyseSentence(sentence, "");
          Vector outV      = CRecocaseLogic.getUnknownWords();
   
          if (outV != null)
            for (int j=0; j<outV.size(); j++)
            {
              Vector  tmpV = CRecocaseLogic.convertToVector((String)
                      outV.elementAt(j));

              unknownWordsV.add(tmpV.elementAt(0));
            }
      }
    }

    return unknownWordsV;
  }
}
