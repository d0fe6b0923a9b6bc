package siv.lexer;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.HashMap;

/**
 * Hand-written scanner of C++ tokens, which also classes each line of the input as code,
 * code-and-comment, comment or blank. Comments and preprocessor lines give no tokens. The line
 * counts returned by codeLines(), codeAndCommentLines(), commentLines() and blankLines() are those
 * of the lines that ended before the line on which the last scanned token starts, or the whole
 * input's after EOF.
 */
public class Lexer {
    /**
     * Indexes of the line kinds in the count arrays.
     */
    private static final int CODE = 0, MIXED = 1, COMMENT = 2, BLANK = 3;

    private static final HashMap keywords = new HashMap();
    private static final HashMap operators = new HashMap();

    static {
        // Each word needs a TokenType constant named as its upper-case form, or valueOf throws
        // while the class loads.
        String[] words = ("bool break case catch char class const continue default delete do "
                + "double else extern float for friend goto if int long namespace new mutable "
                + "operator public private protected return short static struct switch template "
                + "this throw try typedef union unsigned using virtual void while volatile").split(" ");
        for (int i = 0; i < words.length; i++)
            keywords.put(words[i], TokenType.valueOf(words[i].toUpperCase()));
        // These names have underscores or share one type, so they are put by hand.
        keywords.put("const_cast", TokenType.CONSTCAST);
        keywords.put("dynamic_cast", TokenType.DYNCAST);
        keywords.put("reinterpret_cast", TokenType.REINTCAST);
        keywords.put("static_cast", TokenType.STATCAST);
        keywords.put("true", TokenType.BOOL_LITERAL);
        keywords.put("false", TokenType.BOOL_LITERAL);
        // ">>" is left out, so each '>' is a GT of its own and closes one template list.
        String[] ops = {"(", "LPAREN", ")", "RPAREN", "{", "LBRACE", "}", "RBRACE", "[", "LBRACK",
                "]", "RBRACK", ";", "SEMICOLON", ",", "COMMA", ":", "COLON", ".", "DOT",
                "->", "POINTERTO", "::", "SCOPE", "=", "EQ", ">", "GT", "<", "LT", "!", "NOT",
                "~", "COMP", "?", "QUESTION", "==", "EQEQ", "<=", "LTEQ", ">=", "GTEQ",
                "!=", "NOTEQ", "&&", "ANDAND", "||", "OROR", "++", "PLUSPLUS", "--", "MINUSMINUS",
                "+", "PLUS", "-", "MINUS", "*", "MULT", "/", "DIV", "&", "AND", "|", "OR",
                "^", "XOR", "%", "MOD", "<<", "LSHIFT", "+=", "PLUSEQ", "-=", "MINUSEQ",
                "*=", "MULTEQ", "/=", "DIVEQ", "&=", "ANDEQ", "|=", "OREQ", "^=", "XOREQ",
                "%=", "MODEQ", "<<=", "LSHIFTEQ"};
        // ops alternates an operator's text and its TokenType name, so its length must stay even.
        for (int i = 0; i < ops.length; i += 2)
            operators.put(ops[i], TokenType.valueOf(ops[i + 1]));
    }

    private PushbackReader in;

    /**
     * Next character not yet consumed; -2 before the first read, -1 at the end of input.
     */
    private int ch;

    /**
     * Line number of the next character, from 1.
     */
    private int lineNo;

    /**
     * Running counts of the ended lines, and the counts taken at the start of the last token.
     */
    private int[] counts, seen;

    /**
     * What the current line holds so far; hasChars also counts whitespace.
     */
    private boolean hasCode, hasComment, hasChars;

    /**
     * Inside a block or line comment, and inside a preprocessor line.
     */
    private boolean inComment, directive;

    /**
     * Last character consumed outside comments on the current line, to see a '\' continuation.
     */
    private int last;

    public Lexer(Reader reader) {
        setInput(reader);
        resetState();
    }

    public void setInput(Reader reader) {
        in = new PushbackReader(reader);
    }

    /**
     * Call this after setInput before scanning another input, or line numbers and counts carry
     * over.
     */
    public void resetState() {
        ch = -2;
        lineNo = 1;
        counts = new int[4];
        seen = new int[4];
        hasCode = hasComment = hasChars = inComment = directive = false;
        last = 0;
    }

    public Token scan() throws IOException {
        if (ch == -2)
            ch = in.read();
        for (;;) {
            skipSpace();
            if (ch == -1) {
                // The last line counts only when something follows the last newline.
                if (hasChars)
                    endLine();
                System.arraycopy(counts, 0, seen, 0, 4);
                return new Token(TokenType.EOF, "", lineNo);
            }
            // Counts are taken before the token is consumed, so they leave out the line it starts
            // on.
            System.arraycopy(counts, 0, seen, 0, 4);
            // '#' starts a directive: tokens are dropped until a newline that is outside a comment
            // and not after a backslash.
            if (ch == '#') {
                directive = true;
                consume();
                continue;
            }
            // Read before token() consumes anything, so the whole token is judged by the line it
            // starts on.
            boolean skip = directive;
            Token t = token();
            if (t != null && !skip)
                return t;
        }
    }

