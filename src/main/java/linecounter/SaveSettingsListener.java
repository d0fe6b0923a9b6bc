/*
 * Handles the settings dialog's save action: if something changed, checks every extension field
 * and, if all pass, copies them and the output directory into the dialog's settings and saves them
 * through AppSettings. The dialog closes when nothing changed, after a successful save, or after
 * an exception; it stays open only when a field fails validation.
 */
package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

class SaveSettingsListener implements ActionListener {
	final ConfigDialog dialog;

	String invalidCharRegex;

	Pattern invalidCharPattern;

	Matcher invalidCharMatcher;

	SaveSettingsListener(ConfigDialog parent) {
		dialog = parent;
		// Matches any character that is not a letter, whitespace or comma, so "java, jav" passes
		// while ".java", "cpp;h" or "mp3" fails.
		invalidCharRegex = "[^\\p{Alpha}\\s,]";
		invalidCharPattern = Pattern.compile(invalidCharRegex);
		// One matcher is reused for every field through reset instead of being created per check.
		invalidCharMatcher = invalidCharPattern.matcher("");

	}

	private boolean validateField(JTextField field, String langName) {
		boolean valid = true;

		invalidCharMatcher.reset(field.getText());
		if (invalidCharMatcher.find()) {
			JOptionPane
					.showMessageDialog(dialog,
							"Pl specify file exts properly for " + langName);
			valid = false;
		}
		return valid;
	}

	private boolean validateAll() {
		boolean valid = false;

		// The && chain stops at the first invalid field, so each save attempt shows at most one
		// error message.
		if (validateField(dialog.javaExtensions, "Java")
				&& validateField(dialog.cppExtensions, "C++")
				&& validateField(dialog.javascriptExtensions, "Javascript")
				&& validateField(dialog.vbExtensions, "VB")
				&& validateField(dialog.sqlExtensions, "SQL")
				&& validateField(dialog.jspExtensions, "JSP")
				&& validateField(dialog.htmlExtensions, "HTML")) {
			valid = true;
		}
		return valid;
	}

	public void actionPerformed(ActionEvent e) {
		boolean close = true;

		try {
			// With nothing changed, the dialog closes without saving.
			if (!dialog.changed) {
				// The finally block still runs after this return, so the dialog closes without
				// saving.
				return;
			}

			close = validateAll();
			if (close) {
				dialog.settings.setProperty("Java", dialog.javaExtensions
						.getText());
				dialog.settings.setProperty("C++", dialog.cppExtensions
						.getText());
				dialog.settings.setProperty("Javascript",
						dialog.javascriptExtensions.getText());
				dialog.settings.setProperty("VB", dialog.vbExtensions.getText());
				dialog.settings.setProperty("SQL", dialog.sqlExtensions
						.getText());
				dialog.settings.setProperty("JSP", dialog.jspExtensions
						.getText());
				dialog.settings.setProperty("HTML", dialog.htmlExtensions
						.getText());
				dialog.settings.setProperty("Output Directory",
						dialog.outputDirectoryField.getText());

				AppSettings.saveSettings();
			}
		} // end try
		catch (Exception ex) {
			JOptionPane.showMessageDialog(dialog, ex.toString());
			LoCCounter.logException(ex);
		} finally {
			// close is false only after a failed validation, which leaves the dialog open for
			// correction.
			if (close) {
				dialog.setVisible(false);
				dialog.dispose();
			}

		}

	}

}
