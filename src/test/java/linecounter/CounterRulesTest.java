package linecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Line classes of each summary counter on a short text, the extension rules of AppSettings and
 * the file estimate of LoCCounter. A file ending in a newline gets one extra blank line.
 */
public class CounterRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Without a writer, writeRow writes nothing. */
	private final LoCCounter noReport = new LoCCounter(null, false, false);

	private File file(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** Counts and compares code, code and comment, comment and blank lines. */
	private void assertCounts(String expected, FileStats counter) throws Exception {
		// With no report writer, counting only fills the totals.
		counter.count(noReport);
		assertEquals(expected, counter.getCodeLines() + " " + counter.getCodeAndCommentLines()
				+ " " + counter.getCommentLines() + " " + counter.getBlankLines());
	}

	@Test
	public void sourceFileLines() throws Exception {
		// Lines: code and comment, comment, code and comment, blank, code (a lone slash starts
		// nothing), comment, then the extra blank.
		assertCounts("1 2 2 2", new SourceFileCounter(file("a.cpp",
				"int a; // x\n/* b\n c */ int d;\n\nint e = 4 / 2;\n  /* f */\n"), "C++"));
	}

	@Test
	public void vbFileLines() throws Exception {
		// Lines: comment, code and comment, blank, code, whitespace-only blank, then the extra
		// blank.
		assertCounts("1 1 1 3", new VbFileCounter(file("a.bas",
				"' a\nx = 1 ' b\n\ny = 2\n   \n"), "VB"));
		// An apostrophe inside a string starts no comment.
		assertCounts("1 0 0 0", new VbFileCounter(file("b.bas", "s = \"it's\""), "VB"));
	}

	@Test
	public void sqlLines() throws Exception {
		// Lines: comment, code and comment, comment, code and comment, code (a lone minus or slash
		// starts nothing), two blanks.
		assertCounts("1 2 2 2", new SqlCounter(file("a.sql",
				"-- a\nselect 1 -- b\n/* c\n d */ from t\nx = a - b / c\n\n"), "SQL"));
	}

	@Test
	public void jspLines() throws Exception {
		// HTML comment over two lines, JSP comment, scriptlet with a line comment, then a VBScript
		// block whose ' line is a comment.
		assertCounts("6 1 4 1", new JspFileCounter(file("a.jsp", "<html>\n<!-- a\n b -->\n"
				+ "<%-- jsp --%>\n<% int x = 1; // c\n%>\n<script language=\"VBScript\">\n"
				+ "' vb comment\nx = 1\n</script>\n</html>\n"), "JSP"));
	}

	@Test
	public void htmlLines() throws Exception {
		assertCounts("4 1 2 2", new HtmlFileCounter(file("a.html", "<p>text</p>\n"
				+ "<b>x</b> <!-- y -->\n<!-- c -->\n\n<script>\n// js\nvar a = 1;\n</script>\n"),
				"HTML"));
	}

	@Test
	public void extensionsMapToTypes() throws Exception {
		// Deleting the saved settings makes the default extension lists apply.
		new File("appProperties.txt").delete();
		AppSettings.loadSettings();
		String[] names = { "a.h", "b.cls", "c.htm", "d.js", "e.sql", "f.jsp", "g.java" };
		String[] counters = { "SourceFileCounter C++", "VbFileCounter VB", "HtmlFileCounter HTML",
				"SourceFileCounter Javascript", "SqlCounter SQL", "JspFileCounter JSP",
				"SourceFileCounter Java" };
		// Only C++, VB and Java get a detailed type; the other languages give null.
		String[] detailed = { "C++", "VB", null, null, null, null, "Java" };
		for (int i = 0; i < names.length; i++) {
			File f = file(names[i], "x\n");
			FileStats counter = AppSettings.createCounter(f);
			assertEquals(counters[i], counter.getClass().getSimpleName() + " "
					+ counter.getLanguage());
			assertEquals(names[i], detailed[i], AppSettings.getFileType(f));
		}
		// A file with no extension, or an unlisted one, gets no counter.
		assertNull(AppSettings.createCounter(file("readme", "x\n")));
		assertNull(AppSettings.createCounter(file("x.txt", "x\n")));
		assertNull(AppSettings.getFileType(file("x.txt", "x\n")));
	}

	@Test
	public void unreadableFolderCountsAsEmpty() throws Exception {
		AppSettings.loadSettings();
		AppSettings.getSettings().setProperty("Output Directory", tmp.getRoot().getPath());
		// Stands in for a folder that cannot be read, which tests run as root cannot make.
		File locked = new File(tmp.newFolder("locked").getPath()) {
			public File[] listFiles() {
				return null;
			}
		};
		// The summary run writes its report inside the folder, the detailed run beside it, named
		// after it.
		String[] reports = { "locked/CodeStats.csv", "locked_CodeStats.csv" };
		for (int i = 0; i < 2; i++) {
			LoCCounter counter = new LoCCounter(locked, true, i == 1);
			counter.run();
			assertTrue(counter.isFinished());
			// Even an unreadable folder counts as one item to process: its own row.
			assertEquals(1, counter.getFilesToProcess());
			List rows = Files.readAllLines(new File(tmp.getRoot(), reports[i]).toPath());
			// The detailed row has an empty function column, hence the extra comma.
			assertEquals(locked.getCanonicalPath() + (i == 1 ? ",Dir,,0,0,0,0,0" : ",Dir,0,0,0,0,0"),
					rows.get(2));
		}
	}

	@Test
	public void fileEstimate() throws Exception {
		file("a.java", "x\n");
		file("b.txt", "x\n");
		file("sub/c.java", "x\n");
		LoCCounter flat = new LoCCounter(null, false, false);
		// Not recursive: the sub-folder adds only its own row, not its file.
		flat.countFiles(tmp.getRoot(), false);
		// two files, the sub-folder's row and the folder's own row
		assertEquals(4, flat.getFilesToProcess());
		LoCCounter deep = new LoCCounter(null, true, false);
		deep.countFiles(tmp.getRoot(), true);
		// two files, the sub-folder's file and row, and the folder's own row
		assertEquals(5, deep.getFilesToProcess());
	}
}
