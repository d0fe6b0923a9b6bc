package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Shows the About box with the product name and version.
 */
class AboutListener implements ActionListener {
	final MainWindow frame;

	AboutListener(MainWindow frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		String message = "CodeAnalyzerPro"+ " - " + "Version 1.1" + "\n"
				+ "Copyright - Alex Example, 2007.";

		JOptionPane.showMessageDialog(frame.frame, message, "About",
				JOptionPane.INFORMATION_MESSAGE);
	}

}
