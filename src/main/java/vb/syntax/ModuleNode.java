package vb.syntax;

/**
 * A syntax node representing a module, in the VB program tree.
 */
public class ModuleNode extends SyntaxNode {
   public ModuleNode(int kind) {
      super(kind);
   }

   public ModuleNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }

   /** Code line counter. */
   @Override
   public void computeCounts() {
      super.computeCounts();

      /* Line counts are the running counts of the last token. */
      codeLines = lastToken.codeCount;
      codeAndCommentLines = lastToken.codeAndCommentCount;
      commentLines = lastToken.commentCount;
      blankLines = lastToken.blankCount;
   }
}
