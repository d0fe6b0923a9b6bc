/*
 * Parse-tree node for one parameter that records four modifier flags, set by package-level setters
 * while parsing and read through public getters; each flag is stored on its own. toString turns
 * them into a one-line debug description.
 */
package vb.syntax;

/**
 *  A syntax node representing a parameter, in the VB program tree.
 */
public class ParameterNode extends SyntaxNode {
   /** Modifiers declared on this parameter. */
   private boolean optional;
   private boolean byVal;
   private boolean byRef;
   private boolean paramArray;

   public ParameterNode(int kind) {
      super(kind);
   }

   public ParameterNode(ParserContext context, int kind) {
      super(context, kind);
   }

   /** Invoke the visitor method appropriate for this node. */
   @Override
   public Object accept(SyntaxVisitor visitor, Object param) {
      return visitor.visit(this, param);
   }

   public boolean isOptional() {
      return optional;
   }

   public boolean isByVal() {
      return byVal;
   }

   public boolean isByRef() {
      return byRef;
   }

   public boolean isParamArray() {
      return paramArray;
   }

   void setOptional(boolean value) {
      optional = value;
   }

   void setByVal(boolean value) {
      byVal = value;
   }

   void setByRef(boolean value) {
      byRef = value;
   }

   void setParamArray(boolean value) {
      paramArray = value;
   }

   /** Create a string name for this kind of node for debugging. */
   @Override
   public String toString() {
      StringBuffer buf = new StringBuffer();
      if (firstToken != null) {
         buf.append(Integer.toString(firstToken.line));
         buf.append(" ");
      }
      buf.append(TokenTypes.names[kind]);
      buf.append("( ");
      if (optional) {
         buf.append("Optional ");
      }

      if (byVal) {
         buf.append("ByVal ");
      }

      if (byRef) {
         buf.append("ByRef ");
      }

      if (paramArray) {
         buf.append("ParamArray ");
      }

      buf.append(")");
      buf.append(":  ");
      if (firstToken != null) {
         buf.append(firstToken.text);
         // The ellipsis marks a parameter that spans more than one token.
         if (firstToken.next != null && firstToken != lastToken) {
            buf.append("...");
         }
      }
      return buf.toString();
   }
}
