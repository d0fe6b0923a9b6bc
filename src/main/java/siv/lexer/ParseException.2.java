package siv.lexer;

/**
 * Raised for input the parser cannot accept; carries only a message.
 */
public class ParseException extends Exception {

    public ParseException(String s) {
        super(s);
    }

}
