package vb.syntax;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import linecounter.CountRow;

import org.junit.Test;

/**
 * Tests the VB parser's rows: names, line counts, complexity and nesting.
 */
public class ParserContextTest {
   private static ByteArrayInputStream stream(String[] lines, String end) {
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < lines.length; i++) {
         // Lines are joined with CRLF, and end follows only the last one, so "" leaves the file
         // without a final line break.
         text.append(lines[i]).append(i < lines.length - 1 ? "\r\n" : end);
      }
      return new ByteArrayInputStream(text.toString().getBytes());
   }

   /** Expected: total, code, code and comment, comment, blank, percent, complexity, nesting. */
   private static void assertRow(CountRow row, String name, int[] expected) {
      assertEquals(name, row.getName());
      int[] actual = {row.getTotalLines(), row.getCodeLines(), row.getCodeAndCommentLines(),
            row.getCommentLines(), row.getBlankLines(), row.getPercent(), row.getComplexity(),
            row.getNestingDepth()};
      // Only the first expected.length columns are checked, in the order the actual array lists
      // them.
      for (int i = 0; i < expected.length; i++) {
         assertEquals(name + " column " + i, expected[i], actual[i]);
      }
   }

   @Test
   public void rowsOfModuleAndProcedures() {
      ParserContext parser = new ParserContext(stream(new String[] {
         "Attribute VB_Name = \"Module1\"",
         "' Module comment",
         "Private Declare Function GetTickCount Lib \"kernel32\" () As Long",
         "",
         "Public Sub Loops(a As Boolean, b As Boolean, c As Boolean)",
         "    Dim i As Integer ' counter",
         "    For i = 1 To 10",
         "        If a And b Then",
         "            Debug.Print \"it's\"",
         "        ElseIf c Then",
         "            Debug.Print \"x\"",
         "        Else",
         "            Rem nothing",
         "        End If",
         "    Next i",
         "End Sub",
         "",
         "Private Function Pick(n As Integer) As Integer",
         "    Select Case n",
         "    Case 1, 2: Pick = 1",
         "    Case Else",
         "        Do",
         "            n = n - 1",
         "        Loop Until n < 0 _",
         "            Or n = 5",
         "    End Select",
         "End Function"}, ""));
      // The expected percents fit (comment + code and comment) × 100 / (total − blank), truncated:
      // for the module, 3 × 100 / 25 = 12, and for Loops, 2 × 100 / 12 = 16.
      ArrayList rows = parser.parse("Module1.bas");
      // The module row comes first, and the Declare line starts no procedure row.
      assertEquals(3, rows.size());
      // 27 lines, the last one without a newline: comments on lines 2 and 13, code and
      // comment on line 6, blank lines 4 and 17.
      assertRow((CountRow)rows.get(0), null, new int[] {27, 22, 1, 2, 2, 12, -1, -1});
      // For, If, And and ElseIf; the And beside the If adds no nesting.
      assertRow((CountRow)rows.get(1), "Loops", new int[] {12, 10, 1, 1, 0, 16, 5, 2});
      // Case 1, Do and the continued Or; Case Else adds neither complexity nor nesting.
      assertRow((CountRow)rows.get(2), "Pick", new int[] {10, 10, 0, 0, 0, 0, 4, 1});

      // A class header with END alone, then a Property whose Wend and End are missing.
      parser.reInit(stream(new String[] {
         "VERSION 1.0 CLASS",
         "BEGIN",
         "  MultiUse = -1  'True",
         "END",
         "Attribute VB_Name = \"Class1\"",
         "Public Property Get Size() As Long",
         "    While Size < 3 Or Size > 9",
         "        If Size = 4 Then Size = 5",
         "        Size = Size + 1"}, "\r\n"));
      // reInit reuses the parser for a second file, so no counts from the first file may carry
      // over.
      rows = parser.parse("Class1.cls");
      assertEquals(2, rows.size());
      // The final CRLF adds no line, so the total stays 9, and the Property with no End runs to
      // the end of the file for 4 lines.
      assertRow((CountRow)rows.get(0), null, new int[] {9, 8, 1, 0, 0, 11, -1, -1});
      // While, Or and the single-line If.
      assertRow((CountRow)rows.get(1), "Size", new int[] {4, 4, 0, 0, 0, 0, 4, 2});
   }
}
