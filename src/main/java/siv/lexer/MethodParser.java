package siv.lexer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

import linecounter.CountRow;
import linecounter.LoCCounter;

/**
 * Parser for the methods of C++ source files.
 * @see BacktrackLexer
 */
public class MethodParser {

    /**
     * Current lookahead token.
     */
    Token current = null;

    /**
     * Lexical scanner.
     * @see Token
     */
	BacktrackLexer lexer = null;
 
    /**
     * Name of enclosing class.
     */
	String className = null; 
 
    /**
     * Full name of parsed method.
     */
    String functionName = null;
    
    /**
     * Name of input file, for error messages.
     */
    String fileName;

    /**
     * Complexity count of the current method.
     */
    int complexity;
 
    /**
     * Maximum nesting depth of statements.
     */
    int maxDepth;	

    /**
     * Current nested brace depth.
     */
    int braceDepth;  
 
    /**
     * Number of blocks still open.
     */
    int openBlocks;
 
    /**
     * Lines of code encountered.
     */
    int codeLines;
 
    /**
     * Lines of comment only.
     */
    int commentLines;
    
    /**
     * Lines of code and comment.
     */
    int codeAndCommentLines;

    /**
     * Blank lines.
     */
    int blankLines;

    /**
     * Enclosing class names, each followed by "::".
     */
	StringBuffer signature = new StringBuffer();
 
    /**
     * Current nesting of conditional statements.
     */
    Stack blockStack = new Stack();
 
    /**
     * Array of CountRow objects.
     * @see linecounter.CountRow
     */
    ArrayList results = new ArrayList();

    /**
     * Constructor.
     * @param reader Buffered reader object.
     * @param fileName Name of source file.
     */
    public MethodParser(BufferedReader reader, String fileName) {
        this.lexer = new BacktrackLexer(reader);
        this.fileName = fileName;
    }
    
    /**
     * Reset source file
     * @param reader New buffered reader object.
     * @param fileName New source file name.
     */
    public void reset(BufferedReader reader, String fileName) { 
        this.lexer.reset(reader);
        this.fileName = fileName;
        this.blockStack.clear();
        this.signature.delete(0, signature.length());
        this.results.clear();
    	this.blankLines = 0;
        this.codeAndCommentLines = 0;
        this.commentLines = 0;
    	this.codeLines = 0;
    	this.openBlocks = 0;
    	this.braceDepth = 0;
    	this.maxDepth = 0;
    	this.complexity = 0;
    	current = null;
    }

    /**
     * Parse a file and return the counting data.
     * @return Array of CountRow objects.
     * @see MethodParser#results
     * @see CountRow
     */
    public ArrayList parse() { 
        try {
            this.scanFile( );
        } catch(Exception e) {
        	LoCCounter.logException(new Exception("Parsing file "+fileName+", line: "+(current == null ? "" : current.position)+"\r\n" +e.getMessage(),e));
        } 
        return results;
    }

    /**
     * Main scanner, handles tokens until EOF.
     */
    private void scanFile( ) throws IOException {		
    	// Counters are read as running totals from the lexer, so each method's figures come from
    	// differences against the values saved when that method started.
    	current = lexer.scan( );
    	while (current.type != TokenType.EOF) {
    		handleToken( );
            // The class prefix is cleared after every top-level token, so a name only carries the
            // enclosing class while it is handled inside that class's skipped block.
            signature.delete( 0, signature.length( ) );
    		current = lexer.scan( );
        }
        // At end of file the whole-file totals are recorded as a last row with a null name and -1
        // for both complexity figures.
        codeLines = lexer.codeLines( );
        blankLines = lexer.blankLines( );
        commentLines = lexer.commentLines( );
        codeAndCommentLines = lexer.codeAndCommentLines( );
        functionName = null;
        maxDepth = -1;
        complexity = -1;
        addMetrics( );
    }

