/*
 * Lists the kinds of token the lexer works with: keywords, punctuation, operators, literal kinds,
 * identifiers and an end-of-input marker. BacktrackLexer checks for EOF so that unread does not
 * push the end-of-input state back into its queue.
 */
package siv.lexer;

public enum TokenType {

    BOOL,
    BREAK,
    CASE,
    CATCH,
    CHAR,

    CLASS,
    CONST,
    CONSTCAST,
    CONTINUE,
    DEFAULT,
    DELETE,

    DO,
    DOUBLE,
    DYNCAST,

    ELSE,

    EXTERN,

    FLOAT,
    FOR,
    FRIEND,
    GOTO,

    IF,
    INT,

    LONG,
    NAMESPACE,

    NEW,

    MUTABLE,

    OPERATOR,

    PUBLIC,
    PRIVATE,

    PROTECTED,
    REINTCAST,
    RETURN,

    SHORT,
    STATCAST,

    STATIC,
    STRUCT,
    SWITCH,

    TEMPLATE,
    THIS,
    THROW,
    TRY,
    TYPEDEF,

    UNION,
    UNSIGNED,
    USING,
    VIRTUAL,
    VOID,
    WHILE,

    VOLATILE,

    BOOL_LITERAL,

    LPAREN,
    RPAREN,

    LBRACE,
    RBRACE,

    LBRACK,
    RBRACK,

    SEMICOLON,
    COMMA,
    COLON,
    DOT,
    POINTERTO,
    SCOPE,
    ELLIPSIS,

    EQ,
    GT, LT, NOT, COMP,
    QUESTION,

    EQEQ, LTEQ, GTEQ, NOTEQ,
    ANDAND, OROR, PLUSPLUS, MINUSMINUS,
    PLUS, MINUS,
    MULT, DIV, AND, OR, XOR, MOD,

    LSHIFT, RSHIFT,


    /**
     * Compound assignment forms, each one an operator joined with EQ.
     */
    PLUSEQ, MINUSEQ, MULTEQ, DIVEQ, ANDEQ, OREQ, XOREQ, MODEQ, LSHIFTEQ, RSHIFTEQ,

    INT_LITERAL,
    FLOAT_LITERAL,
    ID,
    STRING,
    CHARLITERAL,
    EOF


}
