/*
 * Holds one scanned token: its type, its source text and an int position; toString returns the
 * text alone.
 */
package siv.lexer;

public class Token {

    public TokenType type;
    public String text;
    public int position;

    @Override
	public String toString() {
        return text;
    }

    public Token(TokenType type, String text, int position) {
        super();
        this.type = type;
        this.text = text;
        this.position = position;
    }
}
