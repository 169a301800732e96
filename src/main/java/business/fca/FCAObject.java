package business.fca;

/**
 * One object of a context table: a sentence with its owner, its step (or condition id) and the
 * name of the viewpoint it comes from. The fields match the columns of the objects table.
 */
public class FCAObject {
	private String action;
	private String owner;
	private String step;
	private String vpName;
	private String flag = "-";
	private int id = -1;

	public FCAObject(String AAction, String AOwner, String AStep, String AVPName) {
		action = AAction;
		owner = AOwner;
		step = AStep;
		vpName = AVPName;
	}

	public String getAction() {
		return action;
	}

	public String getOwner() {
		return owner;
	}

	public String getStep() {
		return step;
	}

	public String getVPName() {
		return vpName;
	}

	public void setFlag(String AFlag) {
		flag = AFlag;
	}

	/**
	 * The object's number in its context table, counted from 1.
	 */
	public void setId(int AId) {
		id = AId;
	}
}