    /**
     * Add method's metrics to results.
     */
    private void addMetrics( ) {
        CountRow counts = new CountRow(functionName);
        int totalLines = this.codeLines + this.codeAndCommentLines +this.commentLines +this.blankLines;
        int nonBlank = this.codeLines + this.codeAndCommentLines +this.commentLines;
        int commented = -1;
        if (nonBlank > 0) {
            // Comment share is a whole-number percentage of non-blank lines, e.g. 30 code, 8 code and
            // comment and 2 comment lines give (10*100)/40 = 25. With no non-blank lines it stays -1,
            // so there is no division by zero.
            commented = ((this.codeAndCommentLines + this.commentLines) * 100) / nonBlank;
        }
        counts.setLines(totalLines, this.codeLines, this.codeAndCommentLines, this.commentLines,this.blankLines,commented);
        counts.setComplexity(this.complexity,this.maxDepth);
        results.add(counts);
    }

    /**
     * Handle a token outside of method bodies.
     */
    private void handleToken( ) throws IOException {
        switch (current.type) {
            case CLASS:
            case STRUCT:
            case UNION:
                // A class, struct or union with a body is walked token by token, so methods
                // defined inline inside it are still found and counted.
                if (startScope( )) {
                    skipBlock(className);
                    return;
                }
                break;
        	case OPERATOR:
            case SCOPE:
            case ID:
                if (readFunction("")) {
                    scanBody( );
                    addMetrics( );
                    return;
                }
                break;
            case TEMPLATE:
                readTemplateArgs();
                break;
            case COMP:
            	// A destructor needs an identifier after '~'; anything else is dropped without
            	// reading a name.
            	current = lexer.scan( );
            	if (current.type != TokenType.ID)
                	return;
                if (readFunction("~")) {
                    scanBody( );
                    addMetrics( );
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scan template arguments.
     * @return Template arguments text.
     */
    private StringBuffer readTemplateArgs( ) throws IOException {
        int count = 0;
    	StringBuffer buf = new StringBuffer();
        // Template arguments are read by lookahead, so nothing is consumed unless a balanced
        // '<...>' is found.
        current = lexer.lookahead( );
        if (current.type == TokenType.LT) {
            buf.append(current.text);
            count++;
            current = lexer.lookahead( );
            while (current.type != TokenType.EOF && current.type != TokenType.SEMICOLON) {            	
                buf.append(current.text);
            	if ( current.type == TokenType.LT ) {
                        count++;
                }
                else if ( current.type == TokenType.GT ) {
                    // The closing '>' of the outer list ends the scan, and rewind returns the
                    // lexer to the point before the lookahead. Nested '<' raise the count, so
                    // "<A<B>>" is read whole.
                    if ( --count == 0 ) {
                            lexer.rewind( );
                            break;
                    }
                }
                current = lexer.lookahead( );
            }
    		// If the list is cut off by ';' or end of file, the text is thrown away and an empty
    		// buffer is returned.
    		if (current.type != TokenType.GT)
                buf.delete(0,buf.length());
        }
        return buf;
    }

    /**
     * Scan fully qualified name.
     * @param consumed Token type has been read already.
     * @return Function name or null.
     */
    private String readName(boolean consumed) throws IOException {
    	StringBuffer fname = new StringBuffer();
        TokenType expectedType = null;
        if (!consumed) {
            current = lexer.scan( );
            if (current.type != TokenType.SCOPE && current.type != TokenType.ID) {
            	lexer.unread( );
                return null;
            }
        }
        fname.append(current.text);
        if (current.type == TokenType.ID ) {
        	fname.append(readTemplateArgs( ));
            expectedType = TokenType.SCOPE;
        }
        else
            expectedType = TokenType.ID;
        current = lexer.scan( );
        // Names alternate between identifier and "::", so "A::B<T>::f" is gathered, and the scan
        // stops at the first token that breaks the pattern.
        while (current.type == expectedType) {
        	fname.append(current.text);
            if (current.type == TokenType.ID ) {
            	fname.append(readTemplateArgs( ));
                expectedType = TokenType.SCOPE;
            }
            else
	            expectedType = TokenType.ID;
            current = lexer.scan( );
        }
    	// The token that ended the name is pushed back, so the caller reads it next.
    	lexer.unread( );
        return fname.toString();
    }

    /**
     * Record a new scope.
     * @return True if scope found, false otherwise.
     */
    private boolean startScope( ) throws IOException {
        boolean start = false;
        String className = null;
        
        className = readName(false);
        current = lexer.scan( );
        // A forward declaration ends at ';' and opens no scope. Only a '{' adds the class name to
        // the signature.
        while ( current.type != TokenType.EOF &&
        		current.type != TokenType.LBRACE &&
            	current.type != TokenType.SEMICOLON) {
            current = lexer.scan( );
        }
        if (current.type == TokenType.LBRACE) {
            start = true;
            this.className = className;
            // An anonymous class, struct or union has no name and adds nothing to the signature.
            if (className != null)
                signature.append(className+"::");
        }
        return start;
    }
    
    /**
     * Skip a braces block.
     * @param scope Scope name to remove from the signature afterwards, or null.
     * @return True if block found, false otherwise.
     */
    private boolean skipBlock(String scope) throws IOException {
    	boolean isOpened = false;
    	// The count starts at 1 because the opening '{' has already been read.
    	int braceCount = 1;
        current = lexer.scan( );
        while (current.type != TokenType.EOF &&
                   braceCount > 0) {
		    switch (current.type) {
	            case LBRACE:
	            	braceCount++;
	                break;
	            case RBRACE:
	            	braceCount--;
	                break;
	            default:
	                // Every other token goes through the top-level handler, so nested classes and
	                // inline methods are found while skipping.
	                this.handleToken( );
	        }
	        current = lexer.scan( ); 
       }
       if (braceCount == 0) {
    	   isOpened = true;
    	   lexer.unread( );
           if (scope != null)
            	signature.delete(signature.lastIndexOf(scope), signature.length( ));
       }
       return isOpened;
    }
    
    /**
     * Skip a parentheses block, counting conditions inside it.
     * @return True if block found, false otherwise.
     */
    private boolean skipParens() throws IOException {
        int braces = 0;
        boolean isOpened = false;

		current = lexer.scan( );
		if (current.type != TokenType.LPAREN)
			return isOpened;
        int parenCount = 1;
        while (parenCount > 0 && 
        	   current.type != TokenType.EOF &&
        	   current.type != TokenType.LBRACE ) {
        	current = lexer.scan( );
	        switch ( current.type ) {
	            case LPAREN:
	            	parenCount++;
	                break;
	            case RPAREN:
	            	parenCount--;
	                break;
	            case QUESTION:
	            case ANDAND:
	            case OROR:
	            	// Each '?', '&&' or '||' inside a condition adds one decision point to the
	            	// complexity count.
	            	complexity++;
	                break;
	            default:
	                break;
	        }
        }
        if ( parenCount == 0 )
        	isOpened = true;
        return isOpened;
    }
    
    /**
     * Read what follows a statement head.
     * @return Token type ending the statement: RBRACE for a block,
     * SEMICOLON for a simple statement, null for a nested control statement.
     */
    private TokenType readStatementEnd( ) throws IOException {    		
    	TokenType nt = null;
		current = lexer.scan( );
    	switch (current.type) {
	    	case IF:
	        case SWITCH:
	        case DO:
	        case FOR:
	        case WHILE:
	            // nested control statement
	            break;
	        case LBRACE:
	            nt = TokenType.RBRACE;
	            // The token after '{' is read here, so the caller continues inside the block.
	            openBlocks++;
	        	current = lexer.scan( );
	            break;
	        default:
	        	nt = TokenType.SEMICOLON;
	            break;
    	}
    	return nt;
    }

    /**
     * Pop finished statements from the stack and update the maximum nesting depth.
	 */
    private void popStatement( ) throws IOException {
		TokenType nt = null; //previous token
	    // Nesting depth is the number of open statements minus the plain braces counted in
	    // braceDepth, so an extra '{ }' does not add to the depth.
	    if ((blockStack.size( ) - braceDepth) > maxDepth)
	        maxDepth = (blockStack.size( ) - braceDepth);
	    if (blockStack.empty( ))
	        return;
	    boolean ifElse = false;
	    // The next token is looked at and then pushed back. An 'else' keeps the matching 'if'
	    // frame from closing the statements that enclose it.
	    if ( lexer.scan( ).type == TokenType.ELSE )
	    	ifElse = true;
	    lexer.unread( );
    	if (((BlockFrame)blockStack.pop( )).type == TokenType.IF && ifElse)
	        return;
	    while (! blockStack.empty( )) {
	        // Only frames with no end token (a control statement directly followed by another) are
	        // closed together. A frame waiting for ';' or '}' stops the unwinding.
	        if (((BlockFrame)blockStack.peek( )).end != null)
	            break;
	        else {
	            nt = ((BlockFrame)blockStack.pop( )).type;
		        if (nt == TokenType.IF && ifElse)
	                return;
	        }
	    }
	}
	
    /**
     * Pop if ending with ';', each time parsing a new statement.
     */
    private void popIfSemicolon( ) throws IOException {
        // Called before each new statement, so an unbraced body that is still open is closed by
        // the statement that follows it.
        if (((BlockFrame)blockStack.peek( )).end == TokenType.SEMICOLON)
            popStatement( );
    }

    /**
     * Scan the method's body and compute its metrics.
     * @return True if body found, false otherwise.
     */
    private boolean scanBody( ) throws IOException {
    	TokenType keyword = null; //statement keyword
    	TokenType nt = null; //current token
        boolean isOpened = false;
		// Check for a function-level try-block
        boolean tryBlock = false;
        // The frame pushed by readFunction tells whether the body is a function-level try-block.
        if (((BlockFrame)blockStack.peek( )).type == TokenType.TRY)
            tryBlock = true;
        // Set defaults for method
        complexity = 1;
        maxDepth = 0;
        openBlocks = 1;
        braceDepth = 1;

        // Starting with current body block = [INIT]
        current = lexer.scan( );
        for (;;) {        	
            if (blockStack.empty( ) ||
              current.type == TokenType.EOF ||
              openBlocks <= 0)
                 break;
            switch (current.type) {
                case SWITCH:
                case IF:
                case FOR:
            	    keyword = current.type;
                    popIfSemicolon( );
                    skipParens( );
            	    nt = readStatementEnd( );
                    complexity++;
                    blockStack.push(new BlockFrame(keyword,nt)); //INIT(CONDITIONAL)
                    if (keyword == TokenType.SWITCH) {
                        braceDepth++;
                        // A switch adds no complexity by itself. Each non-default case adds one
                        // instead, and the switch's brace is taken out of the depth.
                        complexity--;
                    }
                    break;
                case DO:
                    popIfSemicolon( );
                    complexity++;
                    blockStack.push(new BlockFrame(TokenType.DO,TokenType.WHILE));
                    current = lexer.scan( ); /* eat 'do' */
                    break;
                case WHILE:
                    popIfSemicolon( );
                    skipParens( );
                    if (((BlockFrame)blockStack.peek( )).type == TokenType.DO) {
                        // closing 'while' of a do-while loop
                        popStatement( );
                        // After the closing 'while' of a do-while, two tokens are skipped: the ';'
                        // and one more.
                        current = lexer.scan( );
                        current = lexer.scan( );
                        break;
                    }
                    nt = readStatementEnd( );
                    complexity++;
                    blockStack.push(new BlockFrame(TokenType.WHILE,nt));
                    break;
                case ELSE:
                    popIfSemicolon( );
                    current = lexer.scan( );
                    // For 'else if', no frame is pushed. The following 'if' pushes its own.
                    if (current.type == TokenType.IF)
                        break; // CONDITIONAL
                    else { // {BLOCK} or INIT
                        lexer.unread( );
                        nt = readStatementEnd( );
                        blockStack.push(new BlockFrame(TokenType.ELSE,nt)); //ELSE{CONDITIONAL}
                    }
                    break;
                case CASE:
                case DEFAULT:
            	    boolean isDefault = current.type == TokenType.DEFAULT;
                    // A new case label closes the previous case's frame, so cases do not stack up.
                    if (((BlockFrame)blockStack.peek( )).end == TokenType.CASE)
                    	blockStack.pop( );
            	    current = lexer.scan( );
                    while (current.type != TokenType.EOF &&
                           current.type != TokenType.COLON &&
                           current.type != TokenType.SEMICOLON)
                        current = lexer.scan( );
            	    if (current.type == TokenType.COLON) {
            		    current = lexer.scan( );
                        switch (current.type) {
	                        case CASE:
                            case DEFAULT:
                          	case RBRACE:
                          		break;
                          	default:
		                        // An empty case that falls through to the next label or to '}'
		                        // gets no frame and no complexity.
		                        blockStack.push(new BlockFrame(TokenType.CASE,TokenType.CASE)); //CASE{CONDITIONAL
		                        if ( !isDefault )
		                        	complexity++;
                       }
                   }
                   break;
                case CATCH:
            	    skipParens( );
            	    current = lexer.scan( );
                    openBlocks++;
                    complexity++;
            	    current = lexer.scan( );
                    blockStack.push(new BlockFrame(TokenType.CATCH,TokenType.RBRACE)); //{INIT}CATCH{CONDITIONAL}
                    break;
                case QUESTION:
                    complexity++;
                    current = lexer.scan( ); /* eat '?' */
                    break;
                case LBRACE:
                	nt = TokenType.RBRACE;
                    blockStack.push(new BlockFrame(TokenType.LBRACE,nt)); //{INIT}{CONDITIONAL}
                    braceDepth++;
                    openBlocks++;
                    current = lexer.scan( ); /* eat '{' */
                    break;
                case RBRACE:
                	popIfSemicolon( );
                    if (((BlockFrame)blockStack.peek( )).type == TokenType.LBRACE) {
                    	blockStack.pop( ); //{INIT}
                        braceDepth--;
                        openBlocks--;
                        current = lexer.scan( ); /* eat '}' */
                        break;
                    }
                    if (((BlockFrame)blockStack.peek( )).end == TokenType.CASE)
                        blockStack.pop( );
                    openBlocks--;
                    if (((BlockFrame)blockStack.peek( )).type == TokenType.SWITCH)
                        braceDepth--;
                    if (((BlockFrame)blockStack.peek( )).end == TokenType.RBRACE)
                        popStatement( );
                    // An empty stack means the method's own closing brace was reached. For a
                    // try-block, one or more catch handlers may still follow.
                    if (blockStack.empty()) {
                        // Function-level try-block is a special case
                        if (tryBlock) {
                            current = lexer.scan( );
                            if (current.type == TokenType.CATCH) {
                                skipParens( );
                                current = lexer.scan( );
                                current = lexer.scan( );
                                openBlocks++;
                                complexity++;
                                blockStack.push(new BlockFrame(TokenType.CATCH,TokenType.RBRACE)); //TRY{}CATCH{CONDITIONAL}
                                break;
                            }
                            else {
                                lexer.unread( ); // not 'catch'
                            }
                        }
                        // Per-method counts are the lexer totals minus the ones saved at the
                        // signature. Code lines add 1 so that the closing line is counted.
                        this.codeLines = lexer.codeLines( ) - this.codeLines + 1;
                        this.codeAndCommentLines = lexer.codeAndCommentLines( ) - this.codeAndCommentLines;
                        this.commentLines = lexer.commentLines( ) - this.commentLines;
                        this.blankLines = lexer.blankLines( ) - this.blankLines;
                        isOpened = true;
                        break; // Reached the end of function
                    }
                    else {
                        current = lexer.scan( ); /* a new statement; eat '}' */
                        break;
                    }
                case SEMICOLON:
                    if (((BlockFrame)blockStack.peek( )).end == TokenType.SEMICOLON)
                        popStatement( );
                    current = lexer.scan( ); /* eat ';' */
                    break;
                default:
            	    current = lexer.scan( );
                    break;
            } // switch
        }

        // If scanning stopped at end of file with frames still open, counts are taken up to that
        // point and the stack is emptied for the next method.
        if (! blockStack.empty( )) {
        	// Body not closed: count up to where scanning stopped
        	blockStack.clear( );
            this.codeLines = lexer.codeLines( ) - this.codeLines + 1;
            this.codeAndCommentLines = lexer.codeAndCommentLines( ) - this.codeAndCommentLines;
            this.commentLines = lexer.commentLines( ) - this.commentLines;
            this.blankLines = lexer.blankLines( ) - this.blankLines;
        }
        return isOpened;
    }
    
    /**
     * Snapshot of the lexer's running totals, taken at the method signature and later subtracted.
     */
    private void saveCounts() {
        this.codeLines = lexer.codeLines( );
        this.blankLines = lexer.blankLines( );
        this.commentLines = lexer.commentLines( );
        this.codeAndCommentLines = lexer.codeAndCommentLines( );
    }
    
 
    /**
     * Scan for a method.
     * @param prefix Prefix of the method name, such as "~".
     * @return True if method found, false otherwise.
     */
   private boolean readFunction(String prefix) throws IOException {
       boolean isFound = false;
       String fname = null;
       if (current.type != TokenType.OPERATOR)
    	   fname = prefix +readName(true); 
       else
           fname = "operator";
       // Everything from here on is lookahead. The rewind at the end returns the lexer to the
       // name, so scanBody starts scanning from there.
       current = lexer.lookahead( );
       if ( fname.endsWith("operator") || current.type == TokenType.OPERATOR) {
           if ( current.type == TokenType.OPERATOR ) {
             current = lexer.lookahead( );
             fname = fname+"operator";
           }
           // Operator names take every token up to '(' , so "operator()" and "operator+=" keep
           // their symbols.
           while (current.type != TokenType.EOF &&
                  current.type != TokenType.LPAREN &&
                  current.type != TokenType.SEMICOLON) {
             fname=fname+current.text;
             current = lexer.lookahead( );
           }
       }
       else if (current.type == TokenType.COMP ) {
     	   current = lexer.lookahead( );
     	   if (current.type == TokenType.ID) {
	           fname = fname+"~"+current.text;
	           current = lexer.lookahead( );
     	   }
       }
       if (current.type != TokenType.LPAREN)
    	   return isFound;  // not function
       saveCounts();
       int parens = 1;
       current = lexer.lookahead( ); // (
       while (current.type != TokenType.EOF &&
               current.type != TokenType.SEMICOLON &&
               parens > 0) {
           if (current.type == TokenType.LPAREN)
               parens++;
           else if (current.type == TokenType.RPAREN)
               parens--;
           current = lexer.lookahead( );
       }
       // Unbalanced parentheses or a ';' mean a declaration or a call, not a definition.
       if (current.type == TokenType.EOF || current.type == TokenType.SEMICOLON || parens != 0)
    	   return isFound; // not function
       boolean tryBlock = false;
       while (current.type != TokenType.EOF &&
                  current.type != TokenType.LBRACE &&
                  current.type != TokenType.SEMICOLON) {
           // A 'try' between ')' and '{' marks a function-level try-block.
           if (current.type == TokenType.TRY)
               tryBlock = true;
           current = lexer.lookahead( );
       }
       if ( current.type == TokenType.LBRACE )
    	   isFound = true;
       if (isFound) {
           // The name is quoted and carries the enclosing class prefix, e.g. "A::f".
           functionName = '\"' + signature.toString( ) + fname + '\"';
           if (tryBlock)
           		blockStack.push(new BlockFrame(TokenType.TRY,TokenType.RBRACE)); //try{BLOCK}CONDITIONAL
           else {
          		//Remember function and wrap in a second-level brace {{BLOCK}}
           		blockStack.push(new BlockFrame(TokenType.ID,TokenType.RBRACE)); //{INIT}
           }
       }
       lexer.rewind( );
       return isFound;
   }
}
