package vb.syntax;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import linecounter.LoCCounter;

/**
 * Hand-written parser for VB6 modules and classes. The source is read into a chain of tokens
 * that carry running line counts; a line-oriented recursive parser builds through a NodeStack a
 * ModuleNode holding a StatementNode per procedure, whose blocks hold an OptionNode per decision
 * branch, a LoopNode per loop and an OperatorNode per And or Or of a condition; a ReportVisitor
 * then turns the tree into one row for the file and one per procedure.
 */
public class ParserContext implements TokenKinds {
   /** Kinds of the keywords and punctuation by lower-case image, taken from tokenImages. */
   private static HashMap images = new HashMap();

   static {
      // Only images starting with a quote are indexed, quotes stripped and lower-cased, so word
      // lookups must lower-case too.
      for (int kind = ADDRESS_OF; kind < tokenImages.length; kind++) {
         String image = tokenImages[kind];
         if (image.startsWith("\"")) {
            images.put(image.substring(1, image.length() - 1).toLowerCase(),
                       Integer.valueOf(kind));
         }
      }
   }

   /** The last token consumed; the chain goes on through next to EOF. */
   Token token;
   private InputStream stream;
   private NodeStack nodes = new NodeStack();

   /**
    * Running counts of the lines ended so far, named as the Token fields they fill: code alone,
    * code with a comment, comment alone and blank.
    */
   private int codeCount;
   private int codeAndCommentCount;
   private int commentCount;
   private int blankCount;
   private boolean hasCode;
   private boolean hasComment;
   private int line;
   private Token last;

   public ParserContext(InputStream stream) {
      this.stream = stream;
   }

   public void reInit(InputStream stream) {
      this.stream = stream;
      token = null;
   }

   /** Token at index after the last consumed one; 1 is the next token. */
   Token getToken(int index) {
      // Each call walks the chain from token, so looking n tokens ahead takes n steps; 0 gives
      // token itself.
      Token result = token;
      for (int i = 0; i < index; i++) {
         result = result.next;
      }
      return result;
   }

   /**
    * Parse the stream and return a CountRow for the file, then one per procedure.
    */
   public ArrayList parse(String fileName) {
      ArrayList results = new ArrayList();
      try {
         readTokens();
         nodes.reset();
         parseModule().accept(new ReportVisitor(results), null);
      } catch (Exception e) {
         // A failure is logged with the line of the last consumed token, and whatever rows were
         // already gathered are returned.
         LoCCounter.logException(new Exception("Parsing file " + fileName + ", line: " +
               (token == null ? "" : String.valueOf(token.line)) + "\r\n" + e.getMessage(), e));
      }
      return results;
   }

