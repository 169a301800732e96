/*
 * Keeps listeners in the order they were added and passes each integer message to every one of
 * them in that order. The two static constants name message codes that sendMessage forwards
 * unchanged.
 */
package business;

import java.util.Vector;

public class CObserver implements IObserver{
   private Vector listenerV = null;

   static public int Read_User_Input = 1;
   static public int Reload_Screen = 2;
   
   public CObserver() {
      listenerV = new Vector();
   }
   public void addListener(IListener AListener) {
      listenerV.add(AListener);
   }
   public void removeListener(IListener AListener) {
      listenerV.remove(AListener);
   }

   public void sendMessage(int AMessage) {
   
     for (int i=0;i<listenerV.size();i++)
       ((IListener)listenerV.elementAt(i)).receiveMessage(AMessage);
   }
}
