package vb.syntax;

/**
 * A syntax node in the VB program tree.
 */
public class FieldNode extends SyntaxNode {
   public FieldNode(int kind) {
      super(kind);
   }

   public FieldNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      // Resolves at compile time to the visit overload that best fits a FieldNode.
      return visitor.visit(this, param);
   }
}
