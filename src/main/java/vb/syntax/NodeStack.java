/*
 * Holds parse-tree nodes on a stack, with a second stack of saved marks so each open production
 * knows where its children begin. A production calls markPosition before pushing its children and
 * closes with exactly one of discard, reduceNodes or reduceIfMatched; each of those pops one saved
 * mark, so the calls must stay balanced.
 */
package vb.syntax;

import java.util.Stack;

/** Stack of parse tree nodes with nested marks. */
class NodeStack {
   private Stack nodes;
   private Stack marks;
   private int size;
   /**
    * Count of nodes below the open production's children; available() is size minus this.
    */
   private int mark;
   /**
    * Set by the last reduce and not cleared by reset.
    */
   private boolean matched;

   NodeStack() {
      nodes = new Stack();
      marks = new Stack();
      size = 0;
      mark = 0;
   }

   boolean isMatched() {
      return matched;
   }

   void reset() {
      nodes.removeAllElements();
      marks.removeAllElements();
      size = 0;
      mark = 0;
   }
         
   ParseNode getRoot() {
      return (ParseNode)nodes.elementAt(0);
   }

   void push(ParseNode node) {
      nodes.push(node);
      size += 1;
   }

   ParseNode pop() {
      size -= 1;
      if (size < mark) {
         // The popped node lay below the mark, so the enclosing production's saved mark comes
         // back.
         mark = ((Integer)marks.pop()).intValue();
      }
      return (ParseNode)nodes.pop();
   }

   ParseNode peek() {
      return (ParseNode)nodes.peek();
   }

   int available() {
      return size - mark;
   }

   void discard(ParseNode parent) {
      while (size > mark) {
         pop();
      }
      mark = ((Integer)marks.pop()).intValue();
   }

   void markPosition(ParseNode node) {
      marks.push(new Integer(mark));
      mark = size;
      node.beginMark();
   }

   /* The child nodes must be on the stack between the mark */
   /* and the top of stack. */
   void reduceNodes(ParseNode parent, int rhsSize) {
      int index;
      mark = ((Integer)marks.pop()).intValue();
      index = rhsSize;
      // Popping goes top first while index counts down, so children pushed A, B, C with rhsSize 3
      // are adopted at 0, 1, 2 in source order.
      while (index-- > 0) {
         ParseNode child = pop();
         child.setParent(parent);
         parent.adoptChild(child, index);
      }
      parent.computeCounts();
      push(parent);
      matched = true;
   }

   /** If the switch is true, keep the matched nodes,
       otherwise discard them. */
   void reduceIfMatched(ParseNode parent, boolean doMatch) {
      int index;
      if (doMatch) {
         // Read before the mark is restored, because available() depends on it.
         index = available();
         mark = ((Integer)marks.pop()).intValue();
         while (index-- > 0) {
            ParseNode child = pop();
            child.setParent(parent);
            parent.adoptChild(child, index);
         }
         parent.computeCounts();
         push(parent);
         matched = true;
      }
      else {
         mark = ((Integer)marks.pop()).intValue();
         matched = false;
      }
   }
}
