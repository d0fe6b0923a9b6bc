package lexer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import siv.lexer.MethodParser;

/**
 * Detailed counter of Java files. Java's comments and control statements are written as in C++,
 * so the input is handed to the C++ MethodParser.
 */
public class JavaCounter {
    /**
     * Input of the file to parse next; static, as reInit is.
     */
    static InputStream input;

    public JavaCounter(InputStream stream) {
        reInit(stream);
    }

    /**
     * Switches to the next file's input.
     */
    public static void reInit(InputStream stream) {
        input = stream;
    }

    /**
     * Parses the input and returns its CountRow objects: the whole file's totals in a row with a
     * null name, and a row per method.
     */
    public ArrayList parse(String path) {
        // input is static, so a reInit or another JavaCounter changes which stream this parse
        // reads; bytes are decoded with the platform default charset.
        return new MethodParser(new BufferedReader(new InputStreamReader(input)), path).parse();
    }
}
