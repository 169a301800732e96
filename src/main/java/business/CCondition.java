/*
 * Holds one numbered condition sentence with its id, its text and a companion string that the
 * constructor passes to the inherited setPhrases. getSentence and setSentence map onto the text.
 */
package business;

public class CCondition extends Sentence {
   long id = -1;
   int number = -1;
   String text = "";
   String extrans = "";
   boolean textChanged = false;
   
   public CCondition() {
      text = new String("");
   }
   
   public CCondition(long AId, int ANumber, String AText, String Aextrans) {
      this.id = AId;
      this.number = ANumber;
      this.text = AText;
      this.extrans = Aextrans;
      setPhrases(Aextrans);
   }
   
   public long getId() {
      return id;
   }
   
   public void setId(long AId) {
      this.id = AId;
   }
   
   public int getNumber() {
      return number;
   }
   
   public void setNumber(int ANumber) {
      this.number = ANumber;
   }
   
   public String getSentence() {
      return getText();
   }
   
   public String getText() {
      return text;
   }
   
   public void setSentence(String AText) {
      setText(AText);
   }

   public void setText(String AText) {
      // The sentence is flagged as changed only when both the old and the new text are non-null
      // and differ, so setting the same text again or setting null leaves the flag as it was.
      if (AText != null && text != null && !text.equals(AText))
         setSentenceChanged(true);
      this.text = AText;
   }
}
