/*
 * Carries a group viewpoint's id, description, use-case id, free info text and a flag read through
 * includeUC(); every value comes from the single constructor, and there are no setters.
 */
package business;

public class CGroupViewpoint {
	long id = -1;
	String description = "";
	long usecaseId = -1;
	String info = "";
	boolean includeUC = false;
	
	public CGroupViewpoint(long aId, String aDescription, long aUsecaseId, 
								  String aInfo, boolean aIncludeUC) {
		id = aId;
		description = aDescription;		
		usecaseId = aUsecaseId;
		info = aInfo;
		includeUC = aIncludeUC;
	}
	
	public long getId() { return id; }
	
	public String getDescription() { return description; }
	
	public long getUsecaseId() { return usecaseId; }
	
	public String getInfo() { return info; }
	
	public boolean includeUC() { return includeUC; }
}
