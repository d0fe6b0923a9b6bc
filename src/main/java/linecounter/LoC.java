/*
 * Command-line entry point: parses options and a target path, checks the licence agreement, runs a
 * LoCCounter on the current thread and prints summary totals from its root counter. Arguments are
 * read left to right up to the first non-option, which is the target; later arguments are ignored.
 * The agreement prompt is skipped by -a, by a saved setting, or when AppSettings reports it
 * disabled.
 */
package linecounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class LoC {

	private static String usageText = "Usage is: \n"
			+ "java siv.LoC [options] file \n"
			+ "where 'file' represents any valid file or directory.\n"
			+ "options are the following:\n"
			+ "-d: count LoC in detail at function level with Cyclomatic Complexity\n"
			+ "-r: recursively go into sub-directories (applies only if 'file' is a directory)\n"
			+ "-a: always accept license agreement of this tool\n"
			+ "-h: this help menu\n"
			+ "Each option and the 'file' must be separated by whitespace";

	/**
	 * Prompts on standard input only while the "Agreement Display" setting is "true"; a reply of
	 * yes in any letter case accepts and saves that setting as "false" so later runs skip the
	 * prompt. Any other reply or an IOException returns false.
	 */
	private static boolean acceptAgreement() {
		boolean accepted = false;
		try {
			Properties settings = AppSettings.getSettings();
			if (settings.getProperty("Agreement Display").equals("true")) {
				System.out.println(AppSettings.getAgreementText());
				System.out
						.println("Type Yes & press ENTER to accept and not show this agreement again.");
				System.out
						.println("Anything else implies rejection of this agreement & this tool will exit.");
				System.out.print("Enter your response: ");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(System.in));
				String response = reader.readLine();
				if (response.toLowerCase().equals("yes")) {
					accepted = true;
					settings.setProperty("Agreement Display", "false");
					AppSettings.saveSettings();
				}
			} else {
				accepted = true;
			}

		} catch (IOException ioEx) {
			System.err.println(ioEx.toString());
		}

		return accepted;
	}

	public static void main(String[] args) {
		boolean recursive = false;
		File targetFile = null;
		boolean pathProvided = false;
		boolean detailedCount = false;
		boolean licenseAccepted = false;

		for (String arg : args) {
			if (arg.startsWith("-")) {
				// The option is all text after one dash, so a combined flag such as "-rd" counts
				// as invalid and prints usage.
				String option = arg.substring(1);
				if (option.equals("r")) {
					recursive = true;
				} else if (option.equals("d")) {
					detailedCount = true;
				} else if (option.equals("a")) {
					licenseAccepted = true;
				} else {
					// Both -h and an unknown option print usage and exit with status 0.
					if (!option.equals("h")) {
						System.err.println("Invalid option -" + option);
					}

					System.out.println(usageText);
					System.exit(0);
				}

			} else {
				targetFile = new File(arg);
				// A path that is neither an existing file nor a directory leaves pathProvided
				// false, which leads to the usage message below.
				if (targetFile.isFile() || targetFile.isDirectory()) {
					pathProvided = true;
					if (targetFile.isFile()) {
						// Recursion only applies to directories, so -r is dropped for a single
						// file.
						recursive = false;
					}
				}
				// the first non-option argument ends the argument parsing
				break;
			}
		}

		if (pathProvided == false) {
			System.err.println("No file or directory specified");
			System.out.println(usageText);
			System.exit(0);
		}

		try {
			// initLog opens the exception log and also loads the settings that the agreement check
			// reads.
			LoCCounter.initLog();
			if (AppSettings.isAgreementEnabled()) {
				if (!licenseAccepted) {
					licenseAccepted = acceptAgreement();
				}
			} else {
				licenseAccepted = true;
			}
			if (!licenseAccepted) {
				System.out
						.println("Agreement not accepted - this tool will exit now.");
				System.exit(0);
			}

			LoCCounter task = new LoCCounter(targetFile, recursive,
					detailedCount);
			// run is called directly, so counting happens on this thread and results are ready
			// when it returns.
			task.run();

			if (task.isFinished()) {
				FileStats rootCounter = task.getFileCounter();
				// The root counter is null for a single file of unknown type; zero total lines
				// covers, for example, an empty directory.
				if ((rootCounter == null) || (rootCounter.getTotalLines() == 0)) {
					System.out.print("No directories or valid source files to count.\n");
				} else {
					System.out.print("Summary statistics for "
							+ targetFile.getName() + "\n");
					System.out.print("Total Source Files: "
							+ task.getSourceFileCount() + "\n");
					System.out.print("Total Lines: "
							+ rootCounter.getTotalLines() + "\n");
					System.out.print("Code Lines: "
							+ rootCounter.getCodeLines() + "\n");
					System.out.print("Code&Comment Lines: "
							+ rootCounter.getCodeAndCommentLines() + "\n");
					System.out.print("Comment Lines: "
							+ rootCounter.getCommentLines() + "\n");
					System.out.print("Blank Lines: " + rootCounter.getBlankLines()
							+ "\n");

					// Only a directory target or a detailed run creates an output file.
					if (task.getOutputFile() != null) {
						System.out.print("\nPlease see file "
								+ task.getOutputFile().getCanonicalPath()
								+ " for details.\n");
					}
				}
			} else if (task.hasFailed()) {
				System.err.print(task.getErrorMessage() + "\n");
			}

		} catch (Exception ex) {
			System.err.println(ex.toString());
		}
	}

}
