/*
 * A modal Swing dialog that shows and edits the shared settings from AppSettings. It has one text
 * field per language extension list, a read-only output directory field set through a Browse
 * button, and OK, Cancel and Defaults buttons. Each field takes its starting text from the shared
 * Properties. A single document listener, built with this dialog, is attached to every field after
 * its text is filled. The constructor lays out the panels, wires the button listeners and shows
 * the dialog; because the dialog is modal, the constructor does not return until the dialog is
 * closed.
 */
package linecounter;

import java.awt.Component;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * <p>Title: Configuration Dialog</p>
 * <p>Description: This dialog allows the user to view and edit the
 * properties that control custom behaviors of the application. </p>
 */
class ConfigDialog extends JDialog {
  JTextField javaExtensions, cppExtensions, javascriptExtensions,
             vbExtensions, sqlExtensions, jspExtensions, htmlExtensions,
             outputDirectoryField;
  boolean changed = false;
  /**
   * Created in the field initializer, before the constructor body runs, so it already exists when
   * createTextField attaches it; this one instance is shared by all eight fields.
   */
  DocumentListener documentListener = new DirtyFlagListener(this);
  JButton defaultsButton, okButton, cancelButton, browseButton;
  JPanel mainPanel, buttonPanel;
  /**
   * The same object that AppSettings.getSettings returns, so anything written into it goes
   * straight into the shared settings.
   */
  Properties settings;

  /* Creates a titled text field showing the setting named by the title */
  private JTextField createTextField(JPanel parent, boolean addSpace, String title) {
    JTextField jtf = new JTextField(15);
    jtf.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    jtf.setBorder(BorderFactory.createTitledBorder(title));
    // The text is filled before the listener is attached, so setting the starting value does not
    // notify the document listener.
    jtf.setText(settings.getProperty(title));
    jtf.getDocument().addDocumentListener(documentListener);
    parent.add(jtf);
    // addSpace puts a 10-pixel gap after the left-hand field of a row; the right-hand field passes
    // false.
    if(addSpace)
      parent.add(Box.createRigidArea(new java.awt.Dimension(10, 0)));
    return jtf;
  }

  private JButton createButton(JPanel parent, String title) {
    // The gap goes before each button, which keeps buttons 10 pixels apart from each other and
    // from whatever precedes them.
    parent.add(Box.createRigidArea(new java.awt.Dimension(10, 0)));
    JButton jb = new JButton(title);
    jb.setMargin(new java.awt.Insets(5, 10, 5, 10));
    jb.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
    parent.add(jb);
    return jb;
  }

  /**
   * Each row is appended to mainPanel in call order, so rows must be created top to bottom and
   * only after mainPanel exists.
   */
  private JPanel createRow() {
    JPanel row = new JPanel();
    row.setAlignmentX(Component.LEFT_ALIGNMENT);
    row.setLayout(new BoxLayout(row, BoxLayout.LINE_AXIS));
    row.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
    mainPanel.add(row);
    return row;
  }

  /* The dialog's constructor initializes the components */
  public ConfigDialog(Frame frame) {
    // The true argument makes the dialog modal, which blocks input to the owner frame while the
    // dialog is open.
    super(frame, "Configure application", true);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    mainPanel = new JPanel();
    mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    setContentPane(mainPanel);
    setResizable(false);
    //Initialize label text
    String message = "<HTML>Specify file extensions for each file type without the dot(.)<BR>" +
                     "Multiple extensions can be separated by comma(,)</HTML>";
    final JLabel mainLabel = new JLabel(message);
    mainLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    mainLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    mainPanel.add(mainLabel);
    mainPanel.add(Box.createRigidArea(new java.awt.Dimension(0, 10)));
    //Initialize rows and text fields
    settings = AppSettings.getSettings();
    // All four rows are added before any of their fields, so their on-screen order is fixed here.
    JPanel row1 = createRow();
    JPanel row2 = createRow();
    JPanel row3 = createRow();
    JPanel row4 = createRow();
    javaExtensions = createTextField(row1, true, AppSettings.JAVA_TYPE);
    cppExtensions = createTextField(row1, false, AppSettings.CPP_TYPE);
    javascriptExtensions = createTextField(row2, true, AppSettings.JAVASCRIPT_TYPE);
    vbExtensions = createTextField(row2, false, AppSettings.VB_TYPE);
    sqlExtensions = createTextField(row3, true, AppSettings.SQL_TYPE);
    jspExtensions = createTextField(row3, false, AppSettings.JSP_TYPE);
    // Row 4 holds only the HTML field, so no trailing gap is needed.
    htmlExtensions = createTextField(row4, false, AppSettings.HTML_TYPE);
    //Create output directory row
    mainPanel.add(Box.createRigidArea(new java.awt.Dimension(0, 20)));
    message = "<HTML>Specify output directory for detailed statistics.</HTML>";
    final JLabel outputLabel = new JLabel(message);
    outputLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    outputLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    mainPanel.add(outputLabel);
    mainPanel.add(Box.createRigidArea(new java.awt.Dimension(0, 10)));
    JPanel row5 = createRow();
    outputDirectoryField = new JTextField(20);
    outputDirectoryField.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    outputDirectoryField.setText(settings.getProperty(AppSettings.OUTPUT_DIRECTORY_KEY));
    outputDirectoryField.setToolTipText("Directory to write detail stats file");
    // Read-only, so the directory changes only through the Browse button's listener.
    outputDirectoryField.setEditable(false);
    // Attached after setText, as with the other fields, so the starting path is not reported to
    // the listener.
    outputDirectoryField.getDocument().addDocumentListener(documentListener);
    outputDirectoryField.setBorder(BorderFactory.createLoweredBevelBorder());
    row5.add(outputDirectoryField);
    browseButton = createButton(row5, "Browse...");
    browseButton.addActionListener(new OutputDirBrowseListener(this));
    //Create buttons
    mainPanel.add(Box.createRigidArea(new java.awt.Dimension(0, 30)));
    buttonPanel = new JPanel();
    buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    // The glue before the buttons takes up spare width and pushes the buttons to the right edge.
    buttonPanel.add(Box.createHorizontalGlue());
    //Create buttons
    okButton = createButton(buttonPanel, "   OK   ");
    cancelButton = createButton(buttonPanel, " Cancel ");
    defaultsButton = createButton(buttonPanel, "Defaults");
    //Associate event listeners
    cancelButton.addActionListener(new CloseDialogListener(this));
    okButton.addActionListener(new SaveSettingsListener(this));
    defaultsButton.addActionListener(new ConfigLoadListener(this));
    mainPanel.add(buttonPanel);
    // pack sizes the dialog to its components' preferred sizes before it is shown; since
    // setResizable(false) is in effect, the user cannot change that size.
    pack();
    // Because the dialog is modal, this call blocks until the dialog is hidden or disposed, so the
    // code that constructs it resumes only after the user has finished.
    setVisible(true);
  }

}
