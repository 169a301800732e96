/*
 * Abstract base for viewpoints, storing an id, the owning CViewpointAgent, a name and a style.
 * Subclasses must supply toString, getUsecase and getType. getUser reaches the user through the
 * agent, so it works only after an agent is given through the full constructor or
 * setViewpointAgent. Otherwise the agent field stays null and the call throws
 * NullPointerException.
 */
package business;

public abstract class CViewpoint {

//Attributes --------------------------------------------
    private long id = 0;
    private CViewpointAgent viewpointAgent = null;
    private String name = null;
    private int style = Global.STYLE_STRUCT_WITHOUT_ACTOR;

//Constructors ------------------------------------------
    //Default
    public CViewpoint()
    {

    }

    //from variables
    public CViewpoint(long AId, CViewpointAgent AAgent, String AName, int AStyle)
    {
        id = AId;
        viewpointAgent = AAgent;
        name = AName;
        style = AStyle;
    }

//Methods -----------------------------------------------
    //Get & Set
    public long getId() {
        return id;
    }
    public void setId(long AId) {
        this.id = AId;
    }

    public CUser getUser() {
        // Delegates to the agent with no null check.
        return this.viewpointAgent.getUser();
    }

    public CViewpointAgent getViewpointAgent() {
        return this.viewpointAgent;
    }
    public void setViewpointAgent(CViewpointAgent aViewpointAgent) {
        viewpointAgent = aViewpointAgent;
    }

    public String getName() {
        return name;
    }
    public void setName(String AName) {
        this.name = AName;
    }

    public int getStyle() {
        return style;
    }
    public void setStyle(int AStyle) {
        this.style = AStyle;
    }

    /**
     * convert the viewpoint in string
     */
    public abstract String toString();

    /**
     * return the use case
     */
    public abstract CUsecase getUsecase();

    /**
     * return the type of viewpoint
     */
    public abstract String getType();

    //******************************************************************
    /**
     * verify the vp with gramatical mistakes
     */
    public String preVerifyViewpoint(){
        // The base version only returns this header; CUsecase provides its own preVerifyViewpoint
        // that builds a full report.
        String msg = "Guide Lines:";
        return msg;
    }
}
