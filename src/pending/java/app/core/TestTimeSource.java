/*
 * Time source whose reading, in nanoseconds, moves only when plusAssign is called, and read
 * returns it as it stands. plusAssign converts the duration to that unit and adds it, throwing
 * IllegalStateException without changing the reading when the sum would leave the long range.
 */
package app.core;

import kotlin.time.Duration;

import kotlin.SinceKotlin;
import kotlin.time.AbstractLongTimeSource;
import kotlin.time.ExperimentalTime;

import kotlin.time.DurationUnit;

@SinceKotlin(version = "1.3")
@ExperimentalTime
public final class TestTimeSource extends AbstractLongTimeSource {
    public long reading;

    /**
     * Advances the current reading by the given duration.
     */
    public final void plusAssign(long duration) {
        long durationInUnits = Duration.toLong(duration, getUnit());
        long newReading;
        if (durationInUnits != Long.MIN_VALUE && durationInUnits != Long.MAX_VALUE) {
            long current = reading;
            newReading = current + durationInUnits;
            // Overflow happens only when both operands have the same sign and the sum's sign
            // differs, e.g. Long.MAX_VALUE - 1 plus 5 wraps negative.
            if ((durationInUnits ^ current) >= 0L && (current ^ newReading) < 0L) {
                throwOverflow(duration);
            }
        } else {
            // saturated durations are summed in floating point to detect overflow
            double durationDouble = Duration.toDouble(duration, getUnit());
            double sum = reading + durationDouble;
            // The bound is 2^63 as a double, the edge of the long range.
            if (sum > 9.223372036854776E18 || sum < -9.223372036854776E18) {
                throwOverflow(duration);
            }
            newReading = (long) sum;
        }
        reading = newReading;
    }

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
    }

    @Override
    public long read() {
        return reading;
    }

    public final void throwOverflow(long duration) {
        throw new IllegalStateException("TestTimeSource will overflow if its reading " + reading
                + DurationUnits.shortName(getUnit()) + " is advanced by " + Duration.format(duration) + ".");
    }
}
