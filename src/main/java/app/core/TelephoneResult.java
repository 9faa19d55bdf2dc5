/*
 * Carries a telephone number, label and query as a TEL-type parsed result. getDisplayResult builds
 * the display text from the number and the query through the inherited maybeAppend, and leaves the
 * label out.
 */
package app.core;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Represents a telephone number with label and query.
 */
public final class TelephoneResult extends ParsedResult {

    public final String number;
    public final String label;
    public final String query;

    public TelephoneResult(String number, String label, String query) {
        super(ParsedResultType.TEL);
        this.number = number;
        this.label = label;
        this.query = query;
    }

    @Override
    public String getDisplayResult() {
        // The builder starts with room for 20 characters; number is appended before query.
        StringBuilder result = new StringBuilder(20);
        maybeAppend(number, result);
        maybeAppend(query, result);
        return result.toString();
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return telephone number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return query
     */
    public String getQuery() {
        return query;
    }

}
