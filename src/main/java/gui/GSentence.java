package gui;

import business.Global;
import business.Sentence;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal sentence window: the sentence can be edited and checked again. A check runs the link
 * grammar analysis (checkStructure), which sets the phrases, and the writing guidelines: no
 * "or"/"and", no negation, no modal verbs, no pronouns, no symbols. The constructor returns when
 * the window is closed.
 */
public class GSentence extends JDialog implements ActionListener {

  private Sentence sentence = null;
  private boolean closeIfNoError = false;
  private boolean showAdvanced = false;

  JTextField sentenceTF = null;
  JTextArea phrasesTA = null;
  JTextArea findingsTA = null;

  final private String actionCheck = new String("Check");
  final private String actionOk = new String("Ok");
  final private String actionCancel = new String("Cancel");

  /**
   * Shows the sentence with its phrases and the findings, whatever they are.
   */
  public GSentence(JFrame AParent, Sentence ASentence) {
    this(AParent, ASentence, false, true);
  }

  /**
   * ACloseIfNoError - with no finding the window is not shown at all
   * AShowAdvanced - also show the phrases found by the analysis
   */
  public GSentence(JFrame AParent, Sentence ASentence, boolean ACloseIfNoError, boolean AShowAdvanced) {
    super(AParent, "Sentence", true);
    sentence = ASentence;
    closeIfNoError = ACloseIfNoError;
    showAdvanced = AShowAdvanced;

    init();
    boolean found = check();
    if (closeIfNoError && !found) {
      dispose();
      return;
    }
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  /**
   * Initialize
   *
   */
  private void init() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    JPanel sentenceP = new JPanel();
    sentenceP.setLayout(new BorderLayout(5, 5));
    sentenceP.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    sentenceP.add(new JLabel("sentence:"), BorderLayout.WEST);
    sentenceTF = new JTextField(sentence.getSentence(), 50);
    sentenceTF.setActionCommand(actionCheck);
    sentenceTF.addActionListener(this);
    sentenceP.add(sentenceTF, BorderLayout.CENTER);

    JPanel resultP = new JPanel();
    resultP.setLayout(new BoxLayout(resultP, BoxLayout.Y_AXIS));
    if (showAdvanced) {
      phrasesTA = new JTextArea(3, 50);
      phrasesTA.setEditable(false);
      phrasesTA.setLineWrap(true);
      phrasesTA.setWrapStyleWord(true);
      JScrollPane phrasesSP = new JScrollPane(phrasesTA);
      phrasesSP.setBorder(BorderFactory.createTitledBorder("phrases"));
      resultP.add(phrasesSP);
    }
    findingsTA = new JTextArea(6, 50);
    findingsTA.setEditable(false);
    findingsTA.setLineWrap(true);
    findingsTA.setWrapStyleWord(true);
    JScrollPane findingsSP = new JScrollPane(findingsTA);
    findingsSP.setBorder(BorderFactory.createTitledBorder("guidelines"));
    resultP.add(findingsSP);

    JButton checkB = new JButton("Check", Global.imageIconVerify);
    checkB.setActionCommand(actionCheck);
    checkB.addActionListener(this);
    JButton okB = new JButton("Ok");
    okB.setActionCommand(actionOk);
    okB.addActionListener(this);
    JButton cancelB = new JButton("Cancel");
    cancelB.setActionCommand(actionCancel);
    cancelB.addActionListener(this);

    JPanel buttonP = new JPanel();
    buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
    buttonP.add(checkB);
    buttonP.add(okB);
    buttonP.add(cancelB);

    getContentPane().add(sentenceP, BorderLayout.NORTH);
    getContentPane().add(resultP, BorderLayout.CENTER);
    getContentPane().add(buttonP, BorderLayout.SOUTH);
  }

  /**
   * Analyses the sentence if needed and fills the phrases and the findings.
   *
   * @return true when anything was found
   */
  private boolean check() {
    // Phrases that were never set (conditions read from the database) are analysed now.
    if (sentence.getPhrases() == null || sentence.getPhrases().equals(""))
      sentence.redoPhrases();
    boolean structureOk = sentence.checkStructure();
    if (Global.DEBUG)
      System.out.println("----> gui.GSentence.check: " + sentence.getSentence() + " -> " + sentence.getPhrases());

    Vector findingV = new Vector();
    if (!structureOk)
      findingV.add("The structure of the sentence could not be analysed.");
    if (sentence.getOrAnd() != null)
      findingV.add(sentence.getOrAnd());
    if (sentence.getNegation() != null)
      findingV.add(sentence.getNegation());
    Vector found = sentence.CheckForModalVerbs();
    if (found.size() > 0)
      findingV.add("Do not use modal verbs, found:" + listOf(found));
    found = sentence.CheckForPronouns();
    found.addAll(sentence.CheckForPossessivePronouns());
    if (found.size() > 0)
      findingV.add("Check for pronouns, found:" + listOf(found));
    found = sentence.CheckForSimbols();
    if (found.size() > 0)
      findingV.add("Do not use symbols, found:" + listOf(found));

    if (phrasesTA != null)
      phrasesTA.setText(sentence.getPhrases());
    String findings = "";
    for (int i = 0; i < findingV.size(); i++)
      findings = findings + "* " + findingV.elementAt(i) + "\n";
    if (findingV.size() == 0)
      findings = "No Errors found";
    findingsTA.setText(findings);
    findingsTA.setCaretPosition(0);

    return findingV.size() > 0;
  }

  /**
   * The found words, each once, e.g. " can must".
   */
  private String listOf(Vector AFound) {
    String list = "";
    Vector seen = new Vector();
    for (int i = 0; i < AFound.size(); i++) {
      String word = ((String)AFound.elementAt(i)).trim();
      if (!seen.contains(word)) {
        seen.add(word);
        list = list + " " + word;
      }
    }
    return list;
  }

  /**
   * Check and Ok take an edited text of the field into the sentence (a step with an actor shows
   * "The <actor> <action>" but setSentence sets the action only); Cancel leaves the sentence as it
   * was at the last check.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals(actionCheck)) {
      if (!sentenceTF.getText().equals(sentence.getSentence()))
        sentence.setSentence(sentenceTF.getText());
      check();
    }
    else if (e.getActionCommand().equals(actionOk)) {
      if (!sentenceTF.getText().equals(sentence.getSentence()))
        sentence.setSentence(sentenceTF.getText());
      // A changed text is analysed before the window closes, so its phrases are current.
      if (sentence.getSentenceChanged())
        sentence.checkStructure();
      dispose();
    }
    else if (e.getActionCommand().equals(actionCancel)) {
      dispose();
    }
  }

}
