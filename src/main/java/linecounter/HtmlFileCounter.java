package linecounter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *
 * This class counts the lines of source code in a single HTML file.
 * These files consist of HTML markup and optional script blocks.
 * The lines of HTML markup are counted as code lines, and any script blocks 
 * are sent to SourceFileCounters and their line counts are added to the result.
 * In cases where the embedded script block is using VBScript, a VbFileCounter is 
 * used instead.
 * 
 * Token values returned by the tokenizer: -1 is the end of the file, 10 is an
 * end of line.
 *
 */
public class HtmlFileCounter extends FileStats {
  /**
   * Same token scheme as the JSP counter, without JSP blocks or custom tags.
   */
  HtmlTokenizer tokenizer;
  int token;
  /**
   * Set to indicate that we are continuing a comment from the previous line.
   */
  boolean inComment;
  /**
   * Set to indicate that the current line has code.
   */
  boolean lineHasCode;
  
 
 /**
 * Constructs a HtmlFileCounter for the specified file and initializes the base 
 * class data fields.
 *
 * @param htmlFile
 *    A java.io.File object for the file to be counted.
 * @param languageName
 *    The value identifying the language.
 * @exception FileNotFoundException
 *    Indicates the HTML file could not be found 
 */
  public HtmlFileCounter(File htmlFile, String languageName)
    throws FileNotFoundException {
    super(htmlFile);
    inComment = false;
    lineHasCode = false;
    language = languageName;
    tokenizer = new HtmlTokenizer(htmlFile);
  } // end of HtmlFileCounter constructor

  
  /**
   * Skip the HTML block comment from the current token. The comment ends with
   * the token value TOKEN_HTML_COMMENT_END. When this method exits, the current token is the one
   * following the end of the comment, or -1 if the end of the file is reached.
   *
   * @exception IOException
   *    Indicates a fatal I/O error when reading the file.
   */
  private void skipDelimitedComment() throws IOException {
    // The opening token has no text, so reading starts inside the comment, and the line holding it
    // has a comment.
    inComment = true;
    token = tokenizer.nextToken();
    while ((token != HtmlTokenizer.TOKEN_EOF) && 
           (token != HtmlTokenizer.TOKEN_HTML_COMMENT_END)) {
      switch(token) {
      // This case has no break; as the only case, control still leaves the switch.
      case (10): 
        if (lineHasCode) {
          // A code line that the comment reaches counts as code and comment.
          if (inComment) {
              codeAndCommentLines++;
          } else {
            codeLines++;
          }
          lineHasCode = false;
        } else {
          commentLines++;
        }
      } // end of switch
      token = tokenizer.nextToken();
    } // end of while
    if (token == HtmlTokenizer.TOKEN_HTML_COMMENT_END) {
      // The line with the closing delimiter is later tallied as containing a comment.
      inComment = true;
      token = tokenizer.nextToken();
    }
  } // end of skipDelimitedComment

  
  /**
   * Counts lines of HTML plain text and updates the line counts for the object.
   *
   * On entry, the current token should be the beginning of a plain-text region.
   * Counting stops at the end of the file, or at the start of a block comment
   * (TOKEN_HTML_COMMENT_START) or a script block (TOKEN_SCRIPT_START).
   *
   * @exception IOException
   *    Indicates a fatal I/O error occurred when reading the source file.
   */
  private void countPlainLines() throws IOException {
    // The entry token was read by count() and must be counted first.
    if (token == 10) {
      if (lineHasCode) {
        if (inComment) {
          codeAndCommentLines++;
        } else {
          codeLines++;
        }
      } else {
        if (inComment) {
          commentLines++;
        } else {
          blankLines++;
        }
      }
      // start a new line
      lineHasCode = false;
      inComment = false;
    } else {
      lineHasCode = true;
    }
    token = tokenizer.nextToken();
    // Unlike the JSP text counter, this loop takes any token except the comment and script starts,
    // so all other markup stays here.
    while ((token != HtmlTokenizer.TOKEN_EOF) && 
           (token != HtmlTokenizer.TOKEN_HTML_COMMENT_START) && 
           (token != HtmlTokenizer.TOKEN_SCRIPT_START)) {
      if (token == 10) {
        // we have reached the EOL token
        if (lineHasCode) {
          if (inComment) {
            codeAndCommentLines++;
          }
          else {
            codeLines++;
          }
        } else {
          if (inComment) {
            commentLines++;
          }
          else {
            blankLines++;
          }
        }
        inComment = false;
        lineHasCode = false;
      } else {
          // Any non-newline token, markup included, makes the line a code line.
          lineHasCode = true;
      }
      token = tokenizer.nextToken();
    }
  } // end of countPlainLines()

  
  /**
   * Counts lines in HTML embedded script blocks. We dump the text to
   * a String buffer and then pass it to a SourceFileCounter (or a 
   * VbFileCounter for VBScript) for counting.
   * 
   * On entry, the current token should be the start of the script block (TOKEN_SCRIPT_START).
   * The start tag is scanned up to its closing '>'. The script text is then
   * accumulated in a scratch String buffer and counted. On exit, the current 
   * token is the one following the end of the block (TOKEN_SCRIPT_END), or -1 if the end
   * of the file is reached.
   *
   * @exception IOException
   *    Indicates an I/O error occurred when reading the source file.
   */
  private void countScriptBlock() throws IOException {
    // for the text buffer
    StringBuffer scratch;
    // is the embedded script written in VBScript?
    boolean isVbScript = false;
    // set when the current line of the start tag has text or markup
    boolean firstLine = true;
    
      // The buffer first holds the start tag to test for VBScript, then the script body.
      scratch = new StringBuffer(100);
    char lastCharacter = '\0';
    // first check for EOF
    token = tokenizer.nextToken();
    if (token != HtmlTokenizer.TOKEN_EOF) {
      // Testing the last character of each lexeme finds the '>' that closes the start tag.
      lastCharacter = tokenizer.lexeme.charAt(tokenizer.lexeme.length() - 1);
    }
    // scan the start block tag to see if the script uses VBScript
    while ((token != HtmlTokenizer.TOKEN_EOF) && (lastCharacter != '>')) {
      scratch.append(tokenizer.lexeme);
      if ((token == HtmlTokenizer.TOKEN_OTHER) || (token == HtmlTokenizer.TOKEN_WORD)) {
        firstLine = true;
      }
      if (token == 10) {
        if (firstLine) {
          // Only the first end of line after some tag text counts as code; later bare ones count
          // as blank.
          firstLine = false;
          if (inComment) {
            codeAndCommentLines++;
            inComment = false;
          } else {
            codeLines++;
          }
        } else {
          blankLines++;
        }
      }
      token = tokenizer.nextToken();
      if (token != HtmlTokenizer.TOKEN_EOF) {
        lastCharacter = tokenizer.lexeme.charAt(tokenizer.lexeme.length() - 1);
      }
    }
    
    // populate scratch buffer with embedded script block
    if (lastCharacter == '>') {
      // build scratch buffer
      if (scratch.toString().toLowerCase().contains("vbscript")) {
          // A case-insensitive "vbscript" anywhere in the start tag chooses the VB counter.
          isVbScript = true;
      }
      scratch.delete(0, scratch.length());
      token = tokenizer.nextToken();
      while ((token != HtmlTokenizer.TOKEN_EOF) && 
             (token != HtmlTokenizer.TOKEN_SCRIPT_END)) {
        scratch.append(tokenizer.lexeme);
        token = tokenizer.nextToken();
      }

      // process the contents of the scratch buffer
      FileStats scriptPage;
      if (isVbScript) {
          scriptPage = new VbFileCounter(scratch.toString());
      } else {
          scriptPage = new SourceFileCounter(scratch.toString());
      }
      // The nested counter gets a null controller and is only used for its totals.
      scriptPage.count(null);
      codeLines += scriptPage.getCodeLines();
      commentLines += scriptPage.getCommentLines();
      codeAndCommentLines += scriptPage.getCodeAndCommentLines();
      blankLines += scriptPage.getBlankLines();
      
      if (token == HtmlTokenizer.TOKEN_SCRIPT_END) {
        // for the newline that comes after the block tag
        lineHasCode = true;
        token = tokenizer.nextToken();
      } 
    } // end of checking token EOF
  } // end of countScriptBlock


