package vb.syntax;

/**
 * A syntax node in the VB program tree.
 */
public class ExpressionNode extends SyntaxNodeBase {
   /**
    * Creates an expression node of the given kind without a parser context.
    */
   public ExpressionNode(int kind) {
      super(kind);
   }

   /**
    * Creates an expression node tied to the given parser context.
    */
   public ExpressionNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }
}
