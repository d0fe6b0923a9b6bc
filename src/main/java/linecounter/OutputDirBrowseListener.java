package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 *
 * This class listens for action events that indicate the user has clicked the Browse
 * button, and opens a file dialog to allow the user to select the output directory in which the 
 * output files will be stored by the counter.
 *
 */
class OutputDirBrowseListener implements ActionListener {

  /**
   * Only browseButton and outputDirectoryField of the dialog are used.
   */
  final ConfigDialog dialog;

  /**
   * Creates an instance of the browse button click listener. The constructor 
   * saves the reference to the Config Dialog in order to fill in the output
   * directory field.
   *
   * @param configWindow
   *    A ConfigDialog object to be used when referencing the screen objects 
   *    for the output directory field.
   *
   */
  OutputDirBrowseListener(ConfigDialog configWindow) {
    super();
    dialog = configWindow;
  } // end of OutputDirBrowseListener constructor

  
  /**
   * Listens for button click events on the browse button and opens the 
   * dialog to allow the user to select the output directory. If the user 
   * makes a selection, the output directory field is filled in with the value.
   * If an I/O error occurs, the exception details are logged.
   *
   * @param event
   *    The button click event.
   *
   */
  public void actionPerformed(ActionEvent event) {
    try {
      JFileChooser fileChooser = new JFileChooser();
      // Directories only, because the field names an output folder, not a file.
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int result = fileChooser.showOpenDialog(dialog.browseButton);
      if (result == JFileChooser.APPROVE_OPTION) {
        File selectedFile = fileChooser.getSelectedFile();
        // The canonical path resolves relative parts and links; it can throw IOException, which is
        // only logged and leaves the field unchanged.
        String selectedPath = selectedFile.getCanonicalPath();
        dialog.outputDirectoryField.setText(selectedPath);
      }
    }
    catch (IOException ex) {
      LoCCounter.logException(ex);
    }
  } // end of actionPerformed
} // end of OutputDirBrowseListener
