package vb.syntax;

/**
 *  A syntax node representing a block of statements.
 */
public class BlockNode extends SyntaxNode {

   /**
    * Creates a block node of the given kind without a parser context.
    */
   public BlockNode(int kind) {
      super(kind);
   }

   /**
    * Creates a block node of the given kind tied to the parser context.
    */
   public BlockNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      // Dispatches to the BlockNode overload, which sums statement counts and depth of the
      // children.
      return visitor.visit(this, param);
   }
}