    /**
     * Skips whitespace and comments.
     */
    private void skipSpace() throws IOException {
        while (ch != -1) {
            if (Character.isWhitespace(ch)) {
                consume();
            }
            else if (ch == '/' && peek() == '/') {
                inComment = true;
                // The newline is left unconsumed, so it ends the line after inComment is cleared
                // and the next line does not start as comment.
                while (ch != -1 && ch != '\n')
                    consume();
                inComment = false;
            }
            else if (ch == '/' && peek() == '*') {
                inComment = true;
                consume();
                consume();
                while (ch != -1 && !(ch == '*' && peek() == '/'))
                    consume();
                consume();
                consume();
                inComment = false;
            }
            else
                return;
        }
    }

    /**
     * Reads the token that starts at ch; null for a character that fits no token.
     */
    private Token token() throws IOException {
        int line = lineNo;
        StringBuffer text = new StringBuffer();
        // The name of a Java annotation gives no token, so "@A(x)" is not read as a function.
        if (ch == '@') {
            consume();
            while (ch != -1 && Character.isJavaIdentifierPart(ch))
                consume();
            return null;
        }
        if (Character.isJavaIdentifierStart(ch)) {
            while (ch != -1 && Character.isJavaIdentifierPart(ch))
                text.append((char) consume());
            TokenType type = (TokenType) keywords.get(text.toString());
            return new Token(type == null ? TokenType.ID : type, text.toString(), line);
        }
        if (Character.isDigit(ch) || ch == '.' && Character.isDigit(peek())) {
            boolean isFloat = false;
            // A sign joins only right after e or E: 1e-5 is one token, 1-5 is three.
            while (Character.isLetterOrDigit(ch) || ch == '.' || ch == '_'
                    || (ch == '+' || ch == '-') && "eE".indexOf(text.charAt(text.length() - 1)) >= 0) {
                if (ch == '.' || ch == 'e' || ch == 'E')
                    isFloat = true;
                text.append((char) consume());
            }
            // In hex, e and E are digits, so only a dot makes it a float: 0x1E is an INT_LITERAL.
            if (text.toString().toLowerCase().startsWith("0x"))
                isFloat = text.indexOf(".") >= 0;
            return new Token(isFloat ? TokenType.FLOAT_LITERAL : TokenType.INT_LITERAL,
                             text.toString(), line);
        }
        if (ch == '"' || ch == '\'') {
            int quote = ch;
            text.append((char) consume());
            // A literal left open ends with its line.
            while (ch != -1 && ch != quote && ch != '\n') {
                // A backslash takes the next character with it, so an escaped quote does not end
                // the literal.
                if (ch == '\\')
                    text.append((char) consume());
                if (ch != -1)
                    text.append((char) consume());
            }
            if (ch == quote)
                text.append((char) consume());
            return new Token(quote == '"' ? TokenType.STRING : TokenType.CHARLITERAL,
                             text.toString(), line);
        }
        // '..' is no operator: the first dot becomes a DOT and the second starts the next token.
        if (ch == '.' && peek() == '.') {
            consume();
            if (peek() != '.')
                return new Token(TokenType.DOT, ".", line);
            consume();
            consume();
            return new Token(TokenType.ELLIPSIS, "...", line);
        }
        text.append((char) ch);
        TokenType type = (TokenType) operators.get(text.toString());
        consume();
        // A character that starts no operator, such as a lone backslash, is consumed and dropped.
        if (type == null)
            return null;
        // The longest operator wins: "<" grows to "<<" and "<<=".
        while (ch != -1 && operators.get(text.toString() + (char) ch) != null) {
            text.append((char) consume());
            type = (TokenType) operators.get(text.toString());
        }
        return new Token(type, text.toString(), line);
    }

    /**
     * Returns the character after ch without consuming it.
     */
    private int peek() throws IOException {
        int c = in.read();
        if (c != -1)
            in.unread(c);
        return c;
    }

    /**
     * Consumes ch, marking its line as code or comment, and returns it.
     */
    private int consume() throws IOException {
        int c = ch;
        if (c == '\n') {
            // A newline inside a block comment or after a trailing backslash keeps a directive
            // going.
            if (!inComment && last != '\\')
                directive = false;
            endLine();
        }
        else if (c != -1) {
            hasChars = true;
            if (inComment)
                hasComment = true;
            else if (!Character.isWhitespace(c)) {
                hasCode = true;
                // Whitespace leaves last alone, so a backslash followed only by spaces still
                // continues the line.
                last = c;
            }
        }
        ch = in.read();
        return c;
    }

    /**
     * Classes the line that has just ended and starts the next one; a line inside a block
     * comment is a comment line even when blank.
     */
    private void endLine() {
        // Code wins the tie: x = 1; // note counts as MIXED, not COMMENT.
        counts[hasCode ? (hasComment ? MIXED : CODE) : (hasComment ? COMMENT : BLANK)]++;
        hasCode = false;
        // A line that starts inside a block comment counts as comment even if nothing else is on
        // it.
        hasComment = inComment;
        hasChars = false;
        last = 0;
        lineNo++;
    }

    public int codeLines() {
        return seen[CODE];
    }

    public int codeAndCommentLines() {
        return seen[MIXED];
    }

    public int commentLines() {
        return seen[COMMENT];
    }

    public int blankLines() {
        return seen[BLANK];
    }
}
