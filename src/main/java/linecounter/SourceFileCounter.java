package linecounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

class SourceFileCounter extends FileStats {
	// Possible states of input.
	private static final int STATE_IDLE = 0; // non-comment state
	private static final int STATE_SLASH = 1; // slash encountered
	private static final int STATE_LINE_COMMENT = 2; // in a line comment
	private static final int STATE_BLOCK_COMMENT = 3; // in a block comment
	private static final int STATE_BLOCK_END = 4; // block end */ encountered

	private String source = null;

	SourceFileCounter(File file, String lang) {
		super(file);
		language = lang;
	}

	SourceFileCounter(String sourceStr) {
		super(null);
		source = sourceStr;
	}

	@Override
	public void count(LoCCounter parent) throws IOException {
		Reader reader;
		boolean hasCode = false;

		int state = STATE_IDLE;
		boolean hasLineComment = false;
		boolean hasBlockComment = false;

		if (file != null) {
			reader = new BufferedReader(new FileReader(file));
		} else {
			// A string source starts with its first line already marked as code.
			hasCode = true;
			reader = new StringReader(source);
		}

		int currentChar = -1;
		while ((currentChar = reader.read()) != -1) {
			switch (state) {
			case STATE_IDLE:
				if (!Character.isWhitespace(currentChar)) {
					if (currentChar == '/') {
						state = STATE_SLASH;
					} else if (!hasCode) {
						hasCode = true;
					}
				}
				break;

			case STATE_SLASH:
				if (currentChar == '/') {
					state = STATE_LINE_COMMENT;
					hasLineComment = true;
				} else if (currentChar == '*') {
					state = STATE_BLOCK_COMMENT;
					hasBlockComment = true;
				} else {
					// A slash not followed by '/' or '*', as in division, is code; the character
					// after it is not examined again.
					hasCode = true;
					state = STATE_IDLE;
				}
				break;

			case STATE_BLOCK_COMMENT:
				if (currentChar == '*') {
					state = STATE_BLOCK_END;
				}
				break;

			case STATE_BLOCK_END:
				if (currentChar == '/') {
					// Closing a block comment still marks the current line as commented through
					// hasLineComment, while clearing hasBlockComment so later lines are not.
					hasLineComment = true;
					hasBlockComment = false;
					state = STATE_IDLE;
				} else if (currentChar != '*') {
					state = STATE_BLOCK_COMMENT;
				}
				break;
			} // end switch

			if (currentChar == '\n') {
				if (hasCode) {
					if (hasLineComment || hasBlockComment) {
						codeAndCommentLines++;
					} else {
						codeLines++;
					}
				} else if (hasLineComment || hasBlockComment) {
					commentLines++;
				} else {
					blankLines++;
				}
				// reset per-line flags
				hasCode = false;
				hasLineComment = false;
				if (!hasBlockComment) {
					state = STATE_IDLE;
				}
			} // end if
		}

		reader.close();

		// Classes the text after the last newline, which no newline check above has counted.
		if (file != null) {
			if (hasCode) {
				if (hasLineComment) {
					codeAndCommentLines++;
				} else {
					codeLines++;
				}
			} else if (hasLineComment) {
				commentLines++;
			} else {
				blankLines++;
			}

			parent.writeRow(this);
		}

	}
}
