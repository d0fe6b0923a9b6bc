/*
 * Starts the Swing program through LoCCounter.main in the test's own JVM, then finds its frame,
 * buttons, fields and dialogs by walking the live component tree, and checks what each action
 * shows on screen and saves to disk. The helpers fall into three groups: finders (dialog, find),
 * actions posted to the event thread (click, type, browse), and waits (gone, sync, count) that
 * poll every 50 ms up to 200 times, about ten seconds, before failing. appProperties.txt in the
 * working directory is state shared with the program: start deletes it so the agreement dialog
 * always shows, and closeWindows disposes every window and deletes it again after each test.
 */
package linecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window program as a user does: its buttons are pressed and the dialogs it opens are
 * answered. Needs a display (run under xvfb-run).
 */
public class MainWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A relative path, so it resolves against the working directory, the same place the program
	 * saves its settings.
	 */
	static final File PROPS = new File("appProperties.txt");

	/**
	 * Set by start; it holds the last showing JFrame found after the program starts.
	 */
	JFrame frame;

	/** Waits for a showing dialog with the given title. */
	static Dialog dialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog
						&& title.equals(((Dialog) w).getTitle())) {
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		// fail throws, so the return below it is never reached.
		fail("no dialog " + title);
		return null;
	}

	/** Finds the first component of the type, and for a button the one with the text. */
	static Component find(Container c, Class type, String text) {
		// Depth-first search in component order; text may be given only for button types because
		// of the cast, String.valueOf turns a null label into "null", and trim ignores any padding
		// around the label.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null
					|| text.equals(String.valueOf(((AbstractButton) k).getText()).trim()))) {
				return k;
			}
			if (k instanceof Container) {
				Component found = find((Container) k, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Container c, String text) {
		final AbstractButton b = (AbstractButton) find(c, AbstractButton.class, text);
		// invokeLater is used rather than invokeAndWait so that a click which opens a modal dialog
		// does not block the test thread; callers wait afterwards with dialog, gone or sync.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Types into a field on the event thread. */
	static void type(final JTextField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	/** Waits until the dialog has gone and the event thread has finished what it queued. */
	static void gone(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++) {
			Thread.sleep(50);
		}
		assertFalse(w.isShowing());
		// The window can hide before its listeners have finished, so the event queue is drained as
		// well.
		sync();
	}

	/** Lets the event thread finish what is queued. */
	static void sync() throws Exception {
		// invokeAndWait on an empty task returns only after every event queued before it has run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Starts the program through its main and returns the agreement dialog it shows. */
	Dialog start() throws Exception {
		// Without a saved settings file the program shows the agreement dialog on each start.
		PROPS.delete();
		LoCCounter.main(new String[0]);
		Dialog agreement = dialog("Agreement");
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JFrame) {
				frame = (JFrame) w;
			}
		}
		return agreement;
	}

	/** Starts the program and agrees. */
	void open() throws Exception {
		Dialog agreement = start();
		click(agreement, "Agree");
		gone(agreement);
	}

	void browse(final File f) throws Exception {
		click(frame, "Browse...");
		Dialog d = dialog("Open");
		final JFileChooser chooser = (JFileChooser) find(d, JFileChooser.class, null);
		// Selecting and approving happen on the event thread; approving closes the modal chooser,
		// which gone then waits for.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				chooser.setSelectedFile(f);
				chooser.approveSelection();
			}
		});
		gone(d);
	}

	/** Presses a count button, waits for the count to end and returns the output area's text. */
	String count(String button) throws Exception {
		click(frame, button);
		// Drains the click's events first, so the loop below sees the button in its state during
		// the count.
		sync();
		JButton b = (JButton) find(frame, JButton.class, button);
		// A count is taken as finished when its button is enabled again, with Browse... enabled as
		// well.
		for (int i = 0; i < 200 && !b.isEnabled(); i++) {
			Thread.sleep(50);
		}
		sync();
		assertTrue(b.isEnabled());
		assertTrue(find(frame, JButton.class, "Browse...").isEnabled());
		return ((JTextArea) find(frame, JTextArea.class, null)).getText();
	}

	static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	static Properties saved() throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(PROPS);
		p.load(in);
		in.close();
		return p;
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
		PROPS.delete();
	}

	@Test
	public void agreementAgreeSavesDontShowAndDontAgreeClosesWindow() throws Exception {
		Dialog agreement = start();
		// The box is ticked before Agree, so the saved setting turns the agreement dialog off.
		click(agreement, "Don't show this dialog again");
		click(agreement, "Agree");
		gone(agreement);
		assertTrue(frame.isShowing());
		assertEquals("false", saved().getProperty(AppSettings.AGREEMENT_DISPLAY_KEY));

		agreement = start();
		click(agreement, "Don't agree");
		gone(agreement);
		// Refusing disposes the main frame, so it is no longer displayable.
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void browseFolderEnablesCountsAndFileLeavesSubDirectoriesOff() throws Exception {
		open();
		// The first check box found; the later clicks and checks treat it as the Include
		// sub-directories box.
		JCheckBox subDirs = (JCheckBox) find(frame, JCheckBox.class, null);
		assertFalse(find(frame, JButton.class, "Count LoC").isEnabled());
		browse(tmp.getRoot());
		assertEquals(tmp.getRoot().getCanonicalPath(),
				((JTextField) find(frame, JTextField.class, null)).getText());
		assertTrue(find(frame, JButton.class, "Count LoC").isEnabled());
		assertTrue(find(frame, JButton.class, "Count Detail").isEnabled());
		assertTrue(subDirs.isEnabled());

		click(frame, "Include sub-directories");
		// Choosing a single file disables the box and clears the tick set just before.
		browse(write(tmp.getRoot(), "A.java", "int a;\n"));
		assertFalse(subDirs.isEnabled());
		assertFalse(subDirs.isSelected());
	}

	@Test
	public void countLocAndDetailShowSummaryAndReport() throws Exception {
		File dir = tmp.newFolder("proj");
		write(dir, "A.java", "int a;\nint b; // b\n// note\n// more\n\nint c;\n");
		write(dir, "sub/B.java", "class B {\n}\n");
		open();
		browse(dir);
		click(frame, "Include sub-directories");
		String out = count("Count LoC");
		// Totals: A.java 7 lines and sub/B.java 3, each counting the extra blank line after its
		// final newline; code is int a and int c plus the two lines of B, and the comment lines
		// are note and more.
		assertTrue(out, out.startsWith("Summary statistics for proj\nTotal Source Files: 2\n"
				+ "Total Lines: 10\nCode Lines: 4\nCode&Comment Lines: 1\nComment Lines: 2\n"
				+ "Blank Lines: 3\n"));
		assertTrue(out, out.contains("Please see file "
				+ new File(dir, "CodeStats.csv").getCanonicalPath() + " for details."));

		// The detailed report is written to the working directory rather than the temporary
		// folder, so the test deletes it.
		File report = new File("proj_CodeStats.csv");
		out = count("Count Detail");
		assertTrue(out, out.startsWith("Summary statistics for proj\nTotal Source Files: 2\n"));
		assertTrue(out, out.contains("Please see file " + report.getCanonicalPath()));
		assertTrue(report.delete());
	}

	@Test
	public void configSavesRefusesDotsRestoresDefaultsAndCancels() throws Exception {
		File dir = tmp.newFolder("proj");
		write(dir, "A.jav", "int a;\n");
		write(dir, "B.java", "int b;\n");
		open();
		click(frame, "Config...");
		ConfigDialog config = (ConfigDialog) dialog("Configure application");
		// With jav as the only Java extension, A.jav is counted and B.java is not, which gives one
		// file of 2 lines.
		type(config.javaExtensions, "jav");
		click(config, "OK");
		gone(config);
		assertEquals("jav", saved().getProperty("Java"));
		browse(dir);
		assertTrue(count("Count LoC").contains("Total Source Files: 1\nTotal Lines: 2\n"));

		click(frame, "Config...");
		config = (ConfigDialog) dialog("Configure application");
		assertEquals("jav", config.javaExtensions.getText());
		// An extension written with a leading dot is refused with a message, and the dialog stays
		// open.
		type(config.cppExtensions, "cpp, .h");
		click(config, "OK");
		Dialog message = dialog("Message");
		assertEquals("Pl specify file exts properly for C++",
				((JOptionPane) find(message, JOptionPane.class, null)).getMessage());
		click(message, "OK");
		gone(message);
		assertTrue(config.isShowing());
		click(config, "Defaults");
		sync();
		assertEquals("java", config.javaExtensions.getText());
		assertEquals("cpp, h", config.cppExtensions.getText());
		// Defaults sets the output directory back to the working directory.
		assertEquals(System.getProperty("user.dir"), config.outputDirectoryField.getText());
		// Cancel discards the defaults just filled in, so both the saved file and the settings in
		// memory keep jav.
		click(config, "Cancel");
		gone(config);
		assertEquals("jav", saved().getProperty("Java"));
		assertEquals("jav", AppSettings.getSettings().getProperty("Java"));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		open();
		click(frame, "About...");
		Dialog about = dialog("About");
		assertTrue(((String) ((JOptionPane) find(about, JOptionPane.class, null)).getMessage())
				.contains("Version 1.1"));
		click(about, "OK");
		gone(about);
	}
}
