package linecounter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 *
 * This class listens for action events that indicate the click event on the
 * Load Extensions button. This class loads the default extension strings into
 * the displayed fields in the Config Dialog. This class needs to access the
 * fields in the Config Dialog object. It obtains the properties from
 * the AppSettings class.
 *
 */
class ConfigLoadListener implements ActionListener {

  /**
   * The dialog fields are written directly, so this listener must be built after the dialog
   * creates them.
   */
  final ConfigDialog configWindow;

  /**
   * Creates an instance of the load button click listener. The constructor 
   * saves the reference to the Config Dialog in order to load the screen 
   * fields with their initial values.
   *
   * @param dialogWindow
   *    A ConfigDialog object to be used when referencing the screen objects 
   *    for the extension fields.
   *
   */
  ConfigLoadListener(ConfigDialog dialogWindow) {
    super();
    configWindow = dialogWindow;
  } // end of ConfigLoadListener constructor

  
  /**
   * Listens for button click events on the Load Extensions button and fills each of 
   * the corresponding extension fields with the strings retrieved from the AppSettings 
   * class. If any exceptions occur while loading the file extensions, the exception 
   * details are displayed in a message box.
   *
   * @param event
   *    The button click event.
   *
   */
  public void actionPerformed(ActionEvent event) {
    try {
      // Values come from the built-in defaults, not the saved settings, so clicking resets every
      // field shown.
      Properties masterExtensions = AppSettings.createDefaultSettings();
      configWindow.javaExtensions.
        setText(masterExtensions.getProperty("Java"));
      configWindow.cppExtensions.
        setText(masterExtensions.getProperty("C++"));
      configWindow.javascriptExtensions.
        setText(masterExtensions.getProperty("Javascript"));
      configWindow.vbExtensions.
        setText(masterExtensions.getProperty("VB"));
      configWindow.sqlExtensions.
        setText(masterExtensions.getProperty("SQL"));
      configWindow.jspExtensions.
        setText(masterExtensions.getProperty("JSP"));
      configWindow.htmlExtensions.
        setText(masterExtensions.getProperty("HTML"));
      // Each setText fires the dirty-flag listener, so the dialog then counts as changed.
      configWindow.outputDirectoryField.
        setText(masterExtensions.getProperty("Output Directory"));
    }
    catch (Exception ex) {
      // Any failure, including a missing property, is shown to the user and logged instead of
      // being thrown back to Swing.
      JOptionPane.showMessageDialog(configWindow, ex.toString());
      LoCCounter.logException(ex);
    }
  } // end of actionPerformed
} // end of ConfigLoadListener class
