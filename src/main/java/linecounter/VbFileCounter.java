package linecounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 *
 * This class contains a finite state machine for counting lines of source code,
 * comments and blanks in a VB file. It tracks the number of code lines, the
 * number of comment lines, the number that have code and comments, and blank
 * lines. A line can be both a code and a comment line if it has comments following
 * a line of code. The count totals are stored by the base class, FileStats.
 * 
 * Comments in VB are preceeded by apostrophes (').
 *
 */
public class VbFileCounter extends FileStats {
  
  /**
   * A code line is currently being processed.
   *
   */
  private static final int STATE_CODE = 0;

  /**
   * An apostrophe comment was found, so the rest of the line is skipped.
   *
   */
  private static final int STATE_COMMENT = 1;

  /**
   * Used to read a string stored in memory rather than a file.
   */
  private String source = null;
  
  /**
 * Constructs a VbFileCounter for the specified file and initializes the base
 * class data fields.
 *
 * @param vbFile
 *    A java.io.File object for the file to be counted.
 * @param languageName
 *    The value identifying the language.
 */
  public VbFileCounter(File vbFile, String languageName) {
    super(vbFile);
    language = languageName;
  } // end of VbFileCounter constructor

  // package local constructor for JSP "script" content
  VbFileCounter(String scriptContent) {
    // No file; the text comes from the source string and count() writes no row.
    super(null);
    source = scriptContent;
  }

  /**
   * Counts the lines of code, comments and blank lines, and adds the values to 
   * each of the subcategories stored in this instance of the class.
   * 
   * Using a simple finite-state machine, the characters are read one by one until
   * the end of the input is reached. An apostrophe in the CODE state, outside a
   * double-quoted string, switches to the COMMENT state and marks the line as
   * having a comment; any other
   * non-whitespace character marks the line as having code. Each EOL character
   * completes the count of the line and restores the CODE state. When counting a
   * file, the last line is also counted and the results are passed to the counter.
   * 
   * @throws IOException
   */
  public void count(LoCCounter masterController) throws IOException {
    int character;
    int state = STATE_CODE;
    boolean hasComment = false;
    boolean hasCode = false;
    // set inside a double-quoted string, where an apostrophe starts no comment
    boolean inString = false;
    Reader sourceReader = null;
    
    // When file is null, source must be set through the string constructor.
    if (file != null) {
        sourceReader = new BufferedReader(new FileReader(file));
    } else {
        sourceReader = new StringReader(source);
        // Starting with hasCode set makes the first script line count as code even when it is
        // blank or only a comment.
        hasCode = true;                     // treat the script source as a line of code
    }
    
    while ((character = sourceReader.read()) != -1) {
      switch (state) {
        case STATE_CODE:
          // Whitespace never sets code or comment, so a line holding only spaces counts as blank.
          if (!Character.isWhitespace(character)) {
            if (character == '"') {
              inString = !inString;
            }
            if (character == '\'' && !inString) {
              state = STATE_COMMENT;
              hasComment = true;
            } else if (!hasCode) {
                hasCode = true;
            }
          }
          break;
        
        case STATE_COMMENT:
            break;
      } // end of switch(state)
      
      // The newline test runs in every state, so a comment always ends at end of line.
      if (character == '\n') {
        if (hasCode) {
          if (hasComment) {
            codeAndCommentLines++;
          } else {
            codeLines++;
          }
        } else {
          if (hasComment) {
            commentLines++;
          } else {
            blankLines++;
          }
        }
        // intialize for next line
        hasCode = false;
        hasComment = false;
        inString = false;
        state = STATE_CODE; // comments are restricted to a single line (no multi-line)
      }
    } // end of while
    sourceReader.close();
    
    // Only file mode counts the final unterminated line and reports, which fits the null
    // controller from embedded callers.
    if (file != null) {
        // the current line has to be counted
        if (hasCode) {
          if (hasComment) {
            codeAndCommentLines++;
          } else {
            codeLines++;
          }
        } else {
          if (hasComment) {
            commentLines++;
          } else {
            blankLines++;
          }
        }
        // write out the counts 
        masterController.writeRow(this);
    }
  } // end of Count
} // end of VbFileCounter class
