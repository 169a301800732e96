/*
 * Extends a step with an optional actor, an optional agent and a system-step flag, and builds the
 * displayed sentence from them. The actor and agent setters call setSentenceChanged(true) when the
 * subject changes, and getSentence puts whichever subject is set in front of the stored action.
 */
package business;

/**
 * Class of a CStepStrT2 of a use case of a particular project
 *
 *
 */
public class CStepStrT2 extends CStep {
    private CActor               actor           = null;
    private CAgent               agent           = null;
    private boolean              systemStep      = false;

    public CStepStrT2 () {
    }


    public CStepStrT2 (CStep AStep) {
        // Only the inherited fields are copied, so actor, agent and systemStep stay null, null and
        // false.
        super(AStep.getId(), AStep.getPosition(), AStep.getStep(), AStep.getAction(), AStep.getPhrases());
    }

    public CStepStrT2 (long AId, int APosition, String AStep, String AAction, CActor AActor, CAgent AAgent, boolean ASystemStep, String AExtransAction) {
        super(AId, APosition, AStep, AAction, AExtransAction);

        actor = AActor;
        agent = AAgent;
        systemStep = ASystemStep;
    }


    public CActor getActor() {
    	return actor;
    }

    public void setActor(CActor AActor) {
    	// Actors count as different only when their types differ or exactly one of them is null,
    	// so two nulls leave the flag untouched.
    	if (actor != null && AActor != null) {
    		if (actor.getType().equals(AActor.getType()) == false) {
    			setSentenceChanged(true);
    		}
    	} else {
    		if (actor == null && AActor != null) {
    			setSentenceChanged(true);
    		} else {
    			if (actor != null && AActor == null) {
    				setSentenceChanged(true);
    			}
    		}
    	}

        actor = AActor;
    }

    public CAgent getAgent() {
    	return agent;
    }

    public void setAgent(CAgent AAgent) {
    	// Agents are compared by name, with the same null handling as setActor.
    	if (agent != null && AAgent != null) {
    		if (agent.getName().equals(AAgent.getName()) == false) {
    			setSentenceChanged(true);
    		}
    	} else {
    		if (agent == null && AAgent != null) {
    			setSentenceChanged(true);
    		} else {
    			if (agent != null && AAgent == null) {
    				setSentenceChanged(true);
    			}
    		}
    	}

        agent = AAgent;
    }

    public void setSystemStep(boolean ASystemStep) {
    	systemStep = ASystemStep;
    }

    public boolean isSystemStep() {
    	return systemStep;
    }



	/**
	 * Sets the GUI sentence
	 *
	 * @param text
	 */
	public void setSentence(String text) {
		// Stores only the bare action; getSentence adds the subject again on each call.
		setAction(text);
	}


    /**
     * Returns the GUI sentence
     */
    public String getSentence() {
    	String sentence = null;

    	// Agent wins over actor, and actor over the system flag; for example, an agent named
    	// "clerk" with the action "saves" gives "The clerk saves".
    	if (getAgent() != null) {
    		sentence = "The " + getAgent().getName() + " " + getAction();
    	} else {
    		if (getActor() != null) {
    			sentence = "The " + getActor().getType() + " " + getAction();
    		} else {
    			if (this.isSystemStep() == true) {
    				sentence = "The " + Global.project.getSystem() + " " + getAction();
    			} else {
    				sentence = getAction();
    			}
    		}
    	}

    	return sentence;
    }
}
