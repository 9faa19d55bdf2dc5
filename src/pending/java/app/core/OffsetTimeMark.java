/*
 * Shifts another time mark by an offset. elapsedNow reads the wrapped mark's elapsed time minus
 * the offset, and plus returns a new mark over the same base with the offsets summed.
 */
package app.core;

import kotlin.time.Duration;


/**
 * A time mark that reads as another mark shifted by a fixed offset.
 */
@TimeApi
public final class OffsetTimeMark implements TimeMark {
  public final TimeMark mark;

  public final long offset;

  public OffsetTimeMark(TimeMark mark, long offset) {
    this.mark = mark;
    this.offset = offset;
  }

  public final TimeMark getMark() {
    return mark;
  }

  @Override
  public TimeMark minus(long duration) {
    return TimeMark.DefaultImpls.minus(this, duration);
  }

  @Override
  public TimeMark plus(long duration) {
    return new OffsetTimeMark(mark, Duration.plus(offset, duration));
  }

  @Override
  public boolean hasPassedNow() {
    return TimeMark.DefaultImpls.hasPassedNow(this);
  }

  @Override
  public long elapsedNow() {
    // With an offset of 5 s and the base mark at 3 s elapsed, this reads -2 s.
    return Duration.minus(mark.elapsedNow(), offset);
  }

  @Override
  public boolean hasNotPassedNow() {
    return TimeMark.DefaultImpls.hasNotPassedNow(this);
  }

  public final long getOffset() {
    return offset;
  }
}
