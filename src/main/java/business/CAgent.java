/*
 * Extends the actor holder with a name and a reference to another actor object, and toString
 * returns the name. Both constructors leave the inherited id, type and description as CActor()
 * sets them.
 */
package business;

public class CAgent extends CActor {
   private String name = null; 
   private CActor actor = null;
   
   public CAgent() {
      name = new String("");
   }
   
   public CAgent(CActor AActor, String AName) {
      this.actor = AActor;
      this.name = AName;
   }
   
   public String getName() {
      return name;
   }
   
   public void setName(String AName) {
      this.name = AName;
   }
   
   public CActor getActor() {
      return actor;
   }
   
   public void setActor(CActor AActor) {
      this.actor = AActor;
   }
   
   public String toString() {
      return name;
   }
}
