/*
 * Value object for one move. Equality and hashing both go through the text form, so two moves with
 * the same squares and the same promotion are equal and hash alike. '\0' marks that there is no
 * promotion.
 */
package app.core;

/** A move in coordinate notation: origin, target and an optional promotion letter. */
public final class UciMove implements Node {

    public final String origin;
    public final String target;
    public final char promotion;

    public UciMove(String origin, String target) {
        // The two-argument form stores '\0', which toString leaves out.
        this(origin, target, '\0');
    }

    public UciMove(String origin, String target, char promotion) {
        this.origin = origin;
        this.target = target;
        this.promotion = promotion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UciMove && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // With no promotion, "e2" and "e4" give "e2e4"; with 'q', "e7" and "e8" give "e7e8q".
        return promotion == '\0' ? origin + target : origin + target + promotion;
    }
}
