/*
 * Holds three editors for one scenario text as tabs. The two structured step editors are
 * registered on one shared CObserver and each is also given it. The plain-text tab is built from
 * the unstructured text alone.
 */
package gui;

import business.CObserver;
import business.Global;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTabbedPane;

public class CScenarioTP extends JTabbedPane {
  CStyle1P style1P = null;
  GStyle2P style2P = null;
  CStyle3P style3P = null;

  public CScenarioTP(Object AParent, String AUnstructText,Vector AStepStrT1, Vector AStepStrT2,Vector AActorV) {
    CObserver observerStrT1=new CObserver();
    style2P = new GStyle2P( AParent, AStepStrT1,Global.kindDataSuccessSc,null,null,observerStrT1);
    observerStrT1.addListener(style2P);

    // Tab order fixes getStyle's result: 0 is the Style *** panel, 1 Style ** and 2 Style *.
    addTab("Style ***", style2P);
    style3P = new CStyle3P(AParent,AStepStrT2,AActorV, Global.TYPE_VP_SCENARIO,Global.kindDataSuccessSc, null, null,observerStrT1 );
    observerStrT1.addListener(style3P);
    addTab("Style **", style3P);
    style1P = new CStyle1P(AUnstructText);
    addTab("Style *", style1P);

    setPreferredSize(new Dimension(550,300));
  }

  public String getUnstructText() {
    return style1P.getUnstructText();
  }

  public Vector getStepStrT1() {
      return style2P.getStepStrT1();
  }

  public Vector getStepStrT2() {
    return style3P.getStepStrT2();
  }

  public int getStyle() {
    return getSelectedIndex();
  }

  /**
   * Reloads only the Style ** panel with the given steps and actors; the no-argument reload
   * refreshes both structured panels.
   */
  public void reload( Vector AStepStrT2, Vector AActors ) {
    style3P.reload( AStepStrT2, AActors );
  }

   public void reload() {
    style3P.reload();
    style2P.reload();
  }

}
