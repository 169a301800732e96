package gui;

import business.CViewpointUc;
import business.Global;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame for one group viewpoint of the open use case: its name, info, whether the use case itself
 * is included, and its member viewpoints. Save writes them through persistence.CGroupVP; Lattice
 * and Resolution Table build them for the group through Global.contrFCA. The frame registers
 * itself with Global.contrViewpoint, which gives it its icon on the main window.
 */
public class CGroupViewpoint extends JFrame {

  JFrame                   frameF        = null;
  String                   groupId       = null;
  business.CGroupViewpoint groupVP       = null;
  // use-case viewpoints of the open use case, at the same index as their check box
  Vector                   viewpointV    = null;
  Vector                   viewpointCBV  = new Vector();

  private JTextField       nameT         = null;
  private JTextArea        infoTA        = null;
  private JCheckBox        includeUCCB   = null;
  private JCheckBox        preCondCB     = null;
  private JCheckBox        successEndCB  = null;
  private JCheckBox        failedEndCB   = null;
  private JCheckBox        successScCB   = null;
  private JCheckBox        extensionCB   = null;
  private JCheckBox        variationCB   = null;

  /**
   * Constructor: loads the group and its members, shows the frame and registers it.
   *
   * @param AGroupId the id of the group as text
   */
  public CGroupViewpoint(String AGroupId) {

    super("group viewpoint");

    frameF = this;
    groupId = AGroupId;
    groupVP = persistence.CGroupVP.getGroup(Long.parseLong(groupId));
    if (groupVP == null) {
      // no such group, or it could not be read (already reported)
      return;
    }
    viewpointV = persistence.CViewpointUc.getAllViewpointUcOfUsecase(Global.usecase);
    Vector memberV = persistence.CGroupVP.getGroupVPIDs(groupVP.getId());
    if (Global.DEBUG) {
      System.out.println("----> gui.CGroupViewpoint : group " + groupId + " members " + memberV);
    }
    init(memberV);
    pack();
    setLocationRelativeTo(null);
    Global.contrViewpoint.addGroupVP(this);
    setVisible(true);
  }

