/*
 * Numbers each token kind and lists in tokenImages the display text for every kind by index, so
 * tokenImages[k] is the image of kind k; Token.dump prints tokens that way. The named constants
 * cover most but not all indexes: kinds 2, 13 to 25, 27, 28, 31 and 158 have images but no name.
 * The numbers and the array order must change together, because one shifted entry makes every
 * later kind print the wrong image.
 */
package vb.syntax;

/** Constants for token kinds. */
public interface TokenKinds {
   /**
    * A Token built with the no-argument constructor never sets kind, so it reads as 0, which is
    * EOF.
    */
   int EOF = 0;
   int SPACE = 1;
   /**
    * EOL is 3, not 2; index 2 holds an image with no named constant.
    */
   int EOL = 3;
   int LEADING_SPACE = 4;
   int LINE_NUMBER = 5;
   int BLANK_LINE = 6;
   int STATEMENT_LABEL = 7;
   int CONST_DIRECTIVE = 8;
   int IF_DIRECTIVE = 9;
   int ELSEIF_DIRECTIVE = 10;
   int ELSE_DIRECTIVE = 11;
   int END_IF_DIRECTIVE = 12;
   /**
    * Kinds jump from 12 to 26 here; the indexes in between have images but no names.
    */
   int REM_COMMENT = 26;
   int NEWLINE_ALT = 29;
   int QUOTE = 30;
   /**
    * From here to 108 the constants run without gaps in the same order as their keyword images; AS
    * is 34 and tokenImages[34] is the quoted text "As".
    */
   int ADDRESS_OF = 32;
   int AND = 33;
   int AS = 34;
   int BY_REF = 35;
   int BY_VAL = 36;
   int CALL = 37;
   int CASE = 38;
   int CONST = 39;
   int DEBUG_PRINT = 40;
   int DEBUG_ASSERT = 41;
   int DECLARE = 42;
   int DEFMODE = 43;
   int DIM = 44;
   int DO = 45;
   int EACH = 46;
   /**
    * Images are printed as written, so letter case differs between neighbours such as 47 ("else")
    * and 48 ("ElseIf").
    */
   int ELSE_LC = 47;
   int ELSEIF = 48;
   int END = 49;
   int END_PROPERTY = 50;
   int ENUM = 51;
   int EQV = 52;
   int EVENT = 53;
   int EXIT = 54;
   int FALSE = 55;
   int FOR = 56;
   int FRIEND = 57;
   int FUNCTION = 58;
   int GET = 59;
   int GLOBAL = 60;
   int GOTO = 61;
   int IF = 62;
   int IMP = 63;
   int IMPLEMENTS = 64;
   int IN = 65;
   int IS = 66;
   int LIB = 67;
   int LIKE = 68;
   int LET = 69;
   int LOCK = 70;
   int LOOP = 71;
   int MOD = 72;
   int NEW = 73;
   int NEXT = 74;
   int NOT = 75;
   int ON = 76;
   int OPEN = 77;
   int OPTION = 78;
   int OPTIONAL = 79;
   int OR = 80;
   int PARAM_ARRAY = 81;
   int PRESERVE = 82;
   int PRIVATE = 83;
   int PROPERTY = 84;
   int PROTECTED = 85;
   int PUBLIC = 86;
   int PUT = 87;
   int REM = 88;
   int REDIM = 89;
   int RESUME = 90;
   int SELECT = 91;
   int SET = 92;
   int SHARED = 93;
   int SHORT = 94;
   int STATIC = 95;
   int STEP = 96;
   int SUB = 97;
   int THEN = 98;
   int TO = 99;
   int TRUE = 100;
   int TYPE = 101;
   int TYPE_OF = 102;
   int UNTIL = 103;
   int WEND = 104;
   int WHILE = 105;
   int WITH = 106;
   int WITH_EVENTS = 107;
   int XOR = 108;
   /**
    * Kinds 109 to 127 have angle-bracket images that name the kind instead of quoting a fixed
    * text.
    */
   int INTEGER_LITERAL = 109;
   int LONG_LITERAL = 110;
   int DECIMAL_LITERAL = 111;
   int HEX_LITERAL = 112;
   int HEX_DIGITS = 113;
   int OCTAL_LITERAL = 114;
   int FLOATING_POINT_LITERAL = 115;
   int FRACTION = 116;
   int EXPONENT = 117;
   int DATE_LITERAL = 118;
   int DATE_ONLY_LITERAL = 119;
   int TIME_ONLY_LITERAL = 120;
   int HEX_DISPLACEMENT = 121;
   int IDENTIFIER = 122;
   int PLAIN_IDENTIFIER = 123;
   int DELIMITED_IDENTIFIER = 124;
   int LETTER = 125;
   int DIGIT = 126;
   int IDENT_SUFFIX = 127;
   /**
    * Punctuation and operators run from 128 to 156; two-character operators such as LE at 146 have
    * kinds of their own.
    */
   int LPAREN = 128;
   int RPAREN = 129;
   int LBRACE = 130;
   int RBRACE = 131;
   int LBRACKET = 132;
   int RBRACKET = 133;
   int SEMICOLON = 134;
   int COMMA = 135;
   int HASH = 136;
   int DOT = 137;
   int DOLLAR = 138;
   int EQ = 139;
   int GT = 140;
   int LT = 141;
   int BANG = 142;
   int TILDE = 143;
   int QUESTION = 144;
   int COLON = 145;
   int LE = 146;
   int GE = 147;
   int NE = 148;
   int PLUS = 149;
   int MINUS = 150;
   int STAR = 151;
   int SLASH = 152;
   int AMP = 153;
   int PERCENT = 154;
   int BACKSLASH = 155;
   int CARET = 156;
   /**
    * ANYTHING_ELSE at 157 is the last named kind, but tokenImages has one more entry after it, at
    * 158, for 159 entries in all.
    */
   int ANYTHING_ELSE = 157;

