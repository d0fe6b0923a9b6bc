package vb.syntax;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * SKELETON - to be written.
 */
public class ParserContext {
   Token token;

   public ParserContext(InputStream stream) {
   }

   public void reInit(InputStream stream) {
   }

   Token getToken(int index) {
      return null;
   }

   public ArrayList parse(String fileName) {
      return new ArrayList();
   }
}
