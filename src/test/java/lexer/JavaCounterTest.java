package lexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import linecounter.AppSettings;
import linecounter.LoCCounter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the detailed count of a folder of Java files, which JavaCounter hands to MethodParser.
 */
public class JavaCounterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    @Test
    public void detailedRunOnJavaFolder() throws Exception {
        File dir = tmp.newFolder("src");
        String foo = write(dir, "Foo.java", "import java.util.List;\n"
                + "\n"
                + "/** Doc */\n"
                + "public class Foo {\n"
                + "    @SuppressWarnings(\"x\") @Override\n"
                + "    public String toString() {\n"                         // 6
                + "        return \"Foo\";\n"
                + "    }\n"
                + "\n"
                + "    public int bar(List<String> a) throws Exception {\n" // 10
                + "        int n = 0;\n"
                + "        for (String s : a) {\n"
                + "            if (s != null || n > 2) n++; // count\n"
                + "        }\n"
                + "        return n;\n"
                + "    }\n"                                                  // 16
                + "\n"
                + "    static class Fo {\n"
                + "        void baz() { while (true) { break; } }\n"
                + "    }\n"
                + "}\n").getCanonicalPath();
        String bar = write(dir, "Bar.java", "class Bar {\n"
                + "    Bar(int x) {\n"
                + "        switch (x) { case 1: x++; break; default: x--; }\n"
                + "    }\n"
                + "}\n").getCanonicalPath();
        LoCCounter.initLog();
        // Detailed reports go to the output directory, so this keeps the CSV inside the temporary
        // folder.
        AppSettings.getSettings().setProperty("Output Directory", tmp.getRoot().getPath());
        // Not recursive and detailed, so the report is named after the folder: src_CodeStats.csv.
        LoCCounter counter = new LoCCounter(dir, false, true);
        counter.run();
        assertTrue(counter.isFinished());
        List lines = Files.readAllLines(new File(tmp.getRoot(), "src_CodeStats.csv").toPath());
        // Rows: total, code, code&comment, comment, blank lines, %comments, complexity, nesting.
        // Fo, a part of the outer class's name, must leave "Foo::" when its block ends.
        // toString: lines 6-8. bar: lines 10-16; for, if and '||' add to the complexity.
        assertTrue(lines.contains(foo + ",Java,\"Foo::toString\",3,3,0,0,0,0%,1,0"));
        // The %comments column is code and comment plus comment lines over non-blank lines,
        // truncated: 1 of 7 gives 14%.
        assertTrue(lines.contains(foo + ",Java,\"Foo::bar\",7,6,1,0,0,14%,4,2"));
        assertTrue(lines.contains(foo + ",Java,\"Foo::Fo::baz\",1,1,0,0,0,0%,2,1"));
        // File row: 21 lines, 3 of them blank; 2 of the other 18 hold comments, so 11%.
        assertTrue(lines.contains(foo + ",Java,,21,16,1,1,3,11%"));
        assertTrue(lines.contains(bar + ",Java,\"Bar::Bar\",3,3,0,0,0,0%,2,1"));
        assertTrue(lines.contains(bar + ",Java,,5,5,0,0,0,0%"));
        // Two header lines, four method rows, two file rows and the folder's row.
        assertEquals(9, lines.size());
    }
}
