package vb.syntax;

/**
 * Node kinds of the VB parse tree; names is indexed by kind.
 */
public interface TokenTypes {
   int MODULE = 0;

   String[] names = {
      "MODULE",
   };
}
