package siv.lexer;

/**
 * A scanned token with the lexer's running line counts taken right after it was read, as
 * buffered by BacktrackLexer.
 */
class LexState {
    Token token;
    /**
     * The counts are copied as ints, so later scanning leaves a buffered state unchanged.
     */
    int codeLines;
    int codeAndCommentLines;
    int commentLines;
    int blankLines;

    LexState(Token token, int codeLines, int codeAndCommentLines, int commentLines,
             int blankLines) {
        this.token = token;
        this.codeLines = codeLines;
        this.codeAndCommentLines = codeAndCommentLines;
        this.commentLines = commentLines;
        this.blankLines = blankLines;
    }
}
