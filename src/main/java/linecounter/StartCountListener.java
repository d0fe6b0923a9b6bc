/*
 * Starts a count from the main window: stores the recursion and detail choices in the frame,
 * creates a LoCCounter for the selected file, runs it on a new thread and starts a 250 ms Swing
 * timer that feeds progress into a ProgressMonitor.
 */
package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ProgressMonitor;
import javax.swing.Timer;

class StartCountListener implements ActionListener {
	final MainWindow frame;

	StartCountListener(MainWindow frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.recursive = frame.subDirCheckBox.isSelected();
		// Only the "Count LoC" command gives a summary run; any other command requests a detailed
		// one.
		if ("Count LoC".equals(e.getActionCommand())) {
			frame.detailRequested = false;
		} else {
			frame.detailRequested = true;
		}
		frame.counter = new LoCCounter(frame.selectedFile, frame.recursive,
				frame.detailRequested);
		frame.progressMonitor = new ProgressMonitor(frame.countButton,
				"LoC counting started", "Counting files to process: 0", 0,
				frame.PROGRESS_MAX);
		frame.progressMonitor.setProgress(0);
		frame.progressMonitor.setMillisToPopup(0);
		frame.progressMonitor.setMillisToDecideToPopup(250);
		frame.disableButtons();
		frame.progressTimer = new Timer(250, new ProgressPollListener(frame));
		frame.countThread = new Thread(frame.counter);
		// The timer starts before the thread, so polling also covers the file-counting phase.
		frame.progressTimer.start();
		frame.countThread.start();

	}

}
