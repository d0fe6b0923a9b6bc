package vb.syntax;

/**
 *  A syntax node representing a statement, in the VB program tree.
 */
public class StatementNode extends SyntaxNode {
   /** Sequence number of this statement. */
   private int sequence;

   public StatementNode(int kind) {
      super(kind);
   }

   public StatementNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }

   /** Code line counter. */
   @Override
   public void computeCounts() {
      super.computeCounts();

      /* Line counts are the differences of the last and first tokens' running counts. */
      codeLines = lastToken.codeCount - firstToken.codeCount + 1;
      codeAndCommentLines = lastToken.codeAndCommentCount - firstToken.codeAndCommentCount;
      commentLines = lastToken.commentCount - firstToken.commentCount;
      blankLines = lastToken.blankCount - firstToken.blankCount;
   }

   public void setSequence(int value) { sequence = value; }
   public int getSequence() { return sequence; }

   /** Retrieve text string associated with this node. */
   @Override
   public String getText() {
      // A statement's text is its first child's text, so a statement must have at least one child.
      return ((SyntaxNode)getChild(0)).getText();
   }

   /**
    * Find the first "With" child node, or null if there is none.
    */
   public WithNode findWithBlock() {
      for (int i = 0; i < childCount(); i++) {
         if (getChild(i) instanceof WithNode) {
            return (WithNode)getChild(i);
         }
      }
      return null;
   }

   /**
    * Find the first type name child node, or null if there is none.
    */
   public PredefinedTypeNode findTypeName() {
      for (int i = 0; i < childCount(); i++) {
         if (getChild(i) instanceof PredefinedTypeNode) {
            return (PredefinedTypeNode)getChild(i);
         }
      }
      return null;
   }

   /** Get the last child, which is a block. */
   public BlockNode getLastChild() {
      // Assumes the last child is a BlockNode; any other type fails the cast.
      return (BlockNode)getChild(childCount() - 1);
   }
}
