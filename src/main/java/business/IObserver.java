/*
 * Declares registering and removing IListener callbacks and sending them int messages.
 */
package business;

public interface IObserver
{
  public void addListener(IListener AListener);
  public void removeListener(IListener AListener);
  public void sendMessage(int AMessage);
}
