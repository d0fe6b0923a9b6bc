package linecounter;

import java.io.File;
import java.io.IOException;

/**
 * <p>Title: Abstract File Counter</p>
 * <p>Description: This is the abstract file counter class of the
 * application. Concrete file counter classes derive from this to
 * implement the count() method and add any private variables.</p>
 */
abstract class FileStats {
  /**
   * The four counts are disjoint, and each line of a file falls into exactly one of them.
   */
  protected int commentLines, blankLines, codeLines, codeAndCommentLines;
  protected String language;
  protected File file;

  FileStats(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }

  abstract public void count(LoCCounter counter) throws IOException;

  public String getLanguage() {
    return language;
  }

  public int getCommentLines() {
    return commentLines;
  }

  public int getCodeAndCommentLines() {
    return codeAndCommentLines;
  }

  public int getBlankLines () {
    return blankLines;
  }

  public int getCodeLines() {
    return codeLines;
  }

  /**
   * The total is their sum because the four categories never overlap.
   */
  public int getTotalLines() {
    return commentLines + blankLines + codeAndCommentLines + codeLines;
  }

}