  /**
 * Counts the lines of plain text and comments and scripts in an HTML file. A token value is read from
 * the tokenizer. HTML block comments are skipped. countScriptBlock() is 
 * called to count the lines in an embedded script block. countPlainLines() 
 * counts all other text, including blank lines. On completion of the count,
 * the results are passed to the counter.
 *
 * @param masterController
 *    The LoCCounter that receives the results.
 * @exception IOException
 *    Indicates an I/O failure occurred when reading the source file.
 *
 */
  public void count(LoCCounter masterController) throws IOException {
    token = tokenizer.nextToken();
    while (token != HtmlTokenizer.TOKEN_EOF) {
      switch (token) {
        // HTML block comment
        case HtmlTokenizer.TOKEN_HTML_COMMENT_START :
          skipDelimitedComment();
          break;
        
        // markup with HTML Script tags
        case HtmlTokenizer.TOKEN_SCRIPT_START :
          countScriptBlock();
          break;
  
        // text or miscellaneous markup
        default :
          // countPlainLines() always reads at least one token, so the loop moves on.
          countPlainLines();
      } // end of switch
    } // end of while 

    // finish last lexical token
    if (lineHasCode) {
      if (inComment) {
        codeAndCommentLines++;
      } else {
        codeLines++;
      }
    } else {
      if (inComment) {
        commentLines++;
      } else {
        blankLines++;
      }
    }
    // write the accumulated tallies
    masterController.writeRow(this);
  } // end of Count
} // end of HtmlFileCounter class
