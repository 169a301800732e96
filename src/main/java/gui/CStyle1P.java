package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tab of CScenarioTP for a scenario written as unstructured text (Style *): one text area.
 */
public class CStyle1P extends JPanel {

  private JTextArea unstructTextTA = null;

  /**
   * AUnstructText - the text of the scenario, may be null
   */
  public CStyle1P(String AUnstructText) {
    setLayout(new BorderLayout(5, 5));
    // A viewpoint without a text row gives null, which shows as an empty area.
    if (AUnstructText == null)
      AUnstructText = new String("");
    unstructTextTA = new JTextArea(AUnstructText);
    unstructTextTA.setLineWrap(true);
    unstructTextTA.setWrapStyleWord(true);
    add(new JScrollPane(unstructTextTA), BorderLayout.CENTER);
  }

  public String getUnstructText() {
    return unstructTextTA.getText();
  }

}
