/*
 * Checks the command-line program end to end by starting it as a separate process with the current
 * JVM's java binary and class path, writing a reply to its standard input and reading back what it
 * prints and the CSV reports it leaves on disk. write lays out source files under the temporary
 * folder, run starts the child there so relative paths and report files land inside it, and
 * hasFunction scans detailed report rows. In agreementAndOptions the order of runs matters: the
 * first run answered yes writes appProperties.txt, and the later runs rely on it to skip the
 * prompt.
 */
package linecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs linecounter.LoC in a child JVM whose working directory is a temporary folder, answering
 * the agreement on standard input.
 */
public class CommandLineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Standard input is closed after the reply is written, so an empty reply gives the child end
	 * of input at once; output is read to the end before waitFor so a full pipe cannot stall the
	 * child.
	 */
	private String run(String input, String... args) throws Exception {
		List cmd = new ArrayList(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "linecounter.LoC"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true)
				.start();
		OutputStream in = p.getOutputStream();
		in.write(input.getBytes());
		in.close();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	private void write(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		// Creates parent folders so nested paths such as proj/sub/h.java can be written.
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * A row matches when it starts with the path and language prefix and its third comma-separated
	 * field contains the name; rows with fewer than three fields never match.
	 */
	private static boolean hasFunction(List rows, String prefix, String name) {
		for (Object row : rows) {
			String[] cols = ((String) row).split(",");
			if (((String) row).startsWith(prefix) && cols.length > 2 && cols[2].contains(name))
				return true;
		}
		return false;
	}

	@Test
	public void summaryOfFolderRecursive() throws Exception {
		write("proj/a.cpp", "int f() { // c\n  return 1;\n}\n");
		write("proj/B.java", "/* doc\n */\nclass B {}\n\n");
		write("proj/c.bas", "' vb\nx = 1 ' set\nPrint x\n");
		write("proj/d.sql", "-- q\nselect a - b /* x */ from t;\n");
		write("proj/e.jsp", "<p>hi</p>\n<%-- c --%>\n");
		write("proj/f.html", "<b>x</b>\n<!-- n -->\n");
		write("proj/g.txt", "text\n");
		write("proj/sub/h.java", "int x;\n");
		// g.txt has no counter, so it appears as an Unknown row and is left out of the totals:
		// seven source files of the eight written, and 24 lines because each file ending in a
		// newline counts one extra blank line.
		String out = run("yes\n", "-r", "proj");
		assertTrue(out, out.contains("Summary statistics for proj\nTotal Source Files: 7\n"
				+ "Total Lines: 24\nCode Lines: 7\nCode&Comment Lines: 3\nComment Lines: 6\n"
				+ "Blank Lines: 8\n"));
		String dir = new File(tmp.getRoot(), "proj").getCanonicalPath();
		List rows = Files.readAllLines(new File(dir, "CodeStats.csv").toPath());
		String[] expected = { "/a.cpp,C++,4,2,1,0,1,33%", "/B.java,Java,5,1,0,2,2,66%",
				"/c.bas,VB,4,1,1,1,1,66%", "/d.sql,SQL,3,0,1,1,1,100%", "/e.jsp,JSP,3,1,0,1,1,50%",
				"/f.html,HTML,3,1,0,1,1,50%", "/g.txt, Unknown", "/sub/h.java,Java,2,1,0,0,1,0%",
				"/sub,Dir,2,1,0,0,1,0%" };
		for (String row : expected)
			assertTrue(row, rows.contains(dir + row.replace('/', File.separatorChar)));
		// The folder's own row comes last; its percentage is (code&comment + comment) / (total -
		// blank), truncated: (3 + 6) / (24 - 8) = 9/16 gives 56%, just as a.cpp gives (1 + 0) / (4
		// - 1) = 33%.
		assertEquals(dir + ",Dir,24,7,3,6,8,56%", rows.get(rows.size() - 1));
	}

	@Test
	public void summaryOfOneFile() throws Exception {
		write("A.java", "class A {\n  int a; // x\n\n}\n");
		String out = run("yes\n", "A.java");
		assertTrue(out, out.contains("Summary statistics for A.java\nTotal Source Files: 1\n"
				+ "Total Lines: 5\nCode Lines: 2\nCode&Comment Lines: 1\nComment Lines: 0\n"
				+ "Blank Lines: 2\n"));
		// Counting a single file names no report file in the output.
		assertFalse(out, out.contains("Please see file"));
	}

	@Test
	public void detailedCountOfFolder() throws Exception {
		write("det/x.cpp", "int add(int a, int b) {\n  if (a > b)\n    return a;\n  return b;\n}\n");
		write("det/Y.java", "class Y {\n  int twice(int v) {\n    return 2 * v;\n  }\n}\n");
		write("det/z.bas", "Sub Hello()\n  x = 1\nEnd Sub\n");
		// With -d the report is named after the folder, det_CodeStats.csv, and is written to the
		// child's working directory.
		String out = run("yes\n", "-d", "det");
		File report = new File(tmp.getRoot(), "det_CodeStats.csv");
		assertTrue(out, out.contains("Please see file " + report.getCanonicalPath()));
		List rows = Files.readAllLines(report.toPath());
		String dir = new File(tmp.getRoot(), "det").getCanonicalPath() + File.separator;
		assertTrue(rows.toString(), hasFunction(rows, dir + "x.cpp,C++,", "add"));
		assertTrue(rows.toString(), hasFunction(rows, dir + "Y.java,Java,", "twice"));
		assertTrue(rows.toString(), hasFunction(rows, dir + "z.bas,VB,", "Hello"));
		// A name made only of dots has no text before its first dot.
		out = run("", "-d", "det/.");
		// An empty reply is enough here because the earlier run answered yes, which saved the
		// setting that skips the prompt.
		report = new File(tmp.getRoot(), "_CodeStats.csv");
		assertTrue(out, out.contains("Please see file " + report.getCanonicalPath()));
	}

	@Test
	public void agreementAndOptions() throws Exception {
		write("A.java", "int a;\n");
		// Refusing stops the run before any counting and before the settings file is written.
		String out = run("no\n", "A.java");
		assertTrue(out, out.contains("Agreement not accepted"));
		assertFalse(out, out.contains("Summary"));
		File saved = new File(tmp.getRoot(), "appProperties.txt");
		assertFalse(saved.exists());
		out = run("yes\n", "A.java");
		assertTrue(out, out.contains("Enter your response") && out.contains("Summary"));
		String text = new String(Files.readAllBytes(saved.toPath()));
		// Properties escapes the space in the key, so the saved line reads Agreement\
		// Display=false.
		assertTrue(text, text.contains("Agreement\\ Display=false"));
		out = run("", "A.java");
		// With the setting saved, the prompt is skipped and the count runs on an empty reply.
		assertTrue(out, !out.contains("Enter your response") && out.contains("Summary"));
		assertTrue(run("", "-h").contains("Usage is:"));
		out = run("", "-x", "A.java");
		assertTrue(out, out.contains("Invalid option -x") && out.contains("Usage is:"));
		out = run("", "missing.java");
		assertTrue(out, out.contains("No file or directory specified"));
	}
}
