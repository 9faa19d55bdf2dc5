package app.core;

/**
 * A data stream that can seek.
 */
public interface SeekableStream {
  /**
   * Positions and counts are longs, so values beyond the int range are allowed.
   */
  long seekTo(final long offset);
  long getPosition();
  long skip(long n);
}
