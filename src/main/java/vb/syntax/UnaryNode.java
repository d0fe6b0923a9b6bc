package vb.syntax;

/**
 * A syntax node representing a unary operation, in the VB program tree.
 */
public class UnaryNode extends SyntaxNode {

   /**
    * Printed by toString as it is; a null value prints as "null".
    */
   public String unaryOperator;

   public UnaryNode(int kind) {
      super(kind);
   }

   public UnaryNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }

   /** Write this node in string format. */
   @Override
   public String toString() {
      StringBuffer buf = new StringBuffer();
      if (firstToken != null) {
         buf.append(Integer.toString(firstToken.line));
         buf.append(" ");
      }
      buf.append(TokenTypes.names[kind]);
      buf.append(" Unary ");
      buf.append(unaryOperator);
      return buf.toString();
   }
}
