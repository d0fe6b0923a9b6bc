package vb.syntax;

/**
 * A syntax node in the VB program tree.
 */
public class ParenNode extends SyntaxNode {
   /**
    * Creates a parenthesised-expression node of the given kind.
    */
   public ParenNode(int kind) {
      super(kind);
   }

   /**
    * Creates a parenthesised-expression node tied to the parser context.
    */
   public ParenNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }
}
