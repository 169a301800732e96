/*
 * Gathers conditions and steps from use cases and viewpoints into a SimpleTable, then shows it as
 * a concept lattice diagram or a resolution table window. Each public create method builds a
 * SimpleTable named by a group id through a createTableFor method. That method sends each input
 * element to addToTableUc, addToTableUsecase or addToTableSc, which append one row per condition
 * or step to the same table. A row holds the item's text, an owner name, its id or step number as
 * a string, the source name and its phrases as a vector. Boolean flags choose which use-case
 * sections are read, while scenario viewpoints always give all their steps.
 */
package contr;

import business.CCondition;
import business.CRecocaseLogic;
import business.CStep;
import business.CUsecase;
import business.CViewpoint;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;
import business.fca.SimpleTable;

import diagram.DDiagram;
import diagram.DResolutionTable;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>Title: CFCA</p>
 * <p>Description: This is the Control for creating the Concept lattice.</p>
 */
public class CFCA {
    
    private Vector FLTcommentsV;
    public static final File defaultFLT = new File("results/data.flt");
    
    public Vector FLTcomments() {
        return FLTcommentsV;
    }

    /**
     * Passes an empty group id to the full overload, so the table's name comes only from that
     * empty string.
     */
    public void createLatticeUCSC(Vector AViewpointV, boolean APreCond, 
                    boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
                    boolean AExtension, boolean AVariation) {
        createLatticeUCSC("", AViewpointV, APreCond, ASuccessEndCond, AFailedEndCond, ASuccessScenario,   
                    AExtension, AVariation);
    }
    
    /**
     * Builds the mixed use-case and scenario table first, then opens the diagram and asks it to
     * build the lattice from that table. Any error in reading the viewpoints happens before a
     * window appears.
     */
    public void createLatticeUCSC(String AGroupId, Vector AViewpointV, boolean APreCond, 
                    boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
                    boolean AExtension, boolean AVariation) {
        SimpleTable table 
            = createTableForUCSC(AGroupId, AViewpointV, APreCond, ASuccessEndCond, AFailedEndCond, 
                            ASuccessScenario, AExtension, AVariation);

        DDiagram latticeD = new DDiagram();
        latticeD.show();
        latticeD.createFCA(table);
    }
    
    /**
     * The DResolutionTable is built and not kept, so its constructor is what displays or uses the
     * table. The same pattern holds for the two resolution-table methods below.
     */
    public void createResolutionTableUCSC(String name, String AGroupId, Vector AViewpointV, boolean APreCond, 
                    boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
                    boolean AExtension, boolean AVariation) {
        SimpleTable table 
        = createTableForUCSC(AGroupId, AViewpointV, APreCond, ASuccessEndCond, AFailedEndCond, 
                        ASuccessScenario, AExtension, AVariation);
        new DResolutionTable(name, table);
    }

    public void createResolutionTableForUc(String name, String AGroupId, Vector AViewpointV, boolean APreCond, 
            boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
            boolean AExtension, boolean AVariation) {
        SimpleTable table 
            = createTableForUc(AGroupId, AViewpointV, APreCond, ASuccessEndCond, AFailedEndCond, 
                            ASuccessScenario, AExtension, AVariation);
        new DResolutionTable(name, table);
    }

    public void createResolutionTableForSc(String name, String AGroupId, Vector AViewpointV) {
        SimpleTable table = createTableForSc(AGroupId, AViewpointV);
        new DResolutionTable(name, table);
    }
        
	/**
	 * Every element of AViewpointV goes to addToTableUc, so scenario viewpoints here reach its
	 * error branch and add no rows.
	 */
	public SimpleTable createTableForUc(String AGroupId, Vector AViewpointV, boolean APreCond, 
									boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
									boolean AExtension, boolean AVariation) {                   
            SimpleTable ASimpleTable =new SimpleTable(AGroupId);
			return  addToTableUc(ASimpleTable,AViewpointV, APreCond, ASuccessEndCond, AFailedEndCond, 
			                ASuccessScenario, AExtension, AVariation);
	}
    
