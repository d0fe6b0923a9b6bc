package linecounter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *
 * This class counts the lines of source code in a single JSP (Java Server Pages) file.
 * These files consist of HTML markup, optional JSP scriptlets that are
 * written in Java, and "custom tags" that are also written in Java.
 * The lines of HTML markup are counted as code lines, and any scriptlets and 
 * tags are sent to SourceFileCounters and their line counts are added to the result.
 * In cases where the embedded script block is using VBScript, a VbFileCounter is 
 * used instead.
 * 
 * Token values returned by the tokenizer: -1 is the end of the file, 10 is an
 * end of line.
 *
 */
public class JspFileCounter extends FileStats {
  /**
   * The tokenizer is read sequentially; every helper leaves the next unprocessed token in token,
   * so count() never reads ahead on its own.
   */
  HtmlTokenizer tokenizer;
  /**
   * Holds the token the current helper stopped on; count() dispatches on it without fetching
   * another.
   */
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
 * Constructs a JspFileCounter for the specified file and initializes the base 
 * class data fields.
 *
 * @param jspFile
 *    A java.io.File object for the file to be counted.
 * @param languageName
 *    The value identifying the language.
 * @exception FileNotFoundException
 *    Indicates the JSP file could not be found 
 */
  public JspFileCounter(File jspFile, String languageName)
    throws FileNotFoundException {
    super(jspFile);
    inComment = false;
    lineHasCode = false;
    language = languageName;
    tokenizer = new HtmlTokenizer(jspFile);
  } // end of JspFileCounter constructor

  
  /**
   * Skip the HTML block comment from the current token. The comment ends with
   * the token value TOKEN_HTML_COMMENT_END. When this method exits, the current token is the one
   * following the end of the comment, or -1 if the end of the file is reached.
   *
   * @exception IOException
   *    Indicates a fatal I/O error when reading the file.
   */
  private void skipDelimitedComment() throws IOException {
    // The opening comment token carries no text, so reading starts with the first token inside the
    // comment.
    token = tokenizer.nextToken();
    while ((token != HtmlTokenizer.TOKEN_EOF) && 
           (token != HtmlTokenizer.TOKEN_HTML_COMMENT_END)) {
      switch(token) {
      // This case has no break; it is the last case, so control still leaves the switch correctly.
      case (10): 
        // A line that held code before the comment opened counts as code and comment; any later
        // line inside the comment counts as comment only.
        if (lineHasCode) {
          lineHasCode = false;
          codeAndCommentLines++;
        } else {
          commentLines++;
        }
      } // end of switch
      token = tokenizer.nextToken();
    } // end of while
    if (token == HtmlTokenizer.TOKEN_HTML_COMMENT_END) {
      // The line holding the closing delimiter is still part of the comment, so countTextToken()
      // tallies it as a comment line when it reaches the end of line.
      inComment = true;
      token = tokenizer.nextToken();
    }
  } // end of skipDelimitedComment

  
  /**
   * Skip a JSP delimited block comment from the current token. Block comments are
   * delimited by the token values TOKEN_JSP_COMMENT_START and TOKEN_JSP_COMMENT_END. The tokenizer
   * should be correctly positioned to skip the comment when this method is entered.
   * When the method exits, the current token is the one following the end of 
   * the block. If the end of the file is reached without seeing the end of the
   * block, the current token is set to -1 and the method returns.
   *
   * @exception IOException
   *    Indicates a fatal error occurred when reading the source file.
   */
  private void skipDelimitedBlock() throws IOException {
    // Same scheme as the HTML comment, but the block ends only at TOKEN_JSP_COMMENT_END; a
    // TOKEN_HTML_COMMENT_END inside is treated as ordinary comment text.
    token = tokenizer.nextToken();
    while ((token != HtmlTokenizer.TOKEN_EOF) && 
           (token != HtmlTokenizer.TOKEN_JSP_COMMENT_END)) {
      switch(token) {
      case (10): 
        if (lineHasCode) {
          lineHasCode = false;
          codeAndCommentLines++;
        } else {
          commentLines++;
        }
        break;
      } // end of switch
      token = tokenizer.nextToken();
    } // end of while
    if (token == HtmlTokenizer.TOKEN_JSP_COMMENT_END) {
      // The rest of the line after the closing delimiter is tallied with the comment flag set.
      inComment = true;
      token = tokenizer.nextToken();
    }
  } // end of skipDelimitedBlock

  
  /**
   * Counts lines of HTML text and updates the line counts for the object.
   * Text and markup tokens (TOKEN_OTHER and TOKEN_WORD) are counted as code, and
   * end of line tokens complete the count of the current line.
   *
   * @exception IOException
   *    Indicates a fatal I/O error occurred when reading the source file.
   */
  private void countTextToken() throws IOException {
    // The entry token was already read by count() and must be counted before reading on, or the
    // first token of each text run would be lost.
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
      // Clearing both flags at each end of line keeps a comment or code mark from leaking into the
      // next line.
      inComment = false;
    } else {
      lineHasCode = true;
    }
    token = tokenizer.nextToken();
    // Only plain text, markup and end of line stay here; any other token, including -1, is left
    // for count() to dispatch.
    while ((token == HtmlTokenizer.TOKEN_OTHER) || 
           (token == 10) ||
           (token == HtmlTokenizer.TOKEN_WORD)) {
      if ((token == HtmlTokenizer.TOKEN_OTHER) || 
          (token == HtmlTokenizer.TOKEN_WORD)) {
        lineHasCode = true;
      } else {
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
      }
      token = tokenizer.nextToken();
    }
  } // end of countTextToken


  /**
   * Counts lines within template blocks created with custom tags. The text
   * of the block is passed to a SourceFileCounter and its counts are added
   * to the result.
   * 
   * On entry, the current token should be the start of the template block (TOKEN_JSP_START).
   * On exit, the current token is the one following the end of the block (TOKEN_JSP_END),
   * or -1 if the end of the file is reached.
   *
   * @exception IOException
   *    Indicates a fatal I/O error occurred when reading the source file.
   */
  private void countTemplateBlock() throws IOException {
    StringBuffer templateText;
    templateText = new StringBuffer(100);
    // The opening tag token is not added to the buffer, so only the body is counted.
    token = tokenizer.nextToken();
    while ((token != HtmlTokenizer.TOKEN_EOF) && 
           (token != HtmlTokenizer.TOKEN_JSP_END)) {
      // Lexemes are joined unchanged, newlines included, so the nested counter sees the original
      // line breaks.
      templateText.append(tokenizer.lexeme);
      token = tokenizer.nextToken();
    }
    
    // use the SourceFileCounter class from the template block
    FileStats templateScript = new SourceFileCounter(templateText.toString());
    // A null controller is passed because the string-based counter is expected not to write a row;
    // only its totals are merged here.
    templateScript.count(null);
    codeLines += templateScript.getCodeLines();
    commentLines += templateScript.getCommentLines();
    codeAndCommentLines += templateScript.getCodeAndCommentLines();
    blankLines += templateScript.getBlankLines();
    
    // At end of file the closing tag was never seen and lineHasCode keeps whatever value it had
    // before the block.
    if (token == HtmlTokenizer.TOKEN_JSP_END) {
      // newline comes after the tag
      lineHasCode = true;
      token = tokenizer.nextToken();
    }
  } // end of countTemplateBlock

  
  /**
   * Counts lines in JSP embedded script blocks. We dump the text to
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
    
    // The same buffer holds first the start tag, to test for VBScript, then the script body.
    scratch = new StringBuffer(100);
    char lastCharacter = '\0';
    // first check for EOF
    token = tokenizer.nextToken();
    // The last character of each lexeme shows whether the start tag has reached its closing '>'.
    if (token != HtmlTokenizer.TOKEN_EOF)
      lastCharacter = tokenizer.lexeme.charAt(tokenizer.lexeme.length() - 1);
    // scan the start block tag to see if the script uses VBScript
    while ((token != HtmlTokenizer.TOKEN_EOF) && (lastCharacter != '>')) {
      scratch.append(tokenizer.lexeme);
      if ((token == HtmlTokenizer.TOKEN_OTHER) || (token == HtmlTokenizer.TOKEN_WORD)) {
        // Any text or markup marks the current tag line as non-blank again, so its end of line
        // counts as code.
        firstLine = true;
      }
      if (token == 10) {
        if (firstLine) {
          // Only the first end of line after some tag text counts as code; further bare ends of
          // line count as blank.
          firstLine = false;
          if (inComment) {
            codeAndCommentLines++;
            // A comment that reached into the tag line ends with that line.
            inComment = false;
          } else {
            codeLines++;
          }
        } else {
          blankLines++;
        }
      }
      token = tokenizer.nextToken();
      if (token != HtmlTokenizer.TOKEN_EOF)
        lastCharacter = tokenizer.lexeme.charAt(tokenizer.lexeme.length() - 1);
    }
    
    // populate scratch buffer with embedded script block
    if (lastCharacter == '>') {
      // build scratch buffer
      if (scratch.toString().toLowerCase().contains("vbscript")) {
          // A case-insensitive "vbscript" anywhere in the start tag selects the VB counter;
          // otherwise the body goes to SourceFileCounter.
          isVbScript = true;
      }
      // The tag text is discarded so the body counter sees only the script.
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
      // Null is passed for the controller, so the nested counter only accumulates totals for the
      // merge below.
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
 * Counts the lines of code and comments in a JSP file. A token value is read from
 * the tokenizer. HTML block comments and JSP delimited blocks are skipped.
 * countScriptBlock() is called to count the lines in an embedded script block.
 * countTemplateBlock() is used to count a block delimited by custom tags.
 * countTextToken() counts all other text, including blank lines. On completion
 * of the count, the results are passed to the counter.
 *
 * @param masterController
 *    The LoCCounter that receives the results.
 * @exception IOException
 *    Indicates an I/O failure occurred when reading the source file.
 *
 */
  public void count(LoCCounter masterController) throws IOException {
    // Each helper returns with token already holding the next unprocessed token, so this is the
    // only read before the loop.
    token = tokenizer.nextToken();
    while (token != HtmlTokenizer.TOKEN_EOF) {
      switch (token) {
        // HTML block comment
        case HtmlTokenizer.TOKEN_HTML_COMMENT_START :
          skipDelimitedComment();
          break;

        // JSP delimited block
        case HtmlTokenizer.TOKEN_JSP_COMMENT_START :
          skipDelimitedBlock();
          break;
        
        // markup with HTML Script tags
        case HtmlTokenizer.TOKEN_SCRIPT_START :
          countScriptBlock();
          break;
          
        // markup with custom tags (user-defined)
        case HtmlTokenizer.TOKEN_JSP_START :
          countTemplateBlock();
          break;
  
        // text or miscellaneous markup
        default :
          // countTextToken() advances at least one token, so the loop cannot stall on an unknown
          // token value.
          countTextToken();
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
} // end of JspFileCounter class
