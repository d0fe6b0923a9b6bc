package linecounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * <p>Title: SQL Counter</p>
 * <p>Description: This class counts the lines of SQL code, classifying
 * them as comment lines, lines with comment and code and lines
 * with pure code. Comments can be either block-style or single-line.</p>
 * <p>Block style comments are C-style(<code>/* * / </code>) and line style comments
 * begin with <code>--</code></p>
 * <p>Note that Block comments do not support nesting.</p>
 */
public class SqlCounter extends FileStats {
  //Initialize State constants
  private static final int STATE_START = 0;
  private static final int STATE_SLASH = 1;
  private static final int STATE_DASH = 2;
  private static final int STATE_BLOCK_COMMENT = 3;
  private static final int STATE_BLOCK_END = 4;
  private static final int STATE_LINE_COMMENT = 5;

  public SqlCounter(File file, String language) {
    super(file);
    this.language = language;
  }

  /* Line count algorithm:
   * Condition: Line has code, but is not blank
   *   AND
   *   Line has comment - Block or single-line
   * Result: 1 Code-and-Comment line
   *
   * Condition: Line has code, but is not blank
   *   AND
   *   Line does not have comment
   * Result: 1 Code line
   *
   * Condition: Line does not have code and is blank
   *   AND
   *   Line has comment - Block or single-line
   * Result: 1 Comment line
   *
   * Condition: Line does not have code and is blank
   * Result: 1 Blank Line
   */
  public void count(LoCCounter mainApp) throws IOException {
    // States: START, SLASH, DASH, BLOCK_START, BLOCK_END
    int currentState = STATE_START, currentChar;
    // Flags indicating the presence of code, comment
    boolean hasLineComment = false,
            hasCode = false,
            inBlockComment = false;
    // FileReader uses the platform default charset; multi-byte input is read as decoded
    // characters.
    BufferedReader reader = new BufferedReader(new FileReader(file));
    // Loop till end of file
    while((currentChar = reader.read()) != -1) {
      // Process according to state
      switch(currentState) {
        case STATE_START:
          // Whitespace never marks a line as code, so a line of only spaces counts as blank.
          if(Character.isWhitespace(currentChar)) break;
          else if(currentChar == '/') {
            currentState = STATE_SLASH;
            break;
          } else if(currentChar == '-') {
            currentState = STATE_DASH;
            break;
          }
          if(!hasCode) hasCode = true;
          break;
        case STATE_SLASH:
          if (currentChar == '*') { // Start of comment
            currentState = STATE_BLOCK_COMMENT;
            inBlockComment = true;
          } else if(currentChar == '-') { // The slash was code
            if(!hasCode) hasCode = true;
            currentState = STATE_DASH;
          } else {
            // currentChar is neither * nor -
            if(!hasCode) hasCode = true;
            currentState = STATE_START;
          }
          break;
        case STATE_DASH:
          if(currentChar == '-') { // Begins comment
            currentState = STATE_LINE_COMMENT;
            hasLineComment = true;
          } else if(currentChar == '/') { // The dash was code
            if(!hasCode) hasCode = true;
            currentState = STATE_SLASH;
          } else {
            // currentChar is neither - nor /
            if(!hasCode) hasCode = true;
            currentState = STATE_START;
          }
          break;
        case STATE_BLOCK_COMMENT:
          if(currentChar == '*') // Possible end of comment
            currentState = STATE_BLOCK_END;
          break;
        case STATE_BLOCK_END:
          if(currentChar == '/') {
            // A line where a block comment closes counts as commented, even when the comment
            // opened on an earlier line.
            hasLineComment = true;
            //END COMMENT
            inBlockComment = false;
            currentState = STATE_START;
          } else if(currentChar != '*') {
            currentState = STATE_BLOCK_COMMENT;
          } // currentChar is a * --> Stay in same state
          break;
      } // Switch ends
      // Classification runs after the newline character passes through the state machine, so a
      // pending slash or dash is dropped at end of line.
      if(currentChar == '\n') {
        if(hasCode) { // CODE
          if(hasLineComment || inBlockComment)
            codeAndCommentLines++;
          else
            codeLines++;
        } else { // NO CODE
          if(hasLineComment || inBlockComment)
            commentLines++;
          else
            blankLines++;
        }
        hasCode = false;
        hasLineComment = false;
        // Inside a block comment the state carries over, so the comment continues on the next
        // line.
        if(!inBlockComment) // Ignore state if in block comment
          currentState = STATE_START;
      } // End of line processing
    } // End of while loop
    reader.close();
    // Process extra line at eof as well
    if(hasCode) { // CODE
      if(hasLineComment)
        codeAndCommentLines++;
      else
        codeLines++;
    } else { // NO CODE
      if(hasLineComment)
        commentLines++;
      else
        blankLines++;
    }
    mainApp.writeRow(this); // Report statistics for current file
  }

}
