/*
 * Callback that receives an int message; IObserver registers these listeners.
 */
package business;

public interface IListener
{
  public void receiveMessage(int AMessage);
}
