package siv.lexer;

/**
 * User defined exception class
 */
public class ParseException extends Exception {
    /**
     * The message is passed on unchanged as the exception message.
     */
    public ParseException(String message) {
        super(message);
    }
}
