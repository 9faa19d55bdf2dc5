/*
 * Logger for an HTTP logging interceptor that gathers the lines of one request/response exchange
 * into a buffer, pretty-prints lines that look like JSON, and emits the whole exchange as one
 * tagged payload. log is called once per line. A "--> POST" line clears the buffer, and a "<-- END
 * HTTP" line flushes it to DebugLog.discardTagged and empties it. The buffer is instance state
 * kept across calls, so the start and end markers must arrive in order for one exchange to stay
 * together.
 */
package app.core;

import org.jetbrains.annotations.NotNull;



public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @NotNull
    public static final Companion COMPANION = new Companion();

    @NotNull
    public final StringBuilder buffer = new StringBuilder();

    // Collects the lines of one exchange and writes them out together at the end marker.
    @Override
    public void log(@NotNull String message) {
        // Only a POST start line clears the buffer; lines from other methods simply append to
        // whatever is already there.
        if (kotlin.text.StringsKt.contains(message, "--> POST", false)) {
            this.buffer.setLength(0);
        }
        // A line counts as JSON when it contains an opening brace or bracket and ends with the
        // matching closer, so {"a":1} qualifies but "body {x" does not.
        if ((kotlin.text.StringsKt.contains(message, "{", false) && kotlin.text.StringsKt.endsWith(message, "}", false)) ||
                (kotlin.text.StringsKt.contains(message, "[", false) && kotlin.text.StringsKt.endsWith(message, "]", false))) {
            message = HttpLogger.COMPANION.formatJson(HttpLogger.COMPANION.unescape(message));
        }
        this.buffer.append(message + "\n");
        // The end marker itself is appended before the flush, so it is the last line of the
        // payload.
        if (kotlin.text.StringsKt.contains(message, "<-- END HTTP", false)) {
            String payload = this.buffer.toString();
            DebugLog.discardTagged("HttpLogger:", payload);
            kotlin.text.StringsKt.clear(this.buffer);
        }
    }

    public static final class Companion {


        public Companion() {
        }

        /**
         * Inserts a newline and tab indentation after each opening brace or bracket and after each
         * comma, and a newline before each closer, without noticing quoted strings. Tracing
         * {"a":1,"b":[2]} gives the lines {, \t"a":1,, \t"b":[, \t\t2, \t], }. Null or empty input
         * gives an empty string.
         */
        public final String formatJson(String message) {
            if (message == null || message.length() == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            char last = 0;
            int indentLevel = 0;
            for (int i = 0; i < message.length(); i++) {
                char token = message.charAt(i);
                boolean isOpenBrace = token == '{';
                if (!(isOpenBrace ? true : token == '[')) {
                    boolean isCloseBrace = token == '}';
                    if (!(isCloseBrace ? true : token == ']')) {
                        if (token == ',') {
                            sb.append(token);
                            // A comma right after a backslash stays on the same line.
                            if (last != '\\') {
                                sb.append('\n');
                                appendIndent(sb, indentLevel);
                            }
                        } else {
                            sb.append(token);
                        }
                    } else {
                        sb.append('\n');
                        // Unbalanced closers can push indentLevel below zero, and appendIndent
                        // then adds nothing.
                        indentLevel--;
                        appendIndent(sb, indentLevel);
                        sb.append(token);
                    }
                } else {
                    sb.append(token);
                    sb.append('\n');
                    indentLevel++;
                    appendIndent(sb, indentLevel);
                }
                last = token;
            }
            String formatted = sb.toString();
            return formatted;
        }

        public final String unescape(String message) {
            int length = message.length();
            StringBuffer outBuffer = new StringBuffer(length);
            for (int i = 0; i < length; i++) {
                char token = message.charAt(i);
                if (token != '\\') {
                    outBuffer.append(token);
                } else {
                    char token2 = message.charAt(i);
                    if (token2 != 'u') {
                        if (token2 == 't') {
                            token2 = '\t';
                        } else if (token2 == 'r') {
                            token2 = '\r';
                        } else if (token2 == 'n') {
                            token2 = '\n';
                        } else if (token2 == 'f') {
                            token2 = '\f';
                        }
                        outBuffer.append(token2);
                    } else {
                        int value = 0;
                        for (int j = 0; j < 4; j++) {
                            char token3 = message.charAt(i);
                            if (!(token3 == '0' || token3 == '1' || token3 == '2' || token3 == '3' || token3 == '4' || token3 == '5' || token3 == '6' || token3 == '7' || token3 == '8' || token3 == '9')) {
                                if (token3 == 'a' || token3 == 'b' || token3 == 'c' || token3 == 'd' || token3 == 'e' || token3 == 'f') {
                                    value = (value << 4) + (token3 - 'a') + 10;
                                } else if (token3 == 'A' || token3 == 'B' || token3 == 'C' || token3 == 'D' || token3 == 'E' || token3 == 'F') {
                                    value = (value << 4) + (token3 - 'A') + 10;
                                } else {
                                    throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                }
                            }
                            else value = (value << 4) + token3 - '0';
                        }
                        outBuffer.append((char) value);
                    }
                }
            }
            String unescaped = outBuffer.toString();
            return unescaped;
        }

        /**
         * Appends one tab per level, and a zero or negative level adds nothing.
         */
        public final void appendIndent(StringBuilder sb, int indentLevel) {
            for (int i = 0; i < indentLevel; i++) {
                sb.append('\t');
            }
        }
    }
}
