package business;

/**
 * Class of a CStepStrT1 of a use case of a particular project: a step without an actor. CStep
 * already is this form, so the class only adds the constructors.
 */
public class CStepStrT1 extends CStep {

    /**
     * Copies id, position, step, action and phrases.
     */
    public CStepStrT1 (CStep AStep) {
        super(AStep.getId(), AStep.getPosition(), AStep.getStep(), AStep.getAction(), AStep.getPhrases());
    }

    public CStepStrT1 (long AId, int APosition, String AStep, String AAction, String AExtransAction) {
        super(AId, APosition, AStep, AAction, AExtransAction);
    }
}
