package siv.lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * SKELETON - to be written.
 */
public class Lexer {
    public Lexer(Reader reader) {
    }

    public void setInput(Reader reader) {
    }

    public void resetState() {
    }

    public Token scan() throws IOException {
        return new Token(TokenType.EOF, "", 1);
    }

    public int column() {
        return 0;
    }

    public int offset() {
        return 0;
    }

    public int line() {
        return 0;
    }

    public int endOffset() {
        return 0;
    }
}
