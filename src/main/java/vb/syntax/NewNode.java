package vb.syntax;

/**
 * A syntax node in the VB program tree.
 */
public class NewNode extends SyntaxNode {
   public NewNode(int kind) {
      super(kind);
   }

   public NewNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      // The overload for NewNode is chosen here by the static type of this.
      return visitor.visit(this, param);
   }
}
