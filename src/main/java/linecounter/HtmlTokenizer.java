/*
 * Splits an HTML or JSP file into tokens, one per nextToken call: a newline character, words, HTML
 * and JSP comment start and end markers, script open and close tags, JSP scriptlet delimiters, and
 * TOKEN_OTHER for anything else. Whitespace other than newline is skipped. Each call runs a fresh
 * character state machine, and lexeme holds the text of the token just returned. When a partial
 * marker breaks off, the breaking character is pushed back so the next call reads it again.
 */
package linecounter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PushbackReader;

class HtmlTokenizer {

	// valid return values of nextToken
	// -----------------------------------------------
	public static final int TOKEN_HTML_COMMENT_START = 100000;

	public static final int TOKEN_HTML_COMMENT_END = 100001;

	public static final int TOKEN_JSP_COMMENT_START = 100002;

	public static final int TOKEN_JSP_COMMENT_END = 100003;

	public static final int TOKEN_SCRIPT_START = 100004;

	public static final int TOKEN_SCRIPT_END = 100005;

	public static final int TOKEN_JSP_START = 100006;

	public static final int TOKEN_JSP_END = 100007;

	public static final int TOKEN_WORD = 100008;

	public static final int TOKEN_OTHER = 100009;

	public static final int TOKEN_EOF = -1;

	/**
	 * Cleared at the start of every nextToken call, so callers must copy it before calling again.
	 */
	public StringBuffer lexeme;

	private static final int STATE_START = 0;

	private static final int STATE_TAG_OPEN = 1;

	private static final int STATE_JSP_OPEN = 2;

	private static final int STATE_JSP_COMMENT_DASH = 3;

	private static final int STATE_DECL_OPEN = 4;

	private static final int STATE_DECL_DASH = 5;

	private static final int STATE_DASH = 6;

	private static final int STATE_DASH_DASH = 7;

	private static final int STATE_DASH_DASH_PERCENT = 8;

	private static final int STATE_PERCENT = 9;

	private static final int STATE_END_TAG_OPEN = 10;

	// -----------------------------------------------------------------

	private int state;

	private File file;

	PushbackReader reader;

	public HtmlTokenizer(File file) throws FileNotFoundException {
		this.file = file;
		reader = new PushbackReader(new BufferedReader(new FileReader(file)));
		lexeme = new StringBuffer();
	}

	/**
	 * Example: "<!x" returns TOKEN_OTHER with lexeme "<!", and 'x' is read again by the next call.
	 */
	int pushBackAndReturnOther(int ch) throws IOException {
		reader.unread(ch);
		lexeme.deleteCharAt(lexeme.length() - 1);
		return TOKEN_OTHER;
	}