    /**
     * Splits the input into use-case and scenario lists, then fills one table with all use-case
     * rows first and all scenario rows after them.
     */
    public SimpleTable createTableForUCSC(String AGroupId, Vector AViewpointV, boolean APreCond, 
                    boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
                    boolean AExtension, boolean AVariation) {
        Vector viewpointUC = new Vector();
        Vector viewpointSC = new Vector();
	
        CUsecase UC = null;

        // getClass().isInstance(new CUsecase()) is true when the element's class is CUsecase or
        // one of its supertypes. A new CUsecase is built for each test. Elements failing it are
        // cast to CViewpoint, which throws ClassCastException for any other type. Elements whose
        // type is neither the use-case nor the scenario constant are silently dropped.
        for ( int i=0; i< AViewpointV.size();i++) {
                 if (AViewpointV.elementAt(i).getClass().isInstance(new CUsecase())) {
                     UC = (CUsecase) AViewpointV.elementAt(i);
                     System.out.println(UC.toString());
                     viewpointUC.add(AViewpointV.elementAt(i));
                 } else if(((CViewpoint) AViewpointV.elementAt(i)).getType().equals( Global.TYPE_VP_USECASE)){
                     viewpointUC.add(AViewpointV.elementAt(i));
                 } else if(((CViewpoint) AViewpointV.elementAt(i)).getType().equals( Global.TYPE_VP_SCENARIO)) {
                     viewpointSC.add(AViewpointV.elementAt(i));
                 }
           }
	    
		SimpleTable ASimpleTable =new SimpleTable(AGroupId);
		
		// addToTableUc and addToTableSc add rows to the table they are given and return that same
		// table, so both calls fill one shared object.
		ASimpleTable =  addToTableUc(ASimpleTable,viewpointUC, APreCond, ASuccessEndCond, AFailedEndCond, 
		                ASuccessScenario, AExtension, AVariation);
		ASimpleTable =  addToTableSc(ASimpleTable,viewpointSC);
		
        return ASimpleTable;
        }
    
        	/**
        	 * Every element goes to addToTableSc, which skips use cases and casts all other
        	 * elements to CViewpointSc.
        	 */
        	public SimpleTable createTableForSc(String AGroupId, Vector AViewpointV) 
        	{                   
            SimpleTable ASimpleTable =new SimpleTable(AGroupId);
			return  addToTableSc(ASimpleTable,AViewpointV);
	}
        	
