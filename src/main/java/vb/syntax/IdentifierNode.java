package vb.syntax;

/**
 * A syntax node representing an identifier, in the VB program tree.
 */
public class IdentifierNode extends SyntaxNode {
   public IdentifierNode(int kind) {
      super(kind);
   }

   public IdentifierNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Get a string token value for this node. */
   @Override
   public String getText() {
      return text;
   }


   /** Set a string token value for this node.  Override to propagate to the first token. */
   @Override
   public void setText(String value) {
      text = value;
      // Also rewrites the first token so printed and dumped output shows the new name; firstToken
      // must not be null.
      firstToken.text = value;
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }
}
