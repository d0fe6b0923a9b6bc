package siv.lexer;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import linecounter.CountRow;

import org.junit.Test;

/**
 * Tests the C++ lexer's tokens and line classes, and MethodParser's rows built on them.
 */
public class LexerTest {

    /**
     * A row as "name total code code&comment comment blank complexity nesting".
     */
    private static String row(CountRow r) {
        // Names print as CountRow returns them: quoted for functions, and null for the row that
        // covers the whole file.
        return r.getName() + " " + r.getTotalLines() + " " + r.getCodeLines() + " "
                + r.getCodeAndCommentLines() + " " + r.getCommentLines() + " "
                + r.getBlankLines() + " " + r.getComplexity() + " " + r.getNestingDepth();
    }

    @Test
    public void parseRowsOfClassSwitchAndTryBlock() {
        String src = "#include <cstdio> // io\n"      // 1 code&comment
                + "/* Block comment\n"                  // 2 comment
                + "\n"                                  // 3 comment, inside the block
                + "   end */\n"                         // 4 comment
                + "class A {\n"                         // 5
                + "public:\n"                           // 6
                + "  int f(int x) { return x ? 1 : 2; } // inline\n" // 7 code&comment
                + "};\n"                                // 8
                + "\n"                                  // 9 blank
                + "int g(int n) {\n"                    // 10
                + "  int s = 0; /* sum */\n"            // 11 code&comment
                + "  switch (n) {\n"
                + "  case 1: s = 1; break;\n"
                + "  case 2:\n"
                + "  case 3: s = 2; break;\n"
                + "  default: s = 3;\n"
                + "  }\n"
                + "  do {\n"
                + "    s--;\n"
                + "  } while (s > 0 && n);\n"           // 20
                + "\n"                                  // 21 blank
                + "  return s;\n"
                + "}\n"                                 // 23
                + "void h() try {\n"                    // 24
                + "  puts(\"/* not a comment // \");\n" // 25 code
                + "} catch (...) {\n"
                + "}";                                  // 27, no newline
        MethodParser parser = new MethodParser(new BufferedReader(new StringReader(src)), "t.cpp");
        // The second pass goes through reset, as CsvReportCounter does for each later file.
        for (int pass = 0; pass < 2; pass++) {
            // Reset must clear every count and all parse state, because the second pass has to
            // give exactly the rows of the first.
            if (pass == 1)
                parser.reset(new BufferedReader(new StringReader(src)), "t.cpp");
            ArrayList rows = parser.parse();
            // Three function rows come first, then one row for the whole file.
            assertEquals(4, rows.size());
            // f: one line; '?' adds one to the complexity.
            assertEquals("\"A::f\" 1 1 0 0 0 2 0", row((CountRow) rows.get(0)));
            // g: lines 10-23; case 1 and case 3 (not the empty case 2, nor default), do and '&&'.
            assertEquals("\"g\" 14 12 1 0 1 5 1", row((CountRow) rows.get(1)));
            // h: lines 24-27; the catch of the function-level try-block adds one.
            assertEquals("\"h\" 4 4 0 0 0 2 0", row((CountRow) rows.get(2)));
            // The file row comes last, with -1 for complexity and nesting; its lines add up as 19
            // code + 3 code and comment + 3 comment + 2 blank = 27.
            assertEquals("null 27 19 3 3 2 -1 -1", row((CountRow) rows.get(3)));
        }
    }

    /**
     * The timeout turns a parse that never leaves a cut-off body into a failure instead of a hung
     * run.
     */
    @Test(timeout = 10000)
    public void parseEndsAtEofInsideBodyAndSkipsAnonymousScope() {
        // A file cut off inside a condition, or after a case label, still gives its rows.
        String[] cut = { "void f() {\n  if (a", "void f() {\n  switch (x) {\n  case 1" };
        for (int i = 0; i < cut.length; i++) {
            ArrayList rows = new MethodParser(new BufferedReader(new StringReader(cut[i])),
                    "t.cpp").parse();
            assertEquals("\"f\"", ((CountRow) rows.get(0)).getName());
        }
        // An anonymous struct adds no name to the methods that follow it.
        ArrayList rows = new MethodParser(new BufferedReader(new StringReader("class A {\n"
                + "  struct { int a; } s;\n  int g() { return 1; }\n};\n")), "t.cpp").parse();
        assertEquals("\"A::g\"", ((CountRow) rows.get(0)).getName());
    }

    @Test
    public void tokensAndLineClasses() throws Exception {
        Lexer lexer = new Lexer(new StringReader("#define M(a) \\\n  f(a)\n/* one\n\n"
                + "   two */ char *s = \"// /* '\";\n\nx>>=y"));
        // The preprocessor line and its continuation give no tokens and are code lines.
        Token t = lexer.scan();
        assertEquals(TokenType.CHAR, t.type);
        // Position 5 is the line where char starts, just after the block comment closes.
        assertEquals(5, t.position);
        assertEquals("2 0 2 0", lexer.codeLines() + " " + lexer.codeAndCommentLines() + " "
                + lexer.commentLines() + " " + lexer.blankLines());
        String text = "";
        while ((t = lexer.scan()).type != TokenType.EOF)
            text += t.type + ":" + t.text + " ";
        // ">>=" comes out as GT followed by GTEQ, since no three-character token is expected.
        assertEquals("MULT:* ID:s EQ:= STRING:\"// /* '\" SEMICOLON:; "
                + "ID:x GT:> GTEQ:>= ID:y ", text);
        // Line 5 is code and comment, the string's markers start no comment; the last line
        // has no newline and still counts.
        assertEquals("3 1 2 1", lexer.codeLines() + " " + lexer.codeAndCommentLines() + " "
                + lexer.commentLines() + " " + lexer.blankLines());
        // Scanning past the end keeps returning EOF.
        assertEquals(TokenType.EOF, lexer.scan().type);
    }
}
