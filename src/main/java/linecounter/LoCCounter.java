package linecounter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The main working class. Counts code statistics and generates a CSV report
 * either at summary level or optionally a detailed report of each function in
 * an input file. Running Cyclomatic complexity may be requested for detailed
 * counts. For multiple files and directories, subdirectories may be optionally
 * traversed too.
 * 
 */
public class LoCCounter implements Runnable {
	private FileStats fileCounter = null;

	private int filesToProcess;

	private int sourceFileCount;

	private int processedCount;

	private File outputFile = null;

	private static final String codeStatsFileName = "CodeStats.csv";

	private BufferedWriter writer = null;

	private static final String exceptionLogFileName = "ExceptionLog.txt";

	private static File exceptionLogFile = new File(exceptionLogFileName);

	private static final String separatorLine = "------------------------------------------------------------------------";

	private static final int MAX_LOG_SIZE = 100000;

	private static PrintWriter logWriter = null;

	private File target = null;

	private boolean recursive;

	private boolean detailed;

	private boolean finished = false;

	private boolean failed = false;

	private String errorMessage = null;

	private boolean started = false;

	/**
	 * Increments the number of files processed by 1
	 */
	public void incrementProcessed() {
		processedCount++;
	}

	/**
	 * Increments the source file count by 1
	 */
	public void incrementSourceFiles() {
		sourceFileCount++;
	}

	/**
	 * Returns the BufferedWriter to write the current report Used by the
	 * FileStats hierarchy to write CSV rows
	 * 
	 * 
	 */
	public BufferedWriter getWriter() {
		return writer;
	}

	/**
	 * Returns the output file generated
	 * 
	 */
	public File getOutputFile() {
		return outputFile;
	}

	/**
	 * Returns the number of source files counted
	 * 
	 */
	public int getSourceFileCount() {
		return sourceFileCount;
	}

	/**
	 * Returns the number of files processed so far
	 * 
	 */
	public int getProcessedCount() {
		return processedCount;
	}

	/**
	 * Returns the estimated total number of files to process.
	 * 
	 */
	public int getFilesToProcess() {
		return filesToProcess;
	}

	/**
	 * If the run failed, this returns with the error message
	 * 
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the top level file counter depending on the type. This is valid
	 * only at the end of the run
	 * 
	 */
	public FileStats getFileCounter() {
		return fileCounter;
	}

	/**
	 * Returns true if the run has reached its end without an exception.
	 * 
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns true the run has failed for some reason.The error message can
	 * then be got by calling getErrorMessage
	 * 
	 */
	public boolean hasFailed() {
		return failed;
	}

	/**
	 * Returns true if the run has officially been started. Until then it is
	 * still counting & getFilesToProcess() returns the current estimate.
	 * 
	 * 
	 */
	public boolean isStarted() {
		return started;
	}

	/**
	 * Closes the report writer after a failure, ignoring an error on closing.
	 */
	private void closeWriterQuietly() {
		try {
			if (writer != null)
				writer.close();
		} catch (IOException closeEx) {
			// the partial report is deleted all the same
		}
	}

	public void deleteOutput() {
		if ((outputFile != null) && outputFile.exists()) {
			outputFile.delete();
		}
	}

	/**
	 * Adds the passed Exception object's stack trace to the common
	 * exceptionLogFile
	 * 
	 */
	public static void logException(Exception ex) {
		if (logWriter != null) {
			logWriter.println(new Date().toString());
			ex.printStackTrace(logWriter);
			logWriter.println("\r\n" + separatorLine);
			logWriter.flush();
		}
	}

	/**
	 * Returns the current progress in human-readable text format
	 * 
	 * 
	 */
	public String getProgressText() {
		if (started) {
			return "Processed " + processedCount + " of " + filesToProcess
					+ " files";
		} else {
			return "Counting files to process: " + filesToProcess;
		}
	}

	/**
	 * Writes one row to the output CSV report. The data is in the fileStats
	 * object passed.
	 * 
	 */
	public void writeRow(FileStats fileStats) throws IOException {
		if (writer == null) {
			return;
		}

		int percentage = 0;
		// Percentage counts lines holding any comment over non-blank lines, with integer division:
		// 3 comment and 2 code&comment out of 20 non-blank gives 25%.
		int nonBlankLines = fileStats.getCodeLines()
				+ fileStats.getCommentLines()
				+ fileStats.getCodeAndCommentLines();
		if (nonBlankLines > 0)
			percentage = (fileStats.getCommentLines() + fileStats
					.getCodeAndCommentLines())
					* 100 / nonBlankLines;

		writer.write(fileStats.getFile().getCanonicalPath() + ","
				+ fileStats.getLanguage() + ",");
		// Detailed reports carry an extra FunctionName column, left empty for file and directory
		// rows.
		if (detailed) {
			writer.write(",");
		}
		writer.write(fileStats.getTotalLines() + "," + fileStats.getCodeLines()
				+ "," + fileStats.getCodeAndCommentLines() + ","
				+ fileStats.getCommentLines() + "," + fileStats.getBlankLines());
		// The %Comments column is omitted when there are no non-blank lines, to avoid dividing by
		// zero.
		if (nonBlankLines > 0)
			writer.write("," + percentage + "%");

		writer.newLine();
		// Each row written counts as one processed item, including directory summary rows.
		processedCount++;
	}