	int nextToken() throws IOException {
		int ch;
		int next;

		// State never carries over between calls; each token is matched from scratch.
		state = STATE_START;
		lexeme.delete(0, lexeme.length());

		while ((ch = reader.read()) != -1) {
			lexeme.append((char) ch);
			switch (state) {
			case STATE_START:
				if (Character.isWhitespace(ch)) {
					if (ch == '\n') {
						// The newline is returned as its own character value, which differs from
						// every TOKEN_ constant, so callers can count lines.
						return ch;
					}
					// just ignore other whitespace
				} else if (ch == '<') {
					state = STATE_TAG_OPEN;
				} else if (ch == '-') {
					state = STATE_DASH;
				} else if (ch == '%') {
					state = STATE_PERCENT;
				} else if (Character.isLetterOrDigit(ch)) {
					while (Character.isLetterOrDigit(next = reader.read())) {
						lexeme.append((char) next);
					}
					// The lookahead character that ended the word is left for the next call.
					reader.unread(next);
					return TOKEN_WORD;
				} else {
					return TOKEN_OTHER;
				}
				break;

			case STATE_DECL_OPEN:
				if (ch == '-') {
					state = STATE_DECL_DASH;
				} else {
					return pushBackAndReturnOther(ch);
				}
				break;

			// "<!-" has been read; a second dash completes "<!--".
			case STATE_DECL_DASH:
				if (ch == '-') {
					return TOKEN_HTML_COMMENT_START;
				} else {
					return pushBackAndReturnOther(ch);
				}

			case STATE_JSP_OPEN:
				if (ch == '-') {
					state = STATE_JSP_COMMENT_DASH;
				} else if (Character.isWhitespace(ch)) {
					// "<%" followed by whitespace starts a scriptlet; the whitespace is left
					// unread so a newline there is still returned.
					reader.unread(ch);
					lexeme.deleteCharAt(lexeme.length() - 1);
					return TOKEN_JSP_START;
				} else {
					return pushBackAndReturnOther(ch);
				}
				break;

			// "<%-" has been read; a second dash completes "<%--".
			case STATE_JSP_COMMENT_DASH:
				if (ch == '-') {
					return TOKEN_JSP_COMMENT_START;
				} else {
					return pushBackAndReturnOther(ch);
				}

			case STATE_TAG_OPEN:
				if (ch == '!') {
					state = STATE_DECL_OPEN;
				} else if (ch == '%') {
					state = STATE_JSP_OPEN;
				} else if (ch == '/') {
					state = STATE_END_TAG_OPEN;
				} else if (Character.isLetterOrDigit(ch)) {
					while (Character.isLetterOrDigit(next = reader.read())) {
						lexeme.append((char) next);
					}
					reader.unread(next);
					// The lexeme is '<' plus the tag name, so "<SCRIPT" matches in any case while
					// "<scripts" is only a word.
					if (lexeme.toString().toLowerCase().trim().equals(
							"<script")) {
						return TOKEN_SCRIPT_START;
					}
					return TOKEN_WORD;
				} else {
					return pushBackAndReturnOther(ch);
				}
				break;

			case STATE_END_TAG_OPEN:
				if (Character.isLetterOrDigit(ch)) {
					while (Character.isLetterOrDigit(next = reader.read())) {
						lexeme.append((char) next);
					}
					// A '>' straight after the name is kept so the close tag can be matched as
					// "</script>" in full.
					if (next == '>') {
						lexeme.append((char) next);
					}

					if (lexeme.toString().toLowerCase().trim().equals(
							"</script>")) {
						return TOKEN_SCRIPT_END;
					} else {
						// For other end tags, e.g. "</div>", the lexeme is "</div" and the '>'
						// comes back on the next call.
						reader.unread(next);
						// Only a '>' read above was added to the lexeme.
						if (next == '>')
							lexeme.deleteCharAt(lexeme.length() - 1);
						return TOKEN_OTHER;
					}
				} else {
					return pushBackAndReturnOther(ch);
				}

			case STATE_DASH:
				if (ch == '-') {
					state = STATE_DASH_DASH;
				} else {
					return pushBackAndReturnOther(ch);
				}
				break;

			// After "--", '>' closes an HTML comment, while '%' may start the JSP end marker
			// "--%>".
			case STATE_DASH_DASH:
				if (ch == '%') {
					state = STATE_DASH_DASH_PERCENT;
				} else if (ch == '>') {
					return TOKEN_HTML_COMMENT_END;
				} else {
					return pushBackAndReturnOther(ch);
				}
				break;

			case STATE_DASH_DASH_PERCENT:
				if (ch == '>') {
					return TOKEN_JSP_COMMENT_END;
				} else {
					return pushBackAndReturnOther(ch);
				}

			case STATE_PERCENT:
				if (ch == '>') {
					return TOKEN_JSP_END;
				} else {
					return pushBackAndReturnOther(ch);
				}

			default:
				break;
			}
		} // end while

		// The reader is closed here, so calling again after TOKEN_EOF would read from a closed
		// stream.
		reader.close();
		return TOKEN_EOF;
	}

}