  /**
   * Create the frame
   *
   * @param AMemberV the Long ids of the member viewpoints
   */
  private void init(Vector AMemberV) {

    setTitle("Group: " + groupVP.getDescription());
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });

    // name, info and use case
    JPanel groupP = new JPanel();
    groupP.setLayout(new BorderLayout(5, 5));
    groupP.setBorder(BorderFactory.createTitledBorder("Group"));
    JPanel nameP = new JPanel();
    nameP.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
    nameP.add(new JLabel("Name:"));
    nameT = new JTextField(groupVP.getDescription(), 25);
    nameP.add(nameT);
    includeUCCB = new JCheckBox("include use case \"" + Global.usecase.getName() + "\"",
                                groupVP.includeUC());
    nameP.add(includeUCCB);
    infoTA = new JTextArea(groupVP.getInfo(), 4, 40);
    infoTA.setLineWrap(true);
    infoTA.setWrapStyleWord(true);
    JPanel infoP = new JPanel();
    infoP.setLayout(new BorderLayout());
    infoP.add(new JLabel("Info:"), BorderLayout.NORTH);
    infoP.add(new JScrollPane(infoTA), BorderLayout.CENTER);
    groupP.add(nameP, BorderLayout.NORTH);
    groupP.add(infoP, BorderLayout.CENTER);

    // member viewpoints: every viewpoint of the use case, checked if it is a member
    JPanel memberP = new JPanel();
    memberP.setLayout(new BoxLayout(memberP, BoxLayout.Y_AXIS));
    for (int i = 0; i < viewpointV.size(); i++) {
      CViewpointUc vp = (CViewpointUc) viewpointV.elementAt(i);
      JCheckBox vpCB = new JCheckBox(vp.getName() + " [" + vp.getUser().getName() + "]",
                                     AMemberV.contains(new Long(vp.getId())));
      viewpointCBV.addElement(vpCB);
      memberP.add(vpCB);
    }
    if (viewpointV.size() == 0) {
      memberP.add(new JLabel(" NO Viewpoints created"));
    }
    JScrollPane memberSP = new JScrollPane(memberP);
    memberSP.setBorder(BorderFactory.createTitledBorder("Viewpoints"));

    // parts used for the lattice and the resolution table
    JPanel partP = new JPanel();
    partP.setLayout(new GridLayout(0, 1));
    partP.setBorder(BorderFactory.createTitledBorder("Parts"));
    preCondCB    = new JCheckBox("Preconditions", true);
    successEndCB = new JCheckBox("Success end conditions", true);
    failedEndCB  = new JCheckBox("Failed end conditions", true);
    successScCB  = new JCheckBox("Main steps", true);
    extensionCB  = new JCheckBox("Extension steps", true);
    variationCB  = new JCheckBox("Variation steps", true);
    partP.add(preCondCB);
    partP.add(successEndCB);
    partP.add(failedEndCB);
    partP.add(successScCB);
    partP.add(extensionCB);
    partP.add(variationCB);

    // Buttons
    JButton saveB = new JButton("Save", Global.imageIconSave);
    saveB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
      }
    });
    JButton latticeB = new JButton("Lattice", Global.imageIconDiagram);
    latticeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vector selectedV = getSelected();
        if (selectedV != null) {
          Global.contrFCA.createLatticeUCSC(groupId, selectedV,
              preCondCB.isSelected(), successEndCB.isSelected(), failedEndCB.isSelected(),
              successScCB.isSelected(), extensionCB.isSelected(), variationCB.isSelected());
        }
      }
    });
    JButton resolutionB = new JButton("Resolution Table", Global.imageIconXT);
    resolutionB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vector selectedV = getSelected();
        if (selectedV != null) {
          Global.contrFCA.createResolutionTableUCSC(nameT.getText(), groupId, selectedV,
              preCondCB.isSelected(), successEndCB.isSelected(), failedEndCB.isSelected(),
              successScCB.isSelected(), extensionCB.isSelected(), variationCB.isSelected());
        }
      }
    });
    JButton minimizeB = new JButton("Minimize", Global.imageIconMinimize);
    minimizeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // the icon on the main window shows the frame again
        frameF.dispose();
      }
    });
    JButton closeB = new JButton("close", Global.imageIconClose);
    closeB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        close();
      }
    });

    JPanel buttonPR = new JPanel();
    buttonPR.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
    JPanel buttonPL = new JPanel();
    buttonPL.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
    buttonPL.add(saveB);
    buttonPL.add(latticeB);
    buttonPL.add(resolutionB);
    buttonPR.add(minimizeB);
    buttonPR.add(closeB);
    JPanel buttonP = new JPanel();
    buttonP.setLayout(new BorderLayout());
    buttonP.add(buttonPL, BorderLayout.WEST);
    buttonP.add(buttonPR, BorderLayout.EAST);

    JPanel centerP = new JPanel();
    centerP.setLayout(new BorderLayout());
    centerP.add(memberSP, BorderLayout.CENTER);
    centerP.add(partP, BorderLayout.EAST);

    getContentPane().add(buttonP, BorderLayout.NORTH);
    JPanel mainP = new JPanel();
    mainP.setLayout(new BorderLayout());
    mainP.add(groupP, BorderLayout.NORTH);
    mainP.add(centerP, BorderLayout.CENTER);
    getContentPane().add(mainP, BorderLayout.CENTER);
  }

  /**
   * The checked viewpoints, with the use case first if it is included; null (after a message)
   * if nothing is checked.
   */
  private Vector getSelected() {
    Vector selectedV = new Vector();
    if (includeUCCB.isSelected()) {
      selectedV.addElement(Global.usecase);
    }
    for (int i = 0; i < viewpointCBV.size(); i++) {
      if (((JCheckBox) viewpointCBV.elementAt(i)).isSelected()) {
        selectedV.addElement(viewpointV.elementAt(i));
      }
    }
    if (selectedV.size() == 0) {
      JOptionPane.showMessageDialog(frameF, "Please choose the use case or a viewpoint");
      return null;
    }
    return selectedV;
  }

  /**
   * Save name, info, use case flag and members of the group in the database.
   */
  public void save() {
    String name = nameT.getText();
    String info = infoTA.getText();
    boolean includeUC = includeUCCB.isSelected();
    Vector memberV = new Vector();
    for (int i = 0; i < viewpointCBV.size(); i++) {
      if (((JCheckBox) viewpointCBV.elementAt(i)).isSelected()) {
        memberV.addElement(((CViewpointUc) viewpointV.elementAt(i)).getId() + "");
      }
    }
    if (Global.DEBUG) {
      System.out.println("----> gui.CGroupViewpoint.save : group " + groupId + " members " + memberV);
    }
    persistence.CGroupVP.updateGroup(groupVP.getId(), name, info,
                                     groupVP.getUsecaseId() + "", includeUC);
    persistence.CGroupVP.updateGroupVP(groupVP.getId(), memberV);
    // the record has no setters
    groupVP = new business.CGroupViewpoint(groupVP.getId(), name, groupVP.getUsecaseId(),
                                           info, includeUC);
    setTitle("Group: " + name);
    Global.recocase.reload();
  }

  /**
   * Ask for saving, then close the group through the controller.
   */
  private void close() {
    int option = JOptionPane.showConfirmDialog(frameF,
        "Do you want to save",
        "Save",
        JOptionPane.YES_NO_CANCEL_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    if (option == JOptionPane.YES_OPTION) {
      save();
    }
    if (option == JOptionPane.YES_OPTION || option == JOptionPane.NO_OPTION) {
      Global.contrViewpoint.closeGroupVP(frameF);
    }
    // cancel->do nothing
  }

  /**
   * @return the id of the group as text
   */
  public String getGroupId() {
    return groupId;
  }

  /**
   * @return the name of the group, shown on its main-window icon
   */
  public String getName() {
    if (groupVP == null) {
      return super.getName();
    }
    return groupVP.getDescription();
  }
}
