/*
 * Lets the user pick a file or directory in a chooser and writes the choice into the main window's
 * shared state: selectedFile, the path field, the sub-directory checkbox and both count buttons.
 * The chooser reopens in the parent folder of the previous choice.
 */
package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;

class BrowseFolderListener implements ActionListener {
	final MainWindow frame;

	BrowseFolderListener(MainWindow frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			JFileChooser chooser;
			if (frame.selectedFile != null) {
				chooser = new JFileChooser(frame.selectedFile.getParentFile());
			} else {
				chooser = new JFileChooser();
			}

			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			if (chooser.showOpenDialog(frame.browseButton) == JFileChooser.APPROVE_OPTION) {
				frame.selectedFile = chooser.getSelectedFile();
				if (frame.selectedFile.isDirectory()) {
					frame.subDirCheckBox.setEnabled(true);
				} else {
					// A single file has no sub-directories, so recursion is both disabled and
					// unticked.
					frame.subDirCheckBox.setEnabled(false);
					frame.subDirCheckBox.setSelected(false);
				}
				frame.pathField.setText(frame.selectedFile.getCanonicalPath());
				frame.countButton.setEnabled(true);
				frame.detailButton.setEnabled(true);
			}
		} catch (IOException ioEx) {
			// getCanonicalPath can fail after selectedFile and the checkbox are already updated;
			// the path field and buttons then keep their old state and the error is only logged.
			LoCCounter.logException(ioEx);
		}
	}
}
