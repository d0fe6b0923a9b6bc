/*
 * Listens to the main window: it opens the log and may show the usage agreement when the window
 * opens, and it closes the log when the window is closing. The agreement appears only if the
 * constant switch in AppSettings is on and the agreement setting is "true". Declining disposes the
 * main frame; agreeing with the checkbox ticked stores "false" and saves the settings. Any
 * exception during start-up is shown in the output area and logged instead of propagating.
 */
package linecounter;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>Title: Startup Listener</p>
 * <p>Description: Initializes data structures and logs
 * for the application when the main GUI screen is opened.</p>
 */
class StartupListener implements WindowListener {
  /**
   * Created by showAgreementDialog and read afterwards by windowOpened, so it is null until the
   * dialog has been shown.
   */
  JCheckBox dontShowAgain;
  final MainWindow frame;

  StartupListener(MainWindow frame) {
    this.frame = frame;
  }

  public void windowActivated(WindowEvent event) {}

  public void windowDeactivated(WindowEvent event) {}

  public void windowIconified(WindowEvent event) {}

  public void windowDeiconified(WindowEvent event) {}

  public void windowClosed(WindowEvent event) {}

  public void windowClosing(WindowEvent event) {
    LoCCounter.closeLog();
  }

  private boolean showAgreementDialog() {
    JTextArea agreementArea = new JTextArea(7, 35);
    agreementArea.setEditable(false);
    agreementArea.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    agreementArea.setLineWrap(true);
    agreementArea.setWrapStyleWord(true);
    agreementArea.setText(AppSettings.getAgreementText());
    JScrollPane scrollPane = new JScrollPane(agreementArea);
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    scrollPane.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    dontShowAgain = new JCheckBox("Don't show this dialog again");
    final Object[] dialog = {scrollPane, dontShowAgain};
    final Object[] options = {"  Agree  ", "Don't agree"};
    // The last argument makes "Don't agree" the default button.
    int result = JOptionPane.showOptionDialog(frame.frame, dialog, "Agreement",
        JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
        options, options[1]);
    // Only index 0, the Agree button, counts as agreement. Closing the dialog returns
    // CLOSED_OPTION (-1) and is treated as refusal.
    if(result != 0)
      return false; // Don't agree
    return true;
  }

  /*
   * Initializes data structures after main window
   * is opened.
   */
  public void windowOpened(WindowEvent event) {
    try {
      //Initialize global objects
      LoCCounter.initLog();
      Properties settings = AppSettings.getSettings();
      //Show agreement dialog if desired:
      if(AppSettings.isAgreementEnabled()) {
        if(settings.getProperty(AppSettings.AGREEMENT_DISPLAY_KEY).equals("true")) {
          if(!showAgreementDialog()) {
            // Refusal closes the main window instead of leaving the program running.
            frame.frame.dispose();
          } else {
            if(dontShowAgain.isSelected()) {
              settings.setProperty(AppSettings.AGREEMENT_DISPLAY_KEY, "false");
              // Saving also rebuilds the extension map and writes every setting to the file, so
              // the choice carries over to later runs.
              AppSettings.saveSettings();
            }
          }
        }
      }
    } catch (Exception ex) {
      frame.outputArea.setText(ex.toString() + "\n\n");
      frame.outputArea.append("Initialization failure: Program may not work properly.\n\n");
      LoCCounter.logException(ex);
    }
  }
}
