package vb.syntax;

/**
 * A syntax node representing a declaration, in the VB program tree.
 */
public class DeclarationNode extends SyntaxNode {
   /**
    * Creates a declaration node of the given kind without a parser context.
    */
   public DeclarationNode(int kind) {
      super(kind);
   }

   /**
    * Creates a declaration node tied to the parser context; ReportVisitor decides whether it
    * counts as a statement.
    */
   public DeclarationNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }
}