    /**
     * Each scenario viewpoint adds one row per step, in the order its step getter returns them.
     * For example, a viewpoint with three steps adds three rows, all carrying the owner's user
     * name and the viewpoint name.
     */
    private SimpleTable addToTableSc(SimpleTable ASimpleTable, Vector AViewpointV) {
    	for ( int i=0; i< AViewpointV.size();i++) {    		
    		// Use cases are skipped here because createTableForUCSC already routed them through
    		// addToTableUc.
    		if (!AViewpointV.elementAt(i).getClass().isInstance(new CUsecase())) {
	            CViewpointSc viewpoint=(CViewpointSc)AViewpointV.elementAt(i);
	            String ownerName=viewpoint.getUser().getName();
				Vector tempV;
	
	            // The style chooses which step getter is used. An unrecognised style gets an empty
	            // vector and a message dialog, so that viewpoint adds no rows but the loop carries
	            // on with the others.
	            if(viewpoint.getStyle()==Global.STYLE_STRUCT_WITHOUT_ACTOR) {
	      			tempV=persistence.CViewpointSc.getStepStrT1(viewpoint);
	      		} else if (viewpoint.getStyle()==Global.STYLE_STRUCT_WITH_ACTOR) {
	      			tempV=persistence.CViewpointSc.getStepStrT2(viewpoint);
	      		} else {
	      			tempV=new Vector();
	      			JOptionPane.showMessageDialog(null,
	                				"viewpoint:"+(viewpoint.getName())+"\n"+" can not be included in the lattice");
	      		}   
				
				for (int x = 0; x< tempV.size() ; x++) {
					String extrans=((CStep)tempV.elementAt(x)).getPhrases();
				        // The step number is turned into a string by concatenating an empty
				        // string. The phrases string becomes the row's attribute vector through
				        // CRecocaseLogic.convertToVector.
				        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getSentence(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
				                viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
				}
			}
 		}
    	return ASimpleTable;
    }
        	
    /**
     * Plain use cases go to addToTableUsecase. Use-case viewpoints are read here section by
     * section, and anything else only prints an error line and adds nothing.
     */
    private SimpleTable addToTableUc(SimpleTable ASimpleTable, Vector AViewpointV, boolean APreCond, 
    		boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
    		boolean AExtension, boolean AVariation) {
    	for ( int i=0; i< AViewpointV.size();i++) {    		
    		if (AViewpointV.elementAt(i).getClass().isInstance(new CUsecase())) {
    			CUsecase uc=(CUsecase)AViewpointV.elementAt(i);
    			

					// The returned table is ignored because addToTableUsecase adds its rows to
					// ASimpleTable directly.
					addToTableUsecase(ASimpleTable,uc, APreCond, ASuccessEndCond, AFailedEndCond, 
					                ASuccessScenario, AExtension, AVariation);    			
                
    		} else if (AViewpointV.elementAt(i).getClass().isInstance(new CViewpointUc())) {
    			
    			
                CViewpointUc viewpoint=(CViewpointUc)AViewpointV.elementAt(i);
                // The owner column holds the viewpoint user's name, while addToTableUsecase uses a
                // fixed label instead.
                String ownerName=viewpoint.getUser().getName();

                // Sections are appended in a fixed order: preconditions, success end conditions,
                // failed end conditions, success scenario, extensions, then variations. Each
                // section is read only when its flag is true.
                if (APreCond) {
                    Vector tempV=persistence.CViewpointUc.getPrecond(viewpoint);
                    for (int x = 0; x< tempV.size() ; x++) {
                        String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
                        // Condition rows use the condition's text and numeric id, whereas step
                        // rows further down use the step's action and step number.
                        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
                    }

                } 

                if (ASuccessEndCond) {
                    Vector tempV=persistence.CViewpointUc.getSuccessEndcond(viewpoint);
                    for (int x = 0; x< tempV.size() ; x++) {
                        String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
                        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
                    }
                } 

                if (AFailedEndCond) {
                    Vector tempV=persistence.CViewpointUc.getFailedEndcond(viewpoint);
                    for (int x = 0; x< tempV.size() ; x++) {
                    	String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
                        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
                    }
                } 

                if (ASuccessScenario) {
                	Vector tempV;
                	
	   				// Only STYLE_STRUCT_WITHOUT_ACTOR selects the T1 getter, and every other style
	   				// value falls to the T2 getter. This differs from addToTableSc, which rejects
	   				// unknown styles.
	   				if(viewpoint.getStyle()==Global.STYLE_STRUCT_WITHOUT_ACTOR) {
	       				tempV=persistence.CViewpointUc.getSuccessScenarioT1(viewpoint);
	       			} else { // Global.STYLE_STRUCT_WITH_ACTOR
	                    tempV=persistence.CViewpointUc.getSuccessScenarioT2(viewpoint);									
	      			} 
                    
	   				for (int x = 0; x< tempV.size() ; x++) {
	   					String extrans=((CStep)tempV.elementAt(x)).getPhrases();

	                    ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
	                            viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));

                    }
                }    

                if (AExtension) {
                	Vector tempV;
                	
                	// The same style rule as the success scenario decides between the T1 and T2
                	// extension getters.
                	if(viewpoint.getStyle()==Global.STYLE_STRUCT_WITHOUT_ACTOR) {
                 		tempV=persistence.CViewpointUc.getExtensionT1(viewpoint);
               		} else { // Global.STYLE_STRUCT_WITH_ACTOR
                		tempV=persistence.CViewpointUc.getExtensionT2(viewpoint);
                	} 

                    for (int x = 0; x< tempV.size() ; x++) {
                    	String extrans=((CStep)tempV.elementAt(x)).getPhrases();
                        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
                                viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
                    }
                }
    
                if (AVariation) {
                	Vector tempV;
                	
                	// The same style rule decides between the T1 and T2 subvariation getters.
                	if(viewpoint.getStyle()==Global.STYLE_STRUCT_WITHOUT_ACTOR) {
                 		tempV=persistence.CViewpointUc.getSubvariationT1(viewpoint);
               		} else { // Global.STYLE_STRUCT_WITH_ACTOR
                		tempV=persistence.CViewpointUc.getSubvariationT2(viewpoint);
                	} 
    
                    
                    for (int x = 0; x< tempV.size() ; x++) {
                    	String extrans=((CStep)tempV.elementAt(x)).getPhrases();
                        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
                                viewpoint.getName(),CRecocaseLogic.convertToVector(extrans));
                    }
                }
            } else {
				// Elements that are neither a use case nor a use-case viewpoint only produce this
				// console line. No row is added and no exception is raised.
				System.out.println("ERROR at     contr.CFCA.addToTableUc");
            }	
 		}
    	return ASimpleTable;
    }
    
    /**
     * Rows for a plain use case carry the fixed owner label and the use case's own name as the
     * source. For example, two preconditions with the precondition flag set add two rows labelled
     * "Use Case".
     */
    private SimpleTable addToTableUsecase(SimpleTable ASimpleTable, CUsecase usecase, boolean APreCond, 
    		boolean ASuccessEndCond, boolean AFailedEndCond, boolean ASuccessScenario,   
    		boolean AExtension, boolean AVariation) {
    	
    	String ownerName="Use Case";

		if (APreCond) {
		    Vector tempV=persistence.CUsecase.getPrecond(usecase);
		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
		        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		} 

		if (ASuccessEndCond) {
		    Vector tempV=persistence.CUsecase.getSuccessEndcond(usecase);
		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
		        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		} 

		if (AFailedEndCond) {
		    Vector tempV=persistence.CUsecase.getFailedEndcond(usecase);
		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CCondition)tempV.elementAt(x)).getPhrases();
		        ASimpleTable.addRow(((CCondition)tempV.elementAt(x)).getText(), ownerName, ((CCondition)tempV.elementAt(x)).getId()+"",usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		} 

		if (ASuccessScenario) {
		    // Plain use cases always use the T1 getters for scenario, extension and variation
		    // steps, because no style is checked here.
		    Vector tempV=persistence.CUsecase.getSuccessScenarioT1(usecase);
		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CStep)tempV.elementAt(x)).getPhrases();
		    	
		        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
		                usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		}  

		if (AExtension) {  
		    Vector tempV=persistence.CUsecase.getExtensionT1(usecase);
		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CStep)tempV.elementAt(x)).getPhrases();
		        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
		                usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		}

		if (AVariation) {
		    Vector tempV=persistence.CUsecase.getSubvariationT1(usecase);

		    for (int x = 0; x< tempV.size() ; x++) {
		    	String extrans=((CStep)tempV.elementAt(x)).getPhrases();
		        ASimpleTable.addRow(((CStep)tempV.elementAt(x)).getAction(), ownerName, ((CStep)tempV.elementAt(x)).getStep()+"",
		                usecase.getName(),CRecocaseLogic.convertToVector(extrans));
		    }
		}
    	
    	// Returns the same table it received, after adding rows for the selected sections.
    	return ASimpleTable;
    }

}
