package vb.syntax;

/**
 * A syntax node in the VB program tree.
 */
public class WithNode extends SyntaxNode {
   /**
    * Built without a parser, context stays null; beginMark and computeCounts need the other
    * constructor.
    */
   public WithNode(int kind) {
      super(kind);
   }

   public WithNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      // Overridden so overload resolution picks the visitor's WithNode method, not the SyntaxNode
      // one.
      return visitor.visit(this, param);
   }
}