   /**
    * A separate numbering from the token kinds: 0 to 6 are also the kinds EOF through BLANK_LINE,
    * so a bare int does not say which set it belongs to.
    */
   int DEFAULT_STATE = 0;
   int STATE_1 = 1;
   int STATE_2 = 2;
   int STATE_3 = 3;
   int STATE_4 = 4;
   int STATE_5 = 5;
   int STATE_6 = 6;

   /** Literal token values. */
   String[] tokenImages = {
      "<EOF>",
      "<SPACE>",
      "\" _\\r\\n\"",
      "\"\\n\"",
      "<LEADING_SPACE>",
      "<LINE_NUMBER>",
      "<BLANK_LINE>",
      "<STATEMENT_LABEL>",
      "\"#Const\"",
      "\"#If\"",
      "\"#ElseIf\"",
      "\"#Else\"",
      "\"#End If\"",
      "\"\"",
      "\"\\n\"",
      "<token of kind 15>",
      "<token of kind 16>",
      "\"Then\"",
      "<token of kind 18>",
      "<token of kind 19>",
      "\"\\n\"",
      "<token of kind 21>",
      "\"\\'\"",
      "<token of kind 23>",
      "\"\\n\"",
      "<token of kind 25>",
      "<REM_COMMENT>",
      "\"\\\"\"",
      "\"\\\"\\\"\"",
      "\"\\n\"",
      "\"\\\"\"",
      "<token of kind 31>",
      "\"AddressOf\"",
      "\"And\"",
      "\"As\"",
      "\"ByRef\"",
      "\"ByVal\"",
      "\"Call\"",
      "\"Case\"",
      "\"Const\"",
      "\"Debug.Print\"",
      "\"Debug.Assert\"",
      "\"Declare\"",
      "<DEFMODE>",
      "\"Dim\"",
      "\"Do\"",
      "\"Each\"",
      "\"else\"",
      "\"ElseIf\"",
      "\"End\"",
      "\"EndProperty\"",
      "\"Enum\"",
      "\"Eqv\"",
      "\"Event\"",
      "\"Exit\"",
      "\"false\"",
      "\"for\"",
      "\"Friend\"",
      "\"Function\"",
      "\"Get\"",
      "\"Global\"",
      "\"Goto\"",
      "\"If\"",
      "\"Imp\"",
      "\"implements\"",
      "\"In\"",
      "\"Is\"",
      "\"Lib\"",
      "\"Like\"",
      "\"Let\"",
      "\"Lock\"",
      "\"Loop\"",
      "\"Mod\"",
      "\"New\"",
      "\"Next\"",
      "\"Not\"",
      "\"On\"",
      "\"Open\"",
      "\"Option\"",
      "\"Optional\"",
      "\"Or\"",
      "\"ParamArray\"",
      "\"Preserve\"",
      "\"private\"",
      "\"Property\"",
      "\"Protected\"",
      "\"Public\"",
      "\"Put\"",
      "\"Rem\"",
      "\"ReDim\"",
      "\"Resume\"",
      "\"Select\"",
      "\"Set\"",
      "\"Shared\"",
      "\"short\"",
      "\"static\"",
      "\"Step\"",
      "\"Sub\"",
      "\"Then\"",
      "\"To\"",
      "\"true\"",
      "\"Type\"",
      "\"TypeOf\"",
      "\"Until\"",
      "\"Wend\"",
      "\"while\"",
      "\"With\"",
      "\"WithEvents\"",
      "\"Xor\"",
      "<INTEGER_LITERAL>",
      "<LONG_LITERAL>",
      "<DECIMAL_LITERAL>",
      "<HEX_LITERAL>",
      "<HEX_DIGITS>",
      "<OCTAL_LITERAL>",
      "<FLOATING_POINT_LITERAL>",
      "<FRACTION>",
      "<EXPONENT>",
      "<DATE_LITERAL>",
      "<DATE_ONLY_LITERAL>",
      "<TIME_ONLY_LITERAL>",
      "<HEX_DISPLACEMENT>",
      "<IDENTIFIER>",
      "<PLAIN_IDENTIFIER>",
      "<DELIMITED_IDENTIFIER>",
      "<LETTER>",
      "<DIGIT>",
      "<IDENT_SUFFIX>",
      "\"(\"",
      "\")\"",
      "\"{\"",
      "\"}\"",
      "\"[\"",
      "\"]\"",
      "\";\"",
      "\",\"",
      "\"#\"",
      "\".\"",
      "\"$\"",
      "\"=\"",
      "\">\"",
      "\"<\"",
      "\"!\"",
      "\"~\"",
      "\"?\"",
      "\":\"",
      "\"<=\"",
      "\">=\"",
      "\"<>\"",
      "\"+\"",
      "\"-\"",
      "\"*\"",
      "\"/\"",
      "\"&\"",
      "\"%\"",
      "\"\\\\\"",
      "\"^\"",
      "<ANYTHING_ELSE>",
      "\":=\"",
   };
}
