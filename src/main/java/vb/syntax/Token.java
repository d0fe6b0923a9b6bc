package vb.syntax;

/** Describes the input token stream. */
public class Token {
   /**
    * Shared by all tokens and not synchronized, so serials are unique only when tokens are created
    * on one thread.
    */
   static long serialCounter = 0L;

   /** An integer that describes the kind of this token. */
   public int kind;

   /**
    * line, column, endLine and endColumn give the position
    * of this token; line is shown when nodes are printed.
    */
   public int line;
   public int column;
   public int endLine;
   public int endColumn;

   /**
    * The string image of the token.
    */
   public String text;
   /**
    * The running counts below let a node find its line counts by subtracting the counts at its
    * first token from those at its last.
    */
   public String value = null;

   /**
    * The next regular (non-special) token from the input stream.
    */
   public Token next;

   /** Running counts of code, code-and-comment, comment and blank lines at this token. */
   public int codeCount;
   public int codeAndCommentCount;
   public int commentCount;
   public int blankCount;

   /**
    * Chain of special tokens attached to this token.
    */
   public Token specialTokens;
   public long serial;

   /** Construct a token with the next serial number. */
   public Token() {
      serial = serialCounter++;
   }

   /** Construct a token for this kind. */
   public Token(int kind) {
      this();
      this.kind = kind;
   }

   /** Get the token literal value. */
   @Override
   public final String toString() { return text; }

   /**
    * Dump this token and its special tokens for debugging.
    */
   public String dump() {
      return dump(1);
   }

   public String dump(int count) {
      StringBuffer buf = new StringBuffer();
      int index = 1;
      Token token = this;
      // Prints up to count tokens along the next chain and stops early at the end of the stream.
      while (index <= count && token != null) {
         if (token.specialTokens != null) {
            buf.append("Special Tokens:\n");
            Token last;
            // Special tokens are chained backwards through specialTokens; this walks to the
            // earliest one, then prints forward through next.
            for (last = token.specialTokens; last.specialTokens != null;
            last = last.specialTokens);
            for ( ; last != null; last = last.next) {
               buf.append("    ").append(TokenKinds.tokenImages[last.kind]);
               buf.append("  <").append(last.text);
               buf.append(">\n");
            }
         }
         buf.append("[").append(token.serial).append("] ");
         buf.append(TokenKinds.tokenImages[token.kind]);
         buf.append("  <").append(token.text).append(">\n");
         index += 1;
         token = token.next;
      }
      return buf.toString();
   }

   /** Factory method for a token of the given kind. */
   public static final Token create(int kind) {
      return new Token(kind);
   }
}
