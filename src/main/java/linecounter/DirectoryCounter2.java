package linecounter;

import java.io.File;
import java.io.IOException;

/**
 * <p>Title: Directory Counter</p>
 * <p>Description: This class counts the number of files and lines
 * of each file in a directory.</p>
 */
public class DirectoryCounter2 extends FileStats {
  private boolean recursive;

  public DirectoryCounter2(File dir, boolean recursive) {
    super(dir);
    this.recursive = recursive;
    this.language = AppSettings.DIR_TYPE;
  }

  /**
   * A directory's counts are the sums of its workers, so a recursive child directory adds its
   * whole subtree.
   */
  public void count(LoCCounter mainApp) throws IOException {
    FileStats worker;
    File[] kids = file.listFiles();
    // listFiles returns null when the path is not a readable directory, which then counts as empty.
    for(File f : kids == null ? new File[0] : kids) {
      if(f.isDirectory()) {
        if(recursive) {
          //Recursive call
          worker = new DirectoryCounter2(f, recursive);
        } else {
          mainApp.getWriter().write(f.getCanonicalPath() + ", " +
                                    AppSettings.DIR_TYPE);
          mainApp.getWriter().newLine();
          mainApp.incrementProcessed();
          // In non-recursive mode, subdirectories are listed but add nothing to the counts.
          continue; // Don't add stats for directory [non-recursive]
        }
      } else {
        // Do not process unknown types
        String fileType = AppSettings.getFileType(f);
        if(fileType == null) {
          mainApp.getWriter().write(f.getCanonicalPath() + ", " +
                                    AppSettings.UNKNOWN_TYPE);
          mainApp.getWriter().newLine();
          mainApp.incrementProcessed();
          continue; // Don't add stats for unknown files
        }
        mainApp.incrementSourceFiles();
        // Files of a known type are counted by CsvReportCounter, not by the language-specific
        // counter from createCounter.
        worker = new CsvReportCounter(f, fileType);
      }
      worker.count(mainApp);
      commentLines += worker.getCommentLines();
      codeAndCommentLines += worker.getCodeAndCommentLines();
      codeLines += worker.getCodeLines();
      blankLines += worker.getBlankLines();
    }
    // The directory row is written after all its children, so nested directories appear before
    // their parents.
    mainApp.writeRow(this);
  }

}
