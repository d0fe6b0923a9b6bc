package siv.lexer;

/**
 * A scanned token with the lexer's running line counts taken right after it was read, as
 * buffered by BacktrackLexer.
 */
class LexState {
    Token token;
    int column;
    int offset;
    int line;
    int endOffset;

    LexState(Token token, int column, int offset, int line, int endOffset) {
        this.token = token;
        this.column = column;
        this.offset = offset;
        this.line = line;
        this.endOffset = endOffset;
    }
}
