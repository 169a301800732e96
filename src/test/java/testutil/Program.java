package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import business.Global;
import dbserver.AccessServer;
import gui.CLoginD;
import gui.CProjectOpenD;
import gui.CUseCaseOpenD;
import gui.RECOCASE;
import persistence.CDatabase;

/**
 * The program as gui.RECOCASE joins it, for the tests: the database stand-in on a free port
 * over a new database made from recocase.sql, the main window, a logged-in user, and the means to
 * answer the modal dialogs the program opens (they block the calling thread, so they are answered
 * from a background thread on the event thread).
 */
public final class Program {

	private static ServerSocket server;
	private static Path folder;
	private static int databases;

	private Program() {
	}

	/** From now on the program works on a new database with only the starting rows. */
	public static synchronized void freshDatabase() throws Exception {
		if (server == null) {
			server = AccessServer.start(0);
			folder = Files.createTempDirectory("recocase");
			System.setProperty("recocase.db.port", String.valueOf(server.getLocalPort()));
		}
		System.setProperty("recocase.db.path", folder.resolve("test" + ++databases + ".mdb").toString());
		CDatabase.refresh();
	}

	/**
	 * A new database and the analyst logged in: the first time through RECOCASE.main, as the
	 * program starts; later by logging in again, as after Log Off.
	 */
	public static synchronized RECOCASE start() throws Exception {
		freshDatabase();
		CompletableFuture<List<String>> login = answerLogin("analyst", "analyst");
		if (Global.recocase == null)
			RECOCASE.main(new String[0]);
		else {
			Global.contrProject.closeProject();
			// windows an earlier test left open
			onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w != Global.recocase && w.isShowing())
						w.dispose();
			});
			Global.contrRecocase.showLogin();
			onEdt(() -> Global.recocase.reload());
		}
		done(login);
		return Global.recocase;
	}

	/** Opens the project through [Project] -> Open ..., as the user does. */
	public static void openProject(String name) throws Exception {
		CompletableFuture<List<String>> open = pick(CProjectOpenD.class, name, "open project");
		menu("[Project]", "Open ...");
		done(open);
	}

	/** Opens the shared use case of the open project through [Shared Use Case] -> Open... */
	public static void openUsecase(String name) throws Exception {
		CompletableFuture<List<String>> open = pick(CUseCaseOpenD.class, name, "Open Use Case");
		menu("[Shared Use Case]", "Open...");
		done(open);
	}

	/** Answers the dialog: chooses the item in its first combo box and presses the button. */
	public static CompletableFuture<List<String>> pick(Class<?> dialog, String item, String button) {
		return answer(new Answer(dialog::isInstance, w -> {
			choose(all(w, JComboBox.class).get(0), item);
			click(w, button);
			return item;
		}));
	}

	/** Selects the item shown as text in the combo box. */
	public static void choose(JComboBox box, String text) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (text.equals(String.valueOf(box.getItemAt(i)))) {
				box.setSelectedIndex(i);
				return;
			}
		throw new AssertionError(text + " is not offered");
	}

	/** Chooses menu -> item on the main window's menu bar; the item must be enabled. */
	public static void menu(String menu, String item) throws Exception {
		onEdt(() -> {
			JMenuBar bar = Global.recocase.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				if (menu.equals(bar.getMenu(i).getText()))
					for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
						JMenuItem mi = bar.getMenu(i).getItem(j);
						if (mi != null && item.equals(mi.getText())) {
							if (!bar.getMenu(i).isEnabled() || !mi.isEnabled())
								throw new AssertionError(menu + " -> " + item + " is disabled");
							mi.doClick();
							return;
						}
					}
			throw new AssertionError("no menu item " + menu + " -> " + item);
		});
	}

	/** One answer to a window the program shows: which window, and what to do with it. */
	public static final class Answer {
		final Predicate<Window> which;
		final Function<Window, String> action;

		public Answer(Predicate<Window> which, Function<Window, String> action) {
			this.which = which;
			this.action = action;
		}
	}

	/** Types login and password into the login dialog and presses Login. */
	public static Answer login(String login, String password) {
		return new Answer(w -> w instanceof CLoginD, w -> {
			List<JTextField> fields = all(w, JTextField.class);
			fields.get(0).setText(login);
			fields.get(1).setText(password);
			click(w, "Login");
			return login;
		});
	}

	/** Presses the button in a message or confirmation box; the answer gives its message. */
	public static Answer button(String button) {
		return new Answer(w -> !all(w, JOptionPane.class).isEmpty(), w -> {
			String message = String.valueOf(all(w, JOptionPane.class).get(0).getMessage());
			click(w, button);
			return message;
		});
	}

	/** Closes the window with its title bar's close control instead of answering it. */
	public static Answer closed(Predicate<Window> which) {
		return new Answer(which, w -> {
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			return "closed";
		});
	}

	/** Closes a message or confirmation box without pressing any of its buttons. */
	public static Answer closedBox() {
		return closed(w -> !all(w, JOptionPane.class).isEmpty());
	}

	/** Types text into an input box and presses OK. */
	public static Answer input(String text) {
		return new Answer(w -> !all(w, JOptionPane.class).isEmpty() && !all(w, JTextField.class).isEmpty(), w -> {
			all(w, JTextField.class).get(0).setText(text);
			click(w, "OK");
			return text;
		});
	}

	public static CompletableFuture<List<String>> answerLogin(String login, String password) {
		return answer(login(login, password));
	}

	public static CompletableFuture<List<String>> answer(String button) {
		return answer(button(button));
	}

	/**
	 * Answers the windows the program shows, in this order, from a background thread on the
	 * event thread; each answer waits until the window before it has closed. The future gives
	 * what each answer returned (a message box's text, for instance).
	 */
	public static CompletableFuture<List<String>> answer(Answer... answers) {
		CompletableFuture<List<String>> result = new CompletableFuture<>();
		Thread waiter = new Thread(() -> {
			List<String> said = new ArrayList<>();
			Window last = null;
			try {
				for (Answer a : answers) {
					Window w = null;
					long end = System.currentTimeMillis() + 20000;
					while (w == null) {
						if (System.currentTimeMillis() > end)
							throw new AssertionError("no window for answer " + (said.size() + 1) + " appeared");
						Thread.sleep(50);
						for (Window shown : Window.getWindows())
							if (shown.isShowing() && shown != last && a.which.test(shown))
								w = shown;
					}
					Thread.sleep(150);
					Window found = w;
					SwingUtilities.invokeAndWait(() -> said.add(a.action.apply(found)));
					last = w;
				}
				result.complete(said);
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		waiter.setDaemon(true);
		waiter.start();
		return result;
	}

	/** What the background answer gave, once it has run. */
	public static <T> T done(CompletableFuture<T> answer) throws Exception {
		return answer.get(30, TimeUnit.SECONDS);
	}

	/** The showing window of this type, built by the program. */
	public static <T extends Window> T window(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && type.isInstance(w))
				return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " is showing");
	}

	/** Presses the button (or menu item, check box) with this text inside c. */
	public static void click(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** Every component of this type inside c, in the order they were added. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}
}
