package diagram;

import business.Global;
import business.fca.ContextTable;
import business.fca.SimpleTable;

import gui.GaddDiagram;

import java.awt.BorderLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import persistence.CDiagram;

/**
 * The lattice window: a frame with the concept lattice of a context table, drawn by a DCanvas
 * over its DGraph. It stays in Global.diagramFV, so the main window shows its icon, until it is
 * closed with onFileExit.
 */
public class DDiagram extends JFrame implements ActionListener {

  private DGraph graph;
  private DCanvas canvas;

  private MenuItem menuFileSave, menuFileOpen, menuFileAdd, menuFileClose;

  public DDiagram() {
    super("Lattice");
    graph = new DGraph();
    canvas = new DCanvas(graph);
    init();
    Global.diagramFV.addElement(this);
  }

  private void init() {
    // Closing the window goes through onFileExit, which disposes it.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { onFileExit(); }
    });

    // AWT menus, because the canvas is a heavyweight component and would cover Swing popups.
    MenuBar menuBar = new MenuBar();
    Menu menuFile = new Menu("[Lattice]");

    menuFileSave = new MenuItem("Save");
    menuFileSave.addActionListener(this);
    menuFileOpen = new MenuItem("Open ...");
    menuFileOpen.addActionListener(this);
    menuFileAdd = new MenuItem("Add Lattice ...");
    menuFileAdd.addActionListener(this);
    menuFileClose = new MenuItem("Close");
    menuFileClose.addActionListener(this);

    menuFile.add(menuFileSave);
    menuFile.add(menuFileOpen);
    menuFile.add(menuFileAdd);
    menuFile.addSeparator();
    menuFile.add(menuFileClose);
    menuBar.add(menuFile);
    setMenuBar(menuBar);

    getContentPane().add(canvas, BorderLayout.CENTER);
    setSize(800, 600);
    setLocationRelativeTo(null);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == menuFileSave) {
      CDiagram.save(getCrosstable(), graph);
      setTitle(graph.getName());
    } else if (e.getSource() == menuFileOpen) {
      // A saved lattice opens in a window of its own, as from the main menu.
      DDiagram diagram = new DDiagram();
      if (!diagram.open())
        diagram.onFileExit();
    } else if (e.getSource() == menuFileAdd) {
      new GaddDiagram(this);
    } else if (e.getSource() == menuFileClose) {
      onFileExit();
    }
  }

  public void createFCA(SimpleTable aTable) {
    createFCA(aTable.toContextTable());
  }

  /**
   * Computes the lattice of the table, lays it out and scales it into the window.
   */
  public void createFCA(ContextTable aTable) {
    if (Global.DEBUG) System.out.println("----> diagram.DDiagram.createFCA: " + aTable.getName());
    graph.createFCA(aTable);
    setTitle(graph.getName());
    fitInWindow();
  }

  public DGraph getGraph() {
    return graph;
  }

  public ContextTable getCrosstable() {
    return graph.crosstable;
  }

  /**
   * Lets the user choose a saved lattice and loads it into this window. DOpenDiagram is modal,
   * so its outcome is known when its constructor returns.
   */
  public boolean open() {
    DOpenDiagram openD = new DOpenDiagram(this);
    if (openD.returns()) {
      setVisible(true);
      return true;
    }
    return false;
  }

  /**
   * Offers to save a graph that needs it, then closes the window and removes its icon.
   */
  public void onFileExit() {
    if (graph.needsSaving()) {
      int option = JOptionPane.showConfirmDialog(this, "Do you want to save the lattice?",
          "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (option == JOptionPane.YES_OPTION)
        CDiagram.save(getCrosstable(), graph);
    }
    Global.diagramFV.removeElement(this);
    dispose();
    Global.menuBar.reload();
    Global.recocase.reload();
  }

  /**
   * New and loaded nodes have raw coordinates, and the graph rescales only when the canvas size
   * changes, so the remembered size is reset to force the rescale on the next paint.
   */
  public void fitInWindow() {
    graph.oldHeight = -1;
    graph.oldWidth = -1;
    canvas.repaint();
  }
}
