package gui;

import business.CViewpointSc;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel of a CViewpointScenarioF: the scenario tabs (CScenarioTP) of one scenario viewpoint. It
 * works on the viewpoint object itself, the one held in Global.viewpointV.
 */
public class CViewpointScenarioP extends JPanel {

  private CViewpointSc viewpointSc = null;
  private CScenarioTP  scenarioTP  = null;

  /**
   * AParent - the frame of the viewpoint; the step panels need it as owner of their dialogs
   * AViewpointSc - the opened scenario viewpoint
   */
  public CViewpointScenarioP(JFrame AParent, CViewpointSc AViewpointSc) {
    viewpointSc = AViewpointSc;
    setLayout(new BorderLayout(5, 5));
    scenarioTP = new CScenarioTP(AParent, viewpointSc.getUnstructText(), viewpointSc.getStepStrT1(),
                                 viewpointSc.getStepStrT2(), viewpointSc.getAgents());
    // The tab indexes 0, 1, 2 are the style codes STYLE_STRUCT_WITHOUT_ACTOR, STYLE_STRUCT_WITH_ACTOR
    // and STYLE_UNSTRUCT.
    scenarioTP.setSelectedIndex(viewpointSc.getStyle());
    add(scenarioTP, BorderLayout.CENTER);
  }

  /**
   * Writes the text, both step forms and the style of the selected tab back into the viewpoint
   * and returns it. A table still being edited sets Global.error.
   */
  public CViewpointSc getViewpointSc() {
    viewpointSc.setUnstructText(scenarioTP.getUnstructText());
    // GStyle2P may have replaced its step vector, so the lists are always taken from the tabs.
    viewpointSc.setStepStrT1(scenarioTP.getStepStrT1());
    viewpointSc.setStepStrT2(scenarioTP.getStepStrT2());
    viewpointSc.setStyle(scenarioTP.getStyle());
    return viewpointSc;
  }

  /**
   * Shows the steps again, e.g. after a verification changed them.
   */
  public void reload() {
    scenarioTP.reload();
  }

}
