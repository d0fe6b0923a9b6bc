/*
 * Counts a directory by walking its entries, giving each recognised file to the counter from
 * AppSettings.createCounter and, when recursive, each sub-directory to a nested DirectoryCounter.
 * Every counted child's totals are summed into this object, and its own row is written after all
 * children's rows.
 */
package linecounter;

import java.io.File;
import java.io.IOException;

public class DirectoryCounter extends FileStats {
	private boolean recursive;

	public DirectoryCounter(File file, boolean recursive) {
		super(file);
		this.recursive = recursive;
		language = "Dir";
	}

	@Override
	public void count(LoCCounter parent) throws IOException {
		FileStats child;
		File[] kids = file.listFiles();
		// A directory that cannot be read lists nothing and counts as empty.
		if (kids == null)
			kids = new File[0];

		for (File kid : kids) {
			if (kid.isDirectory()) {
				if (!recursive) {
					// Without recursion a sub-directory gets a bare "Dir" row and counts as
					// processed, but is not entered.
					parent.getWriter().write(
							kid.getCanonicalPath() + ", " + "Dir");
					parent.getWriter().newLine();
					parent.incrementProcessed();
					continue;
				} else {
					child = new DirectoryCounter(kid, recursive);
				}
			} else {
				// Unrecognised file types get an "Unknown" row and add no lines to the totals.
				child = AppSettings.createCounter(kid);
				if (child == null) {
					parent.getWriter().write(
							kid.getCanonicalPath() + ", " + "Unknown");
					parent.getWriter().newLine();
					parent.incrementProcessed();
					continue;
				}
				parent.incrementSourceFiles();
			}
			child.count(parent);
			commentLines += child.getCommentLines();
			codeAndCommentLines += child.getCodeAndCommentLines();
			codeLines += child.getCodeLines();
			blankLines += child.getBlankLines();

		}
		parent.writeRow(this);
	}
}
