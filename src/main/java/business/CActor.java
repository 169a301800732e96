/*
 * Holds an actor's numeric id, type and description behind getters and setters. toString returns
 * the type, so an actor made by the no-argument constructor shows as an empty string rather than
 * null.
 */
package business;

public class CActor {
   
   /**
    * Stays -1 unless a constructor or setId sets it.
    */
   private long id = -1;
   private String type= null; 
   private String description = null; 
   
   public CActor() {
      type = new String("");
   }
   
   public CActor(long AId, String AType, String ADescription) {
      this.id = AId;
      this.type = AType;
      this.description = ADescription;
   }
   public long getId() {
      return id;
   }
   
   public void setId(long AId) {
      this.id = AId;
   }
   
   public String getType() {
      return type;
   }
   
   public void setType(String AType) {
      this.type = AType;
   }
   
   public String getDescription() {
      return description;
   }

   public void setDescription(String des) {
      this.description = des;
   }

   public String toString() {
      return type;
   }
}
