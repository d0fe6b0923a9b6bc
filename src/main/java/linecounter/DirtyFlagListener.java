package linecounter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 * This listener is used to set a flag that lets us know when any of the 
 * text fields are changed, so that we can display a dialog box if the
 * user attempts to exit the dialog without clicking the Apply button.
 *
 */
class DirtyFlagListener implements DocumentListener {

  /**
   * Any edit sets the dialog's changed flag to true.
   */
  final ConfigDialog configWindow;

  /**
   *
   * Creates a listener object that listens for changes to the textfields
   * on the Configuration dialog.
   *
   * @param dialogWindow
   *    ConfigDialog parameter for the dialog object that is being updated
   *
   */
  DirtyFlagListener(ConfigDialog dialogWindow) {
    super();
    configWindow = dialogWindow;
  } // end of DirtyFlagListener() constructor

  /**
   *
   * Provides an implementation of DocumentListener interface method to indicate 
   * the document has changed and needs to be saved.
   * 
   * @param e
   *    "e" parameter indicates nature of document change.
   *
   */
  public void insertUpdate(DocumentEvent e) {
    // Any insertion marks the dialog as changed.
    configWindow.changed = true;
  }

  /**
   *
   * Provides implementation of DocumentListener interface method to indicate 
   * the document has changed and needs to be saved.
   * 
   * @param e
   *    "e" parameter indicates nature of document change.
   *
   */
  public void removeUpdate(DocumentEvent e) {
    // A deletion marks the dialog as changed too, including the clear done when setText replaces
    // text.
    configWindow.changed = true;
  }

  /**
   *
   * Provides implementation of DocumentListener interface method to indicate 
   * the document has changed and needs to be saved.
   * 
   * @param e
   *    "e" parameter indicates nature of document change.
   *
   */
  public void changedUpdate(DocumentEvent e) {
    // Attribute changes also mark the dialog; plain text fields rarely fire them.
    configWindow.changed = true;
  }
} // end of DirtyFlagListener class
