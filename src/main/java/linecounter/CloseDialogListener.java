/*
 * Hides and disposes the settings dialog when its close action fires, without saving anything.
 */
package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
	final ConfigDialog dialog;

	CloseDialogListener(ConfigDialog parent) {
		dialog = parent;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}

}
