/*
 * Shows one CProject as a four-row form whose fields are filled from the project's getters when
 * the panel is built. getProject copies name, description and system back into that same object.
 * Nothing reads the actor list back, and nothing refreshes it after construction.
 */
package gui;

import business.CProject;
import business.Global;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Project editor inside CProjectF: name (required), description and system name, and the actors
 * the project holds, which are only listed.
 */
public class CProjectP extends JPanel {
  /**
   * Held by reference: getProject changes and returns this very object, so the caller sees the
   * edits without a copy.
   */
  private CProject project = null;

  JTextField nameTF = null;
  JTextArea descriptionTA = null;
  JTextField systemTF = null;
  JList actorL = null;

  public CProjectP(CProject AProject) {
    project = AProject;
    init();
  }

  //init Panel
  private void init() {
    setLayout(new GridBagLayout());
    // One constraints object is reused for every cell, so each row has to set gridx, gridy and
    // fill again; any value not reset carries over from the cell before.
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.anchor = GridBagConstraints.NORTHWEST;

    nameTF = new JTextField(project.getName(), 30);
    descriptionTA = new JTextArea(project.getDescription(), 4, 30);
    descriptionTA.setLineWrap(true);
    descriptionTA.setWrapStyleWord(true);
    systemTF = new JTextField(project.getSystem(), 30);
    // The list shows the actors as they were when the panel was built.
    actorL = new JList(project.getActors());
    actorL.setVisibleRowCount(4);

    c.gridx = 0; c.gridy = 0;
    add(new JLabel("name:*"), c);
    c.gridx = 1; c.fill = GridBagConstraints.HORIZONTAL;
    add(nameTF, c);

    c.gridx = 0; c.gridy = 1; c.fill = GridBagConstraints.NONE;
    add(new JLabel("description:"), c);
    c.gridx = 1; c.fill = GridBagConstraints.BOTH;
    add(new JScrollPane(descriptionTA), c);

    c.gridx = 0; c.gridy = 2; c.fill = GridBagConstraints.NONE;
    add(new JLabel("system:"), c);
    c.gridx = 1; c.fill = GridBagConstraints.HORIZONTAL;
    add(systemTF, c);

    c.gridx = 0; c.gridy = 3; c.fill = GridBagConstraints.NONE;
    add(new JLabel("actors:"), c);
    c.gridx = 1; c.fill = GridBagConstraints.BOTH;
    add(new JScrollPane(actorL), c);
  }

  /**
   * Writes the fields into the project and returns it. An empty name sets Global.error and leaves
   * the project as it was.
   */
  public CProject getProject() {
    // The check trims the text, so a name of only blanks counts as empty, but a valid name is
    // stored untrimmed, e.g. " A " stays " A ".
    if (nameTF.getText() == null || nameTF.getText().trim().length() < 1) {
      Global.error = true;
      return project;
    }
    project.setName(nameTF.getText());
    project.setDescription(descriptionTA.getText());
    project.setSystem(systemTF.getText());
    return project;
  }
}
