package siv.lexer;

/**
 * An open statement on MethodParser's stack: its keyword and the token that closes it.
 */
class BlockFrame {
    TokenType type;
    TokenType end;

    /**
     * Neither type is checked here, so either may be any TokenType, null included.
     */
    BlockFrame(TokenType type, TokenType end) {
        this.type = type;
        this.end = end;
    }
}
