/*
 * Opens the settings dialog over the main frame after switching new dialogs to window decorations
 * drawn by the look and feel.
 */
package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class OpenSettingsListener implements ActionListener {
	final MainWindow frame;

	OpenSettingsListener(MainWindow frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		JDialog.setDefaultLookAndFeelDecorated(true);
		// frame parent for dialog
		new ConfigDialog(frame.frame);
	}

}
