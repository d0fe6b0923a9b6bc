package linecounter;

/**
 * One row of a detailed report: the line counts, complexity and nesting depth of a function, or
 * of a whole file when the name is null. Filled by the parsers and written by CsvReportCounter.
 */
public class CountRow {
	private String name;

	private int totalLines, codeLines, codeAndCommentLines, commentLines, blankLines, percent;

	private int complexity, nestingDepth;

	/**
	 * A null name marks the whole-file row; every count stays 0 until the setters are called.
	 */
	public CountRow(String name) {
		this.name = name;
	}

	/**
	 * Sets the line counts in report column order; percent is the comment share of non-blank
	 * lines, or -1 when there are none.
	 */
	public void setLines(int total, int code, int codeAndComment, int comment, int blank,
			int percent) {
		this.totalLines = total;
		this.codeLines = code;
		this.codeAndCommentLines = codeAndComment;
		this.commentLines = comment;
		this.blankLines = blank;
		this.percent = percent;
	}

	/**
	 * Set apart from the line counts, so a row never given them reports 0 for both.
	 */
	public void setComplexity(int complexity, int nestingDepth) {
		this.complexity = complexity;
		this.nestingDepth = nestingDepth;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the row's total line count, written in the report's Total Lines column.
	 */
	public int getTotalLines() {
		return totalLines;
	}

	public int getCodeLines() {
		return codeLines;
	}

	public int getCodeAndCommentLines() {
		return codeAndCommentLines;
	}

	public int getCommentLines() {
		return commentLines;
	}

	public int getBlankLines() {
		return blankLines;
	}

	/**
	 * Returned as stored, including -1 for a row with no non-blank lines.
	 */
	public int getPercent() {
		return percent;
	}

	public int getComplexity() {
		return complexity;
	}

	public int getNestingDepth() {
		return nestingDepth;
	}
}
