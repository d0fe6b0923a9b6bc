package linecounter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * A single class to display the main window of the LoCCounter application.
 * Events are handled by classes which implement the ActionListener interface.
 */
public class MainWindow {

    /**
     * Used to display the main window of the application.
     */
    JFrame frame;
	/**
	 * Top level container component is a JPanel.
	 */
    private JPanel mainPanel;
    /**
     * Allows user to set configuration options for the counter.
     */
    private JButton configButton;
    /**
     * Starts the counting process for the current directory or file.
     */
    JButton countButton;
    /**
     * Starts the detailed counting process for the current directory or file.
     * Results provide counts, McCabe complexity and nesting at function level
     * (C++, VB, Java).
     */
    JButton detailButton;
    /**
     * Opens the About dialog.
     */
    private JButton aboutButton;
    /**
     * Used to set the current selected directory or file for counting.
     */
    JButton browseButton;
    /**
     * Displays the fully-qualified path of the current selected directory or file.
     */
    JTextField pathField;
    /**
     * Specifies if the user wants to include sub-directories in the file count.
     */
    JCheckBox subDirCheckBox;
    /**
     * Displays output from counting process.
     */
    JTextArea outputArea;
    /**
     * A progress indicator that shows a percent complete for the files processed.
     */
    ProgressMonitor progressMonitor;
    /**
     * A scaling constant for the progress monitor. 
     */
    final int PROGRESS_MAX = 1000;	
    /**
     * Timer object to provide a repeating event to check progress.
     */
    Timer progressTimer;

    // thread for counting the LoC
    Thread countThread;
    /**
     * The current selected file (or directory) for the operation.
     */
    File selectedFile;
    /**
     * Set when the count is to include sub-directories.
     */
    boolean recursive;
    /**
     * Set when a detailed count is requested.
     */
    boolean detailRequested;
    /**
     * The counter that performs the current count.
     */
    LoCCounter counter;
    /**
     * Totals of the last completed count.
     */
    FileStats result;
    
    /**
     * Called while a count runs so that no second count, browse or dialog can start until the poll
     * listener re-enables them.
     */
    final void disableButtons() {
            countButton.setEnabled(false);
            detailButton.setEnabled(false);
            browseButton.setEnabled(false);
            configButton.setEnabled(false);
            aboutButton.setEnabled(false);
    } // end of disableButtons()

    final void enableButtons() {            
       countButton.setEnabled(true); 
       detailButton.setEnabled(true); 
       browseButton.setEnabled(true); 
       configButton.setEnabled(true); 
       aboutButton.setEnabled(true); 
    } // end of enableButtons()
            
    /**
    * Creates and initializes a main window for the application.
    * 
     */
    public MainWindow() {
        
        // Must come before the frame is created to take effect on it.
        JFrame.setDefaultLookAndFeelDecorated (true);
        frame = new JFrame("CodeAnalyzerPro");
        // Closing the window exits the program even while a count thread is running.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // The frame is sized once by pack() and not resized, so the fixed box layout holds.
        frame.setResizable(false);
        
		// MAIN WINDOW PANEL
        mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        // add some space around the window
        mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        frame.setContentPane(mainPanel);

		// BUTTON PANEL
		// create panel for the buttons
        JPanel buttonPanel = new JPanel();
		buttonPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 30, 0));
		// create the buttons and add to the panel
		countButton = new JButton(" Count LoC ");
		countButton.setMargin(new Insets(5,10,5,10));
        countButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		countButton.setToolTipText( "Lines of code, comments... at file level" );
		// Both count buttons share a listener class and are told apart by their action command
		// string.
		countButton.addActionListener(new StartCountListener(this));
		countButton.setActionCommand("Count LoC");   
		// Count buttons start disabled and are enabled after a path is chosen.
		countButton.setEnabled(false);
		buttonPanel.add(countButton);

		detailButton = new JButton("Count Detail");
		detailButton.setMargin(new Insets(5,10,5,10));
        detailButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		detailButton.setToolTipText(
				"<html>LoC counts, McCabe complexity, nesting at function level" +
				"<br>(C++, Java, VB only)" + "</html>");
		detailButton.addActionListener(new StartCountListener(this));
		detailButton.setActionCommand("Count Detail");		
		detailButton.setEnabled(false);
		buttonPanel.add(detailButton);

		configButton = new JButton("  Config...  ");
        configButton.setMargin(new Insets(5,10,5,10));
        configButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		configButton.addActionListener(new OpenSettingsListener(this));
		buttonPanel.add(configButton);

		buttonPanel.add(Box.createHorizontalGlue());
		
		aboutButton = new JButton("  About...  ");
		aboutButton.setMargin(new Insets(5,10,5,10));
        aboutButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		aboutButton.addActionListener(new AboutListener(this));
		buttonPanel.add(aboutButton);
        
        mainPanel.add(buttonPanel);
        
		// BROWSE BUTTON PANEL
		// add the file viewer textfield
        JPanel browsePanel = new JPanel(); 
		browsePanel.setAlignmentX( Component.LEFT_ALIGNMENT );
		browsePanel.setLayout(new BoxLayout(browsePanel, BoxLayout.LINE_AXIS));
        browsePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		pathField = new JTextField(
				"Choose a file or directory for LoC or detailed stats", 30);
        pathField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		pathField.setEditable(false);
		pathField.setBorder(BorderFactory.createLoweredBevelBorder());
		browsePanel.add(pathField);
		browsePanel.add(Box.createRigidArea(new Dimension(15,0)));
		browseButton = new JButton("Browse...");
		browseButton.setMargin(new Insets(5,15,5,15));
        browseButton.setFont(new Font("Tahoma", Font.BOLD, 12));
		browseButton.addActionListener(new BrowseFolderListener(this));
		browsePanel.add(browseButton);
	
		mainPanel.add(browsePanel);
		
		// Check box to indicate sub-directories should be counted
		subDirCheckBox = new JCheckBox("Include sub-directories");
		subDirCheckBox.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Sub-directory choice is disabled until a selection makes it meaningful.
		subDirCheckBox.setEnabled(false);
		subDirCheckBox.setAlignmentX( Component.LEFT_ALIGNMENT );
        subDirCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));

        mainPanel.add(subDirCheckBox);
		
        // STATUS OUTPUT AREA
        outputArea = new JTextArea(10,40);
		outputArea.setEditable(false);   // receives output, but doesn't need to be edited
        outputArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
        outputArea.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		JScrollPane outputScrollPane = new JScrollPane(outputArea);
        // Line wrapping matches the lack of a horizontal scroll bar, so long paths wrap rather
        // than being cut off.
        outputArea.setLineWrap(true);
		outputScrollPane.setAlignmentX( Component.LEFT_ALIGNMENT );
		outputScrollPane.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		outputScrollPane.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mainPanel.add(outputScrollPane);

		// events
		frame.addWindowListener(new StartupListener(this));
        frame.pack();
        frame.setVisible(true);
    } // end of MainWindow()

} // end of MainWindow class definition