   /** Reads the whole stream into a token chain after a start token, which becomes token. */
   private void readTokens() throws IOException {
      StringBuffer text = new StringBuffer();
      Reader reader = new InputStreamReader(stream);
      int c;
      while ((c = reader.read()) != -1) {
         text.append((char)c);
      }
      // Closing the reader closes the stream as well, so each stream can be parsed only once.
      reader.close();
      codeCount = codeAndCommentCount = commentCount = blankCount = 0;
      hasCode = hasComment = false;
      line = 1;
      last = new Token();
      Token start = last;
      int length = text.length();
      int i = 0;
      while (i < length) {
         int begin = i;
         char ch = text.charAt(i++);
         // EOL is added before endLine, so it carries the counts of the lines before its own.
         if (ch == '\n') {
            add(EOL, "\n");
            endLine();
         } else if (Character.isWhitespace(ch)) {
            continue;
         } else if (ch == '\'') {
            hasComment = true;
            while (i < length && text.charAt(i) != '\n') {
               i++;
            }
         } else if (ch == '"') {
            // A doubled quote stands for one quote character inside the string.
            while (i < length && text.charAt(i) != '\n') {
               if (text.charAt(i++) == '"') {
                  if (i < length && text.charAt(i) == '"') {
                     i++;
                  } else {
                     break;
                  }
               }
            }
            add(QUOTE, text.substring(begin, i));
         } else if (Character.isDigit(ch)) {
            // Only digits and dots are taken: 1e5 reads as 1 and the identifier e5, and 1.2.3 as
            // one float.
            while (i < length && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
               i++;
            }
            String number = text.substring(begin, i);
            add(number.indexOf('.') < 0 ? INTEGER_LITERAL : FLOATING_POINT_LITERAL, number);
         } else if (Character.isLetter(ch) || ch == '_') {
            while (i < length &&
                   (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
               i++;
            }
            String word = text.substring(begin, i);
            if (word.equals("_")) {
               // " _" at the end of a line continues the statement on the next line.
               int end = i;
               while (end < length && Character.isWhitespace(text.charAt(end)) &&
                      text.charAt(end) != '\n') {
                  end++;
               }
               if (end < length && text.charAt(end) == '\n') {
                  // The continued line counts as code and gives no EOL, so the statement runs on
                  // across it.
                  hasCode = true;
                  endLine();
                  i = end + 1;
                  continue;
               }
            }
            Integer kind = (Integer)images.get(word.toLowerCase());
            // Rem is found in any case and, like the quote, hides the rest of the line.
            if (kind != null && kind.intValue() == REM) {
               hasComment = true;
               while (i < length && text.charAt(i) != '\n') {
                  i++;
               }
            } else {
               add(kind == null ? IDENTIFIER : kind.intValue(), word);
            }
         } else {
            Integer kind = null;
            if (i < length) {
               // Two-character images are tried first, so <= beats <; a character matching nothing
               // becomes ANYTHING_ELSE.
               kind = (Integer)images.get(text.substring(begin, i + 1));
            }
            if (kind != null) {
               i++;
            } else {
               kind = (Integer)images.get(text.substring(begin, i));
            }
            add(kind == null ? ANYTHING_ELSE : kind.intValue(), text.substring(begin, i));
         }
      }
      // The last line counts even without a final newline.
      if (length > 0 && text.charAt(length - 1) != '\n') {
         endLine();
      }
      // EOF is added after the last line is counted, so it carries the whole file's counts.
      add(EOF, "");
      token = start;
   }

   /** Appends a token on the current line with the counts of the lines ended before it. */
   private void add(int kind, String image) {
      Token next = new Token(kind);
      next.text = image;
      next.line = line;
      next.codeCount = codeCount;
      next.codeAndCommentCount = codeAndCommentCount;
      next.commentCount = commentCount;
      next.blankCount = blankCount;
      last.next = next;
      last = next;
      // Any token but EOL makes its line code; a line holding only a comment never does.
      if (kind != EOL) {
         hasCode = true;
      }
   }

   /** Counts the line just ended by its code and comment. */
   private void endLine() {
      if (hasCode && hasComment) {
         codeAndCommentCount++;
      } else if (hasCode) {
         codeCount++;
      } else if (hasComment) {
         commentCount++;
      } else {
         blankCount++;
      }
      hasCode = false;
      hasComment = false;
      line++;
   }

   private int kind(int index) {
      return getToken(index).kind;
   }

   private void consume() {
      token = token.next;
   }

   /** True when the next tokens are End and the given keyword. */
   private boolean atEnd(int keyword) {
      return kind(1) == END && kind(2) == keyword;
   }

   /** Consumes the rest of a statement, up to a colon, the end of the line or EOF. */
   private void skipStatement() {
      while (kind(1) != EOL && kind(1) != COLON && kind(1) != EOF) {
         consume();
      }
   }

   /** The module's children are its procedures; other lines make no nodes. */
   private ModuleNode parseModule() {
      ModuleNode module = new ModuleNode(this, TokenTypes.MODULE);
      nodes.markPosition(module);
      while (kind(1) != EOF) {
         if (atProcedure()) {
            parseProcedure();
         } else {
            skipStatement();
            if (kind(1) != EOF) {
               consume();
            }
         }
      }
      consume();
      nodes.reduceIfMatched(module, true);
      return module;
   }

   /** True at a Sub, Function or Property Get, Let or Set, after any modifiers. */
   private boolean atProcedure() {
      int i = 1;
      while (kind(i) == PUBLIC || kind(i) == PRIVATE || kind(i) == FRIEND || kind(i) == STATIC) {
         i++;
      }
      return kind(i) == SUB || kind(i) == FUNCTION || (kind(i) == PROPERTY &&
            (kind(i + 1) == GET || kind(i + 1) == LET || kind(i + 1) == SET));
   }

   /** A procedure is a StatementNode holding its name and the block of its body. */
   private void parseProcedure() {
      StatementNode procedure = new StatementNode(this, TokenTypes.STATEMENT);
      nodes.markPosition(procedure);
      // Modifiers are passed over; after Property one more token goes, so the keyword consumed
      // next is Sub, Function, Get, Let or Set.
      while (kind(1) != SUB && kind(1) != FUNCTION && kind(1) != PROPERTY) {
         consume();
      }
      if (kind(1) == PROPERTY) {
         consume();
      }
      consume();
      IdentifierNode name = new IdentifierNode(this, TokenTypes.IDENTIFIER);
      nodes.markPosition(name);
      // The token after the keyword is the name; once consumed it is token, which setText reads.
      consume();
      nodes.reduceNodes(name, 0);
      name.setText(token.text);
      skipStatement();
      BlockNode body = new BlockNode(this, TokenTypes.BLOCK);
      nodes.markPosition(body);
      parseStatements();
      // Any of End Sub, End Function or End Property ends the body, whether it matches the opening
      // keyword or not.
      while (kind(1) != EOF && !atEnd(SUB) && !atEnd(FUNCTION) && !atEnd(PROPERTY)) {
         // A closing line that matches no open block is passed over.
         skipStatement();
         parseStatements();
      }
      nodes.reduceIfMatched(body, true);
      if (kind(1) == END) {
         consume();
         consume();
      }
      nodes.reduceIfMatched(procedure, true);
   }

   /**
    * True at a line that closes or divides a block; the block that owns it consumes it, and the
    * blocks inside are closed there.
    */
   private boolean atCloser() {
      // Closers are never consumed here; a stray one at procedure level reaches the skip loop in
      // parseProcedure.
      switch (kind(1)) {
      case EOF:
      case ELSEIF:
      case ELSE_LC:
      case CASE:
      case LOOP:
      case NEXT:
      case WEND:
         return true;
      case END:
         // Other End forms, such as End Type or End alone, are plain statements and are skipped.
         return atEnd(IF) || atEnd(SELECT) || atEnd(WITH) || atEnd(SUB) || atEnd(FUNCTION) ||
            atEnd(PROPERTY);
      default:
         return false;
      }
   }

   /** Parses statements up to a closing line; only decisions and loops make nodes. */
   private void parseStatements() {
      // Every case but a closer consumes at least one token, so the loop always advances.
      while (!atCloser()) {
         switch (kind(1)) {
         case EOL:
         case COLON:
            consume();
            break;
         case IF:
            parseIf();
            break;
         case FOR:
            parseLoop(NEXT);
            break;
         case DO:
            parseLoop(LOOP);
            break;
         case WHILE:
            parseLoop(WEND);
            break;
         case SELECT:
            parseSelect();
            break;
         case WITH:
            skipStatement();
            parseBlock(null);
            closeBlock(WITH);
            break;
         default:
            skipStatement();
            break;
         }
      }
   }

   /**
    * Parses statements into a BlockNode; an owner marked before takes the block as its only
    * child, and the nodes pushed since its mark before the block stay beside it.
    */
   private void parseBlock(SyntaxNode owner) {
      BlockNode block = new BlockNode(this, TokenTypes.BLOCK);
      nodes.markPosition(block);
      parseStatements();
      nodes.reduceIfMatched(block, true);
      if (owner != null) {
         nodes.reduceNodes(owner, 1);
      }
   }

   /** Consumes End and the keyword when they close the block. */
   private void closeBlock(int keyword) {
      // Without the End, nothing is consumed and the enclosing parse meets whatever closer stopped
      // the block.
      if (atEnd(keyword)) {
         consume();
         consume();
      }
   }

   /**
    * Consumes a condition up to Then or the end of the statement; each And or Or in it is an
    * OperatorNode.
    */
   private void parseCondition() {
      while (kind(1) != THEN && kind(1) != EOL && kind(1) != COLON && kind(1) != EOF) {
         if (kind(1) == AND || kind(1) == OR) {
            // Each operator is a childless node, so a And b Or c adds two.
            OperatorNode operator = new OperatorNode(this, TokenTypes.OPERATOR);
            nodes.markPosition(operator);
            consume();
            nodes.reduceNodes(operator, 0);
         } else {
            consume();
         }
      }
      if (kind(1) == THEN) {
         consume();
      }
   }

   /** Each If and ElseIf is an OptionNode; a single-line If is one of its own. */
   private void parseIf() {
      OptionNode branch = new OptionNode(this, TokenTypes.OPTION);
      nodes.markPosition(branch);
      consume();
      parseCondition();
      // Text after Then makes a single-line If: the line is consumed, the branch gets no children,
      // and an Else on it adds no node.
      if (kind(1) != EOL && kind(1) != EOF) {
         while (kind(1) != EOL && kind(1) != EOF) {
            consume();
         }
         nodes.reduceNodes(branch, 0);
         return;
      }
      parseBlock(branch);
      while (kind(1) == ELSEIF) {
         branch = new OptionNode(this, TokenTypes.OPTION);
         nodes.markPosition(branch);
         consume();
         parseCondition();
         parseBlock(branch);
      }
      if (kind(1) == ELSE_LC) {
         consume();
         // Else gets an ownerless block, so it adds no branch.
         parseBlock(null);
      }
      closeBlock(IF);
   }

   /** For, Do and While loops are a LoopNode holding the block of the body. */
   private void parseLoop(int end) {
      LoopNode loop = new LoopNode(this, TokenTypes.LOOP);
      nodes.markPosition(loop);
      // For's header is skipped whole, so an And or Or in it makes no node; Do and While
      // conditions do.
      if (end == NEXT) {
         skipStatement();
      } else {
         consume();
         parseCondition();
      }
      parseBlock(loop);
      // A closing Loop Until a Or b adds an OperatorNode too; a mismatched closer is left for the
      // enclosing parse.
      if (kind(1) == end) {
         consume();
         parseCondition();
      }
   }

   /** Each Case but Case Else is an OptionNode; Case Else is a plain block. */
   private void parseSelect() {
      skipStatement();
      // Statements before the first Case are parsed without a block of their own.
      parseStatements();
      while (kind(1) == CASE) {
         OptionNode branch = null;
         // Case Else gets no OptionNode, so its block has no owner.
         if (kind(2) != ELSE_LC) {
            branch = new OptionNode(this, TokenTypes.OPTION);
            nodes.markPosition(branch);
         }
         skipStatement();
         parseBlock(branch);
      }
      closeBlock(SELECT);
   }
}
