/*
 * Declares one visit overload per node class; each node's accept calls visitor.visit(this, param),
 * and Java picks the overload from the static type of this inside accept, which is the node class
 * itself. Each method takes an arbitrary parameter and returns an Object, which ReportVisitor uses
 * to pass param through unchanged. A new node class needs an overload here, and every
 * implementation must then add it.
 */
package vb.syntax;

/**
 *  Visitor for concrete syntax tree.
 *  Each node class calls the visit method for its own type.
 */
public interface SyntaxVisitor {
   /**
    * Overloads are chosen by static type, so a node class that calls visit(this, ...) without an
    * overload of its own lands on the overload for its nearest supertype, such as this one.
    */
   Object visit(SyntaxNode node, Object parameter);
   Object visit(ModuleNode node, Object parameter);
   Object visit(ArrayAccessNode node, Object parameter);
   Object visit(GroupNode node, Object parameter);
   Object visit(RangeNode node, Object parameter);
   Object visit(ExitNode node, Object parameter);
   Object visit(JumpNode node, Object parameter);
   Object visit(HandlerNode node, Object parameter);
   /**
    * ExpressionNode extends SyntaxNodeBase, yet each has its own overload, and
    * ExpressionNode.accept reaches the ExpressionNode one.
    */
   Object visit(SyntaxNodeBase node, Object parameter);
   Object visit(IfNode node, Object parameter);
   Object visit(StatementNode node, Object parameter);
   Object visit(WithNode node, Object parameter);
   Object visit(ParameterNode node, Object parameter);
   Object visit(BlockNode node, Object parameter);
   Object visit(LiteralNode node, Object parameter);
   Object visit(FieldNode node, Object parameter);
   Object visit(QualifiedNameNode node, Object parameter);
   Object visit(SelectNode node, Object parameter);
   Object visit(ParenNode node, Object parameter);
   Object visit(UnaryNode node, Object parameter);
   Object visit(NewNode node, Object parameter);
   Object visit(ExpressionNode node, Object parameter);
   Object visit(UsingNode node, Object parameter);
   Object visit(ReturnNode node, Object parameter);
   Object visit(TypeNode node, Object parameter);
   Object visit(ReadNode node, Object parameter);
   Object visit(AssignNode node, Object parameter);
   Object visit(LoopNode node, Object parameter);
   Object visit(OptionNode node, Object parameter);
   Object visit(ExpressionListNode node, Object parameter);
   Object visit(SetNode node, Object parameter);
   Object visit(OperatorNode node, Object parameter);
   Object visit(HeaderNode node, Object parameter);
   Object visit(YieldNode node, Object parameter);
   Object visit(CommentNode node, Object parameter);
   Object visit(DeclarationNode node, Object parameter);
   Object visit(KeywordNode node, Object parameter);
   Object visit(PropertyNode node, Object parameter);
   Object visit(DimNode node, Object parameter);
   Object visit(BinaryNode node, Object parameter);
   Object visit(PredefinedTypeNode node, Object parameter);
   Object visit(IdentifierNode node, Object parameter);
   Object visit(ImplementsNode node, Object parameter);
   Object visit(UnaryOpNode node, Object parameter);
   Object visit(MemberNode node, Object parameter);
   Object visit(GotoNode node, Object parameter);
   Object visit(TerminalNode node, Object parameter);
}
