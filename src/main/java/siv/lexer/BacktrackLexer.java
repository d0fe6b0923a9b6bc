/*
 * Wraps the base lexer with a queue of scanned tokens, each kept as a LexState holding the line
 * counts at that point. lookahead reads ahead into the queue, and scan takes from the queue's
 * front before it reads fresh input. unread and rewind move the current position. The line-count
 * getters report the current token's snapshot.
 */
package siv.lexer;

/**
 * Lexer that buffers scanned tokens so the parser can look ahead and
 * step back again.
 */
class BacktrackLexer
        extends siv.lexer.Lexer {
    /**
     * Tokens scanned ahead but not yet consumed, oldest first; bufferIndex counts how many of them
     * lookahead has returned since the last scan or rewind.
     */
    java.util.LinkedList pending = new java.util.LinkedList();
    int bufferIndex = 0;

    /**
     * The count comes from the current token's snapshot rather than the base lexer, which may
     * already have scanned further ahead.
     */
    @Override
	public int commentLines() {
        return current.commentLines;
    }

    @Override
	public int codeLines() {
        return current.codeLines;
    }

    @Override
	public int codeAndCommentLines() {
        return current.codeAndCommentLines;
    }


    @Override
	public int blankLines() {
        return current.blankLines;
    }

    BacktrackLexer(java.io.Reader r) {
        super(r);
    }

    LexState current, previous;

    public void reset(java.io.Reader r) {
        setInput(r);
        resetState();
        while (pending.size() > 0)
            pending.remove();
        previous = current = null;
        bufferIndex = 0;
    }

    public void unread() {
        // Pushes current back to the front of the queue so the next scan returns it again; only
        // one step back works, because previous is cleared.
        if (current.token.type != TokenType.EOF)
            pending.addFirst(current);
        if (previous != null) {
            current = previous;
            previous = null;
        }
    }

    public Token peekToken() {
        return current.token;
    }

    /**
     * Returns the next token after the ones already looked at, without
     * consuming it.
     */
    public Token lookahead() throws java.io.IOException {
        if (bufferIndex < pending.size()) {
            LexState ls = (LexState) pending.get(bufferIndex);
            bufferIndex++;
            return ls.token;
        }
        else {
            Token t = super.scan();
            pending.add(new LexState(t, super.codeLines(), super.codeAndCommentLines(),
                                     super.commentLines(), super.blankLines()));
            bufferIndex++;
            return t;
        }
    }

    public void rewind() {

        if (pending.size() > 0) {
            // Example: with A then B looked ahead, B becomes current and A becomes previous, and
            // the queue empties.
            current =
                    (LexState) pending.get(pending.size() - 1);
            if (pending.size() > 1)
                previous =
                        (LexState) pending.get(pending.size() - 2);
        }
        while (pending.size() > 0)
            pending.remove();
        bufferIndex = 0;
    }

    @Override
    public Token scan() throws java.io.IOException {
        if (pending.size() > 0) {
            // Restarting bufferIndex makes the next lookahead begin at the new front of the queue.
            bufferIndex = 0;
            previous = current;
            current =
                    (LexState) pending.remove();
            return current.token;
        }
        else {
            Token e = super.scan();
            previous = current;
            current = new LexState(e, super.codeLines(), super.codeAndCommentLines(),
                                   super.commentLines(), super.blankLines());
            return e;
        }
    }


}
