package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * This listener is associated with a timer to poll the counter for progress updates.
 * The timer generates action events to this class at periodic intervals. If no percentage
 * can be computed yet, a fixed value of 20 is set on the progress monitor, which
 * gives some indication that the process is still working.
 * 
 * Any exceptions are reported to the user in a message dialog, and the exception is also
 * logged.
 *
 */
class ProgressPollListener implements ActionListener {
  /** 
   * The user interface from which the count operation is configured.
   */
  final MainWindow owner;

  ProgressPollListener(MainWindow window) {
    owner = window;
  } // end of ProgressPollListener constructor

  
  /**
   * Check the progress of the counter, and update the progress monitor to
   * display the current value. If the counter is finished, display a summary
   * of the results. If the process was cancelled by the user, interrupt the
   * counting thread and delete the output. Any exceptions are reported 
   * to the user in a message dialog, and the exception is also logged.
   * 
   * @param e
   *    The ActionEvent parameter indicates that the timer has expired.
   *
   */
  public void actionPerformed(ActionEvent e) {
    try {
      // has the counter started processing files yet?
      if (owner.counter.isStarted()) {
        // Progress is scaled to 0 to 1000, matching PROGRESS_MAX; for example 3 of 12 files gives
        // 250. Zero files to process would divide by zero and land in the catch below.
        owner.progressMonitor.
          setProgress(owner.counter.getProcessedCount() * owner.PROGRESS_MAX / owner.counter.getFilesToProcess());
      } else {
        // show some progress while the files are being collected
        owner.progressMonitor.setProgress(20);
      }
      // set the appropriate note for the phase of the operation
      owner.progressMonitor.setNote(owner.counter.getProgressText());
      // Cancel, finish and failure all end polling the same way; only the message differs.
      if (owner.progressMonitor.isCanceled() || owner.counter.isFinished() || owner.counter.hasFailed()) {
        owner.progressMonitor.close();
        owner.progressTimer.stop();
        // display results to user
        if (owner.counter.isFinished()) {
          // save counted totals
          owner.result = owner.counter.getFileCounter();
 
          // write to status area a summary of results
          if ((owner.result == null) || (owner.result.getTotalLines() == 0)) {
              owner.outputArea.setText("No directories or valid source files to count.\n");
          } else {
            // display overall results
            owner.outputArea.setText("Summary statistics for " + owner.selectedFile.getName() + "\n");
            owner.outputArea.append("Total Source Files: " + owner.counter.getSourceFileCount() + "\n");
            owner.outputArea.append("Total Lines: " + owner.result.getTotalLines() + "\n");
            owner.outputArea.append("Code Lines: " + owner.result.getCodeLines() + "\n");
            owner.outputArea.
            append("Code&Comment Lines: " + owner.result.getCodeAndCommentLines() + "\n");
            owner.outputArea.append("Comment Lines: " + owner.result.getCommentLines() + "\n");
            owner.outputArea.append("Blank Lines: " + owner.result.getBlankLines() + "\n");
            // point to the output file if there is one
            if (owner.counter.getOutputFile() != null) {
                owner.outputArea.append(
                    "\nPlease see file " + owner.counter.getOutputFile().getCanonicalPath() + " for details." + "\n");
            }
          }
        }
        else if (owner.counter.hasFailed()) {
          owner.outputArea.setText(owner.counter.getErrorMessage() + "\n");
        }
        else {
          // cancelled by user
          owner.countThread.interrupt();
          owner.counter.deleteOutput();
          owner.outputArea.setText("Counting cancelled by user.\n");
        }
        owner.enableButtons();
        // Clearing the counter marks the window idle; any further timer tick would then throw and
        // be caught below.
        owner.counter = null;
      }
    }
    catch (Exception ex) {
        JOptionPane.showMessageDialog(
            owner.countButton, ex.toString());
        LoCCounter.logException(ex);
    }
  } // end of actionPerformed()
} // end of ProgressPollListener class
