package linecounter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import lexer.JavaCounter;
import siv.lexer.MethodParser;
import vb.syntax.ParserContext;

/**
 *
 * This class counts lines of source code in the specified file using parsers to 
 * make the determination for C++, Java and VB. Resulting counts 
 * for each function or method are written to a CSV file 
 * which can be opened with Excel.
 *
 */
public class CsvReportCounter extends FileStats {

    /**
     * The parsers are static and reused across instances and files; calls from more than one
     * thread would share their state.
     */
    static MethodParser cppParser = null;
    static JavaCounter javaParser = null;
    static ParserContext vbParser = null;
    ArrayList results = null;
    
    // constructor sets up the language member variable
    public CsvReportCounter(File listedFile, String languageName) {
        super(listedFile);
        language = languageName;
    }

    @Override
    /**
     * Counts the lines of code, comments, blanks and complexity of each method
     * for the specified file and writes the results to the LoCCounter output stream.
     * The order of columns written by this code is as follows:
     * 
     * full path, language, name, total lines, lines of code,
     * lines of code and comment, lines of comment, blank lines, percentage,
     * complexity, nesting depth.
     */
    public void count(LoCCounter masterController) throws IOException {
        
        // Name, total lines, percent, complexity and nesting come from parser rows; file totals
        // come from the row with a null name.
        CountRow row = null;

        // get the full path
        String canonicalPath = file.getCanonicalPath();
        String outputLine;
        // write to the counter's output stream
        BufferedWriter writer = masterController.getWriter();

        // create the method parser from the tokenizer, pass the buffer to that
        if (language.equals("C++")) {
            // The reader is handed to the parser and is not closed here.
            BufferedReader in = new BufferedReader(new FileReader(file));
            // reuse the existing parser if possible
            if (cppParser == null) {
                cppParser = new MethodParser(in, file.getCanonicalPath());
            } else {
                cppParser.reset(in, file.getCanonicalPath());
            }
            results = cppParser.parse();
        } else if (language.equals("Java")) {
            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
            // reuse the existing parser if possible
            if (javaParser == null) {
                javaParser = new JavaCounter(stream);
            } else {
                // reInit is called on the class, not the instance, so the Java parser's state is
                // static.
                JavaCounter.reInit(stream);
            }
            results = javaParser.parse(file.getCanonicalPath());
        } else if (language.equals("VB")) {
            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
            // reuse the existing parser if possible
            if (vbParser == null) {
                vbParser = new ParserContext(stream);
            } else {
                vbParser.reInit(stream);
            }
            // Any other language leaves results as it was before: null on first use, which fails
            // below, or a previous file's rows.
            results = vbParser.parse(file.getCanonicalPath());
        }

        // get the results of parser, write to the output stream
        for (Iterator i = results.iterator(); i.hasNext();) {
            row = (CountRow)i.next();
            // A null name marks the file total row; it replaces the counts instead of adding to
            // them and is not written as a CSV line.
            if (row.getName() == null) {
                // store the totals in this class object (just like file totals)
                codeLines = row.getCodeLines();
                commentLines = row.getCommentLines();
                codeAndCommentLines = row.getCodeAndCommentLines();
                blankLines = row.getBlankLines();
            } else {
                outputLine = canonicalPath
                        + "," + language
                        + "," + row.getName()
                        + "," + row.getTotalLines()
                        + "," + row.getCodeLines()
                        + "," + row.getCodeAndCommentLines()
                        + "," + row.getCommentLines()
                        + "," + row.getBlankLines()
                        + ",";
                // the percentage is only written when it is not negative
                if (row.getPercent() >= 0) {
                    outputLine = outputLine + row.getPercent() + "%";
                }
                
                outputLine = outputLine
                        + "," + row.getComplexity()
                        + "," + row.getNestingDepth();
                // write the row 
                writer.write(outputLine);
                writer.newLine();
            }
        }
        
        // accumulate the counts for our file totals
        masterController.writeRow(this);
        
    } // end of count()
} // end of CsvReportCounter class
