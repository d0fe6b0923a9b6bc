package vb.syntax;

/**
 * A syntax node in the VB program tree, with the line counts, statement count and depth that
 * ReportVisitor reports.
 */
public class SyntaxNode implements ParseNode {
   public int kind;
   public SyntaxNode[] children;
   public SyntaxNode parent;
   public Token firstToken;
   public Token lastToken;
   public String text;
   public int codeLines;
   public int codeAndCommentLines;
   public int commentLines;
   public int blankLines;
   public int statementCount;
   public int depth;
   /** The parser that built this node, null when built without one. */
   protected ParserContext context;

   public SyntaxNode(int kind) {
      this.kind = kind;
   }

   public SyntaxNode(ParserContext context, int kind) {
      this(kind);
      this.context = context;
   }

   /** Invoke the visitor method appropriate for this node. */
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }

   /** Accept the visitor on each child; the results are not summed. */
   public Object visitChildren(SyntaxVisitor visitor, Object param) {
      // childCount treats a null array as zero, so a leaf visits nothing.
      for (int i = 0; i < childCount(); i++) {
         children[i].accept(visitor, param);
      }
      return param;
   }

   public void setParent(ParseNode parent) {
      // The parent must be a SyntaxNode, or the cast throws ClassCastException.
      this.parent = (SyntaxNode)parent;
   }

   public void adoptChild(ParseNode child, int index) {
      // NodeStack adopts the last child first, so its index gives the number of children.
      if (children == null) {
         // Sized only on the first call, so indexes must arrive highest first; a larger later
         // index overflows the array.
         children = new SyntaxNode[index + 1];
      }
      children[index] = (SyntaxNode)child;
   }

   public int childCount() {
      // A node that never adopted a child reports zero rather than throwing.
      return children == null ? 0 : children.length;
   }

   public ParseNode getChild(int index) {
      return children[index];
   }

   public String getText() {
      return text;
   }

   public void setText(String value) {
      text = value;
   }

   /** The node starts at the parser's next token. */
   public void beginMark() {
      // Needs a context; on a node built without a parser this throws NullPointerException.
      firstToken = context.getToken(1);
   }

   /** The node ends at the last token the parser consumed. */
   public void computeCounts() {
      lastToken = context.token;
   }
}
