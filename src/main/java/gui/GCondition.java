/*
 * A JDialog subclass whose constructor takes a parent, a condition and two flags, and uses none of
 * them.
 */
package gui;

import business.CCondition;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class GCondition extends JDialog {

  /**
   * Constructor
   * 
   */
  public GCondition(JFrame AParent, CCondition Acondition, boolean CloseIfNoError, boolean AShowAdvanced) {
  }

}
