package app.core;

/**
 * csv 解析器
 */
public class CsvTokenizer {

    public String input;
    public char delimiter;
    public StringBuffer buffer;
    public int position;

    public CsvTokenizer(String input) {
        this(input, ',');
    }

    public CsvTokenizer(String input, char delimiter) {
        this.buffer = new StringBuffer();
        this.input = input;
        this.position = -1;
        this.delimiter = delimiter;
    }

    /**
     * If there are still tokens to be returned.
     *
     * @return true if nextToken() will return a non-null value.
     */
    public boolean hasMoreTokens() {
        // position starts at -1 and ends at input.length(). Empty input therefore still yields one
        // empty token, and a trailing delimiter yields a final empty token.
        return position != input.length();
    }

    /**
     * Returns the next token, or null if none available.
     *
     * @return the next token
     */
    public String nextToken() {
        if (position == input.length()) {
            return null;
        }

        int index = position + 1;
        boolean withinQuotes = false;
        boolean withinEscape = false;
        buffer.setLength(0);
        for (; index != input.length(); index++) {
            char chr = input.charAt(index);
            // Quotes stay in the token text and only stop delimiters from splitting. A backslash
            // outside quotes is kept and escapes the next character.
            if (chr == '\"') {
                if (!withinEscape) {
                    withinQuotes = !withinQuotes;
                }
            } else if (!withinEscape && !withinQuotes && chr == '\\') {
                buffer.append(chr);
                withinEscape = true;
                continue;
            } else if (chr == delimiter && !withinQuotes && !withinEscape) {
                break;
            }
            buffer.append(chr);
            withinEscape = false;
        }
        // Left on the delimiter, or at the end, so the next call starts just past it.
        position = index;
        return buffer.toString();
    }
}
