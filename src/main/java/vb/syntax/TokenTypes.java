package vb.syntax;

/**
 * Node kinds of the VB parse tree; names is indexed by kind.
 */
public interface TokenTypes {
   int MODULE = 0;
   int STATEMENT = 1;
   int IDENTIFIER = 2;
   int BLOCK = 3;
   int OPTION = 4;
   int LOOP = 5;
   int OPERATOR = 6;

   /**
    * Keep in step with the constants: each value is its name's index, so names[LOOP] is "LOOP".
    */
   String[] names = {
      "MODULE",
      "STATEMENT",
      "IDENTIFIER",
      "BLOCK",
      "OPTION",
      "LOOP",
      "OPERATOR",
   };
}
