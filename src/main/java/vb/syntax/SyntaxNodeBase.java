package vb.syntax;

/**
 * Base of the expression nodes in the VB program tree.
 */
public class SyntaxNodeBase extends SyntaxNode {
   /**
    * Built without a parser, context stays null; beginMark and computeCounts need the other
    * constructor.
    */
   public SyntaxNodeBase(int kind) {
      super(kind);
   }

   public SyntaxNodeBase(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      // Overridden so overload resolution picks the visitor's SyntaxNodeBase method, not the
      // SyntaxNode one.
      return visitor.visit(this, param);
   }
}