	/**
	 * Estimates the number of files to process, based on the root directory or
	 * file. See {@link #getFilesToProcess() getFilesToProcess}
	 * 
	 */
	public void countFiles(File root, boolean recursive) {
		// A plain file target is one item and marks the estimate as final immediately.
		if (!root.isDirectory()) {
			filesToProcess = 1;
			started = true;
			return;
		}
		File[] kids = root.listFiles();
		// A directory that cannot be read lists nothing.
		if (kids == null)
			kids = new File[0];

		for (File kid : kids) {
			if (kid.isDirectory()) {
				if (!recursive) {
					// Without recursion a subdirectory becomes one "Dir" row, so it counts as one
					// item.
					filesToProcess++;
				}

				else {
					countFiles(kid, recursive);
				}
			} else {
				filesToProcess++;
			}
		}
		// The extra item is this directory's own summary row written at the end of its count.
		filesToProcess++;
	}

	/**
	 * Runs in summary mode (without function breakup) and depending on whether
	 * the target is a file or directory, creates the appropriate 'filecounter',
	 * runs it, writes the summary lines to the output file, and closes the
	 * file on exit.
	 */
	public void runSummary() {
		try {
			if (target.isDirectory()) {
				fileCounter = new DirectoryCounter(target, recursive);
				// Summary reports are written into the target directory itself, overwriting any
				// previous CodeStats.csv.
				outputFile = new File(target, codeStatsFileName);
				writer = new BufferedWriter(new FileWriter(outputFile));
				writer
						.write("LoC statistics for folder "
								+ target.getCanonicalPath());
				writer.newLine();
				writer
						.write("Filename,File Type,Total Lines,Code Lines,Code&Comment Lines,Comment Lines,Blank Lines,%Comments");
				writer.newLine();
			} else {
				fileCounter = AppSettings.createCounter(target);
				// Unknown file types finish without output or failure, so callers see an empty
				// result.
				if (fileCounter == null) {
					finished = true;
					return;
				}
				sourceFileCount++;
			}

			fileCounter.count(this);
			finished = true;
			if (writer != null) {
				writer.close();
			}
		} // end try
		catch (Exception ex) {
			errorMessage = ex.toString();
			// On any exception the partial report is deleted so no truncated CSV is left behind.
			failed = true;
			closeWriterQuietly();
			deleteOutput();
			logException(ex);
		}
	}

	/**
	 * Runs in detailed mode and creates the appropriate 'filecounter' object.
	 * For a directory, 'DirectoryCounter2' is used. For a file, the
	 * 'CsvReportCounter' is used, provided the file type is known. On success,
	 * the detailed CSV report is written to the configured output directory,
	 * and the file is closed on exit.
	 * 
	 */
	public void runDetailed() {
		try {
			if (target.isDirectory()) {
				fileCounter = new DirectoryCounter2(target, recursive);
			} else {
				String lang = AppSettings.getFileType(target);
				if (lang == null) {
					finished = true;
					return;
				}
				fileCounter = new CsvReportCounter(target, lang);
				sourceFileCount++;
			}
			Properties settings = AppSettings.getSettings();
			// Named from the text before the first dot of the target name, e.g. "App.java" gives
			// "App_CodeStats.csv" in the configured output directory, and "." gives "_CodeStats.csv".
			outputFile = new File(settings.getProperty("Output Directory")
					+ File.separator + target.getName().split("\\.", -1)[0] + "_"
					+ codeStatsFileName);
			writer = new BufferedWriter(new FileWriter(outputFile));
			writer.write("Code statistics for folder "
					+ target.getCanonicalPath());
			writer.newLine();
			writer
					.write("Filename,File Type,FuntionName,Total Lines,Code Lines,Code&Comment Lines,Comment Lines,Blank Lines,%Comments,Complexity,Nesting");
			writer.newLine();

			fileCounter.count(this);
			finished = true;
			if (writer != null) {
				writer.close();
			}
		} // end try
		catch (Exception ex) {
			errorMessage = ex.toString();
			failed = true;
			closeWriterQuietly();
			deleteOutput();
			logException(ex);
		}
	}

	/**
	 * Ensures that the exception log file is no more than MAX_LOG_SIZE in
	 * length and creates a PrintWriter on it for subsequent logging of
	 * exceptions.
	 * 
	 */
	public static void initLog() throws IOException {
		// The log is discarded once it exceeds MAX_LOG_SIZE bytes, then appended to afterwards.
		if (exceptionLogFile.length() > MAX_LOG_SIZE) {
			exceptionLogFile.delete();
		}
		logWriter = new PrintWriter(new FileWriter(exceptionLogFile, true));
		// Ensure settings have loaded
		AppSettings.loadSettings();

	}

	/**
	 * Closes the common exception log file
	 * 
	 */
	public static void closeLog() {
		if (logWriter != null) {
			logWriter.close();
		}
	}

	public static void main(String[] args) {
		try {
			// A failure to set the system look and feel is ignored; Swing keeps its default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
		}
		// Schedule a job for the event-dispatching thread:
		// creating and showing this application's GUI.
		SwingUtilities.invokeLater(new MainWindowLauncher());
	}

	/**
	 * Called in a separate thread. Runs the code counter depending on
	 * detailedRequested
	 * 
	 */
	public void run() {
		// The file estimate is made first so progress can show a total before counting begins.
		countFiles(target, recursive);
		started = true;
		if (detailed) {
			runDetailed();
		} else {
			runSummary();
		}
	}

	/**
	 * Create an instance of the counter.
	 * 
	 */
	public LoCCounter(File target, boolean recursive, boolean detailRequested) {
		this.target = target;
		this.recursive = recursive;
		this.detailed = detailRequested;
	}

}
