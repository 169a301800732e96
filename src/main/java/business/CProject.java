/*
 * Holds a project's id, name, description, system text and actor list, and ties it to a synonym
 * table loaded by project id plus one window that shows that table. The constructor loads the
 * table only for ids above -1; otherwise getSynonymTable loads it on first use. resetSynonymTable
 * reloads the table and disposes the window, so the next getSynonymTableFrame builds a fresh
 * window on the reloaded table.
 */
package business;

import java.util.Vector;

public class CProject {
   
   private long id = -1;
   private String name = null; 
   private String description = ""; 
   private Vector actorV=null;
   private String system = "";
   private CSynonymTable synonymTable;
   
   public CProject (long AId, String AName, String ADescription, Vector AActorV){
      this.id = AId;
      this.name = AName;
      this.description = ADescription;
      this.actorV = AActorV;
      // A null actor list is replaced by an empty one here and in setActors, so getActors never
      // returns null.
      if (this.actorV==null)
         this.actorV = new Vector();
      if (id > -1) {
         // The id is passed as its decimal string, e.g. 42 becomes "42".
         synonymTable = persistence.CSynonymTable.getSynonymTable(AId+"");
      }
   } 
   private gui.CSynonymTable synonymTableFrame = null;
   public CSynonymTable getSynonymTable() { 
      if (synonymTable == null)
         return resetSynonymTable();
   	return synonymTable; }

   public CSynonymTable resetSynonymTable() { 
      synonymTable = persistence.CSynonymTable.getSynonymTable(getId()+"");
      if (synonymTableFrame != null) {
      	synonymTableFrame.dispose();
      }
      synonymTableFrame = null;
      return synonymTable; 
   }

   public boolean hasSynonymTableFrame() { return synonymTableFrame != null; }

   public gui.CSynonymTable getSynonymTableFrame() {
      if (synonymTableFrame == null)
         synonymTableFrame = new gui.CSynonymTable(getSynonymTable());
   	return synonymTableFrame; 
   }
   
   public long getId(){
      return this.id;      
   }   
   
   public void setId(long AId){
      this.id = AId;     
   }
   
   public String getName(){
      return this.name;      
   }   
   
   public void setName(String AName){
      this.name = AName;     
   }
   
   public String getDescription(){
      return this.description;      
   }   
   
   public void setDescription(String ADescription){
      this.description = ADescription;     
   }

   public String getSystem(){
      return this.system;
   }

   public void setSystem(String ASystem){
      this.system = ASystem;
   }
      
   public Vector getActors(){
      return actorV;
   }
   
   public void setActors(Vector AActorV){
      this.actorV = AActorV;
      if (this.actorV==null)
         this.actorV = new Vector();
   }    
}
