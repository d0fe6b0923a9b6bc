/*
 * Walks a VB syntax tree and appends a CountRow to the caller's list for the module and for each
 * statement reached, carrying line counts, a comment percentage, a statement count and a nesting
 * depth. Line counts come from each node's computeCounts; statementCount and depth are built here,
 * where visit methods for statement-like kinds seed 1 and the protected visitChildren folds in the
 * children's totals. Kinds with no counting role hand the walk to the node's own visitChildren and
 * return param unchanged. The module row is added before its children are walked, while a
 * statement's row follows its descendants' rows.
 */
package vb.syntax;

import java.util.ArrayList;
import linecounter.CountRow;

/**
 *  Counting visitor computes code line totals.
 */
public class ReportVisitor implements SyntaxVisitor {
   /**
    * The caller's list, filled in visit order; nothing here removes rows.
    */
   protected ArrayList results;

   public ReportVisitor(ArrayList result) {
      this.results = result;
   }

   /**
    * After visiting each child, adds its statementCount to this node's and tracks the largest
    * child depth, then adds that maximum to this node's depth. Example: a node at depth 1 with
    * children at depths 0, 2 and 1 ends at depth 3. Both fields are added to, not set, so running
    * this twice on a node counts its children twice.
    */
   protected Object visitChildren(SyntaxNode node, Object param) {
      int maxDepth = 0;
      for (int i = 0; i < node.childCount(); i++) {
         SyntaxNode child = (SyntaxNode)node.getChild(i);
         // The child's own visit runs first, so its statementCount and depth are final before they
         // are read.
         child.accept(this, param);
         node.statementCount += child.statementCount;

         /* Determine maximum depth of this code block. */
         if (child.depth > maxDepth) {
            maxDepth = child.depth;
         }
      }

      /* Add the maximum child depth to this node's own depth. */
      node.depth += maxDepth;
      return param;
   }

   /**
    * Builds one row from the node's four line counts, their sum as the total, and the
    * statementCount and depth the node holds at this moment.
    */
   protected void addReport(SyntaxNode parent, String name) {
      CountRow row = new CountRow(name);
      int totalLines = parent.codeLines + parent.codeAndCommentLines +
         parent.commentLines + parent.blankLines;
      // Blank lines are left out of the percentage base.
      int nonBlank = parent.codeLines + parent.codeAndCommentLines + parent.commentLines;
      // -1 marks a node with no non-blank lines, so the division below never divides by zero.
      int commentPercent = -1;
      if (nonBlank > 0) {
         // Integer division truncates; 3 code-and-comment plus 1 comment over 10 non-blank lines
         // gives 40.
         commentPercent = (100 * (parent.codeAndCommentLines +
                                   parent.commentLines)) / nonBlank;
      }
      row.setLines(totalLines, parent.codeLines, parent.codeAndCommentLines,
                   parent.commentLines, parent.blankLines, commentPercent);
      row.setComplexity(parent.statementCount, parent.depth);
      results.add(row);
   }

   /** Visitor method for generic syntax node. */
   public Object visit(SyntaxNode node, Object param) {
      // Fallback for a plain SyntaxNode: no child is visited and no count changes.
      return param;
   }

   /** Print this tree structure for debugging purposes. */
   public void printTree(SyntaxNode node) {
      // Prints class names depth first, one per line, with no indentation to show nesting.
      System.out.println(node.getClass().getName());
      for (int i = 0; i < node.childCount(); i++) {
         printTree((SyntaxNode)node.getChild(i));
      }
   }

   /** Visit a module (program) to add its line counts. */
   public Object visit(ModuleNode node, Object param) {
      // The module's row reports -1 for statement count and depth; its children are walked through
      // the node's own visitChildren, so no child totals are folded into these fields.
      node.depth = -1;
      node.statementCount = -1;
      addReport(node, null);
      node.visitChildren(this, param);
      return param;
   }

   /**
    * This and the other pass-through methods use the node's visitChildren rather than this
    * class's, so counts gathered by the children are not added to this node.
    */
   public Object visit(ArrayAccessNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(GroupNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(RangeNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ExitNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(JumpNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(HandlerNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(SyntaxNodeBase node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(IfNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /** Count a statement and report its line counts. */
   public Object visit(StatementNode node, Object param) {
      // The statement counts itself as 1 before its children's totals are added; its depth is left
      // as the node already holds it, plus the deepest child.
      node.statementCount = 1;
      visitChildren(node, param);
      // Rows are labeled with StatementNode.getText, the text of the statement's first child.
      addReport(node, node.getText());
      return param;
   }

   public Object visit(WithNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ParameterNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /** Visit a block of statements. */
   public Object visit(BlockNode node, Object param) {
      // Blocks add nothing of their own but pass up their children's sums, which is how nested
      // statements reach the enclosing statement.
      return visitChildren(node, param);
   }

   public Object visit(LiteralNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(FieldNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(QualifiedNameNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(SelectNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ParenNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(UnaryNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(NewNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ExpressionNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(UsingNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ReturnNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(TypeNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /** Visit an input node to set its counts. */
   public Object visit(ReadNode node, Object param) {
      // Reads, assignments, loops, options, sets, operators and headers all count as one statement
      // at one level, plus their children: a loop whose direct child is an assignment with no
      // children ends with statementCount 2 and depth 2.
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   /** Visit an assignment node to set its counts. */
   public Object visit(AssignNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   /** Visit a repetition loop node to set its counts. */
   public Object visit(LoopNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   /** Visit an option node to set its counts. */
   public Object visit(OptionNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   public Object visit(ExpressionListNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /** Visit a set node to set its counts. */
   public Object visit(SetNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   public Object visit(OperatorNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   public Object visit(HeaderNode node, Object param) {
      node.depth = 1;
      node.statementCount = 1;
      return visitChildren(node, param);
   }

   public Object visit(YieldNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /**
    * Comment nodes get no seed of their own but still sum their children.
    */
   public Object visit(CommentNode node, Object param) {
      return visitChildren(node, param);
   }

   /** Visit a declaration node to look for initializations. */
   public Object visit(DeclarationNode node, Object param) {
      // Looks for a child of kind 13 that has a children array; the first one found makes this
      // declaration count as one statement at depth 1, otherwise it adds nothing of its own.
      // Children are summed afterwards in both cases.
      for (int i = 0; i < node.childCount(); i++) {
         SyntaxNode child = (SyntaxNode)node.getChild(i);

         /* Count this node as a statement when a child
            of kind 13 has children of its own. */
         if (child.kind == 13) {
            if (child.children != null) {
               node.depth = 1;
               node.statementCount = 1;
               break;
            }
         }
      }
      return visitChildren(node, param);
   }

   public Object visit(KeywordNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(PropertyNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(DimNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(BinaryNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(PredefinedTypeNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(IdentifierNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(ImplementsNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(UnaryOpNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(MemberNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   public Object visit(GotoNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

   /**
    * Terminal nodes get no seed here; a summing parent reads whatever counts they hold after this
    * visit.
    */
   public Object visit(TerminalNode node, Object param) {
      node.visitChildren(this, param);
      return param;
   }

}
