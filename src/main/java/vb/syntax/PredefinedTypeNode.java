package vb.syntax;

/**
 * A syntax node representing a type name, in the VB program tree.
 */
public class PredefinedTypeNode extends SyntaxNode {
   public PredefinedTypeNode(int kind) {
      super(kind);
   }

   public PredefinedTypeNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** True if this node names one of the built-in VB types. */
   public boolean isPredefinedType() {
      // Only a single child, a bare type name, can be predefined; children must not be null.
      if (children.length != 1) {
         return false;
      }

      // The single child must be an IdentifierNode or the cast fails.
      String name = ((IdentifierNode)children[0]).getText();
      // VB type names are matched case-insensitively.
      if (   (name.equalsIgnoreCase("Byte"))
          || (name.equalsIgnoreCase("Boolean"))
          || (name.equalsIgnoreCase("Integer"))
          || (name.equalsIgnoreCase("Long"))
          || (name.equalsIgnoreCase("Single"))
          || (name.equalsIgnoreCase("Double"))
          || (name.equalsIgnoreCase("Currency"))
          || (name.equalsIgnoreCase("Decimal"))
          || (name.equalsIgnoreCase("Date"))
          || (name.equalsIgnoreCase("String"))
          || (name.equalsIgnoreCase("Variant"))) {
         return true;
      }
      return false;
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }
}
