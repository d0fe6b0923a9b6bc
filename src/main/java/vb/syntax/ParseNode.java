package vb.syntax;

/**
 * A node of the parse tree as NodeStack builds it.
 */
public interface ParseNode {
   void setParent(ParseNode parent);

   /**
    * adoptChild takes an explicit index, so children need not be adopted in order.
    */
   void adoptChild(ParseNode child, int index);

   void computeCounts();

   void beginMark();
}
