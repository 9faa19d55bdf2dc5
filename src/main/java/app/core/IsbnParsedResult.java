/*
 * Carries a decoded ISBN string as a ZXing parsed result of type ISBN.
 */
package app.core;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class IsbnParsedResult extends ParsedResult {
    public final String isbn;

    public IsbnParsedResult(String isbn) {
        super(ParsedResultType.ISBN);
        this.isbn = isbn;
    }

    /**
     * The display text is the ISBN itself, unchanged.
     */
    @Override
    public String getDisplayResult() {
        return isbn;
    }

    public String getIsbn() {
        return isbn;
    }
}
