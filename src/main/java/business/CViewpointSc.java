/*
 * Scenario viewpoint linked to a CViewpointUc, holding the actor it views, a list of CAgent
 * objects, unstructured text and two step lists. T1 holds CStep objects read by getAction, and T2
 * holds CStepStrT2 objects read by getSentence. getPronouns picks one list by style:
 * STYLE_STRUCT_WITHOUT_ACTOR reads T1, and any other style reads T2. Each sentence goes through
 * CRecocaseLogic.analyseSentence, and its words are read back afterwards. getUsecase delegates to
 * the linked CViewpointUc, so that link must be set first.
 */
package business;

import java.util.Vector;

public class CViewpointSc extends CViewpoint {

// Attributes --------------------------------------------
  private CViewpointUc viewpointUc = null;
  private CActor view = null;
  private Vector agentV = null;
  private String unstructText = null;
  private Vector stepStrT1V = null;
  private Vector stepStrT2V = null;

//Constructors -------------------------------------------
    public CViewpointSc() {
        // Only the step lists are created here; agentV stays null, which containsAgent treats as
        // empty.
        stepStrT1V = new Vector();
        stepStrT2V = new Vector();
    }

    public CViewpointSc(long AId, CViewpointAgent AViewpointAgent,
                        String AName, int AStyle, CViewpointUc aViewpointUc,
                        CActor AView, Vector AAgentV) {
        super(AId, AViewpointAgent, AName, AStyle);
        viewpointUc = aViewpointUc;
        view = AView;
        agentV = AAgentV;
        stepStrT1V = new Vector();
        stepStrT2V = new Vector();
    }

// Methods ------------------------------------------------
  // Methods to set attributes --------------------------
  public CViewpointUc getViewpointUc() {
    return viewpointUc;
  }  
  public void setViewpointUc(CViewpointUc AViewpointUc) {
    viewpointUc = AViewpointUc;
  }

  public CActor getView() {
    return view;
  }  
  public void setView(CActor AView) {
    view = AView;
  }

  public Vector getAgents() {
    return agentV;
  }  
  public void setAgents(Vector AAgentV) {
    agentV = AAgentV;
  }

    public String toString()
    {
        return new String("viewpoint SC: "+this.getName());
    }

  public String getUnstructText() {
    return unstructText;
  }  
  public void setUnstructText(String AUnstructText) {
    unstructText = AUnstructText;
  }
  
  public Vector getStepStrT1() {
    return stepStrT1V;
  }  
  public void setStepStrT1(Vector AStepStrT1V) {
    stepStrT1V = AStepStrT1V;
  }
  
  public Vector getStepStrT2() {
    return stepStrT2V;
  }  
  public void setStepStrT2(Vector AStepStrT2V) {
    stepStrT2V = AStepStrT2V;
  }

  // contains() methods ---------------------------------
  public boolean containsAgent(long AId) {
    // A null or empty agent list gives false; otherwise it is a linear scan on CAgent id.
    if (agentV != null) {
      for (int i = 0; i < agentV.size(); i++) {
        if (AId == ((CAgent)agentV.elementAt(i)).getId()) return true;
      }
    }
    return false;
  }

  public Vector getPronouns() {
    Vector pronounsV = new Vector();
    String word;
    String sentence;

    // Only one list is read for any given style, so pronouns in the other list are never reported.
    if(getStyle()== Global.STYLE_STRUCT_WITHOUT_ACTOR){
                 for(int i=0; i<getStepStrT1().size(); i++){
                    //analyze the sentence
                    CRecocaseLogic.analyseSentence(((CStep)getStepStrT1().elementAt(i)).getAction(), "");

                    //get the words
                    Vector wordsV = CRecocaseLogic.getWords();
                    // The words are read right after analysing this sentence. Each entry is
                    // converted and only its first element is kept as the word.
                    if(wordsV!=null){
                      for(int j=0; j<wordsV.size(); j++){
                          word = (String)CRecocaseLogic.convertToVector((String)wordsV.elementAt(j)).elementAt(0);
                          // Each word is lowercased and compared to every entry in
                          // Global.pronouns. For example, "He" is compared as "he". Each match
                          // adds the list's own entry, so a pronoun used twice appears twice in
                          // the result.
                          for(int k=0; k<Global.pronouns.length; k++){

                            word = word.toLowerCase();
                            if(word.equals(Global.pronouns[k]))
                              pronounsV.add(Global.pronouns[k]);
                          }
                      }
                    }
                 }      //for
     } else {
                   // For every style other than STYLE_STRUCT_WITHOUT_ACTOR, the sentence text
                   // comes from the T2 entries rather than from step actions.
                   for(int i=0; i<getStepStrT2().size(); i++){
                     //extract the sentence from CStepStrT2
                     sentence = ((CStepStrT2)getStepStrT2().elementAt(i)).getSentence();
                     //analyze the sentence
                     CRecocaseLogic.analyseSentence(sentence, "");

                     //get the words
                     Vector wordsV = CRecocaseLogic.getWords();
                     if(wordsV!=null){
                       for(int j=0; j<wordsV.size(); j++){
                          word = (String)CRecocaseLogic.convertToVector((String)wordsV.elementAt(j)).elementAt(0);
                          for(int k=0; k<Global.pronouns.length; k++){

                            word = word.toLowerCase();
                            if(word.equals(Global.pronouns[k]))
                              pronounsV.add(Global.pronouns[k]);
                          }
                       }
                     }
                   }      //for
    }       //if
    return pronounsV;
  }


    public CUsecase getUsecase() {
         // With the default constructor viewpointUc is null, so this throws until setViewpointUc
         // is called.
         return viewpointUc.getUsecase();
    }


    public String getType() {
        return Global.TYPE_VP_SCENARIO;
    }


}
