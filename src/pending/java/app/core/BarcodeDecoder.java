package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;


public final class BarcodeDecoder {
  public final xi4 primaryReader = new xi4();
  public final yi4 fallbackReader = new yi4();
  
  public static final int[] PATTERN_WIDTHS = {1, 1, 2};

  
  /**
   * Finds the guard range with widths 1,1,2 after startGuardEnd, then tries fallbackReader first.
   */
  public ck3 decode(int i , sa row, int startGuardEnd) throws NotFoundException {

    int[] startGuardRange = aj4.OooOOOO(row, startGuardEnd, false, PATTERN_WIDTHS);

    try {
      return fallbackReader.OooO0O0(i , row, startGuardRange);
    } catch (ReaderException ignored) {
      // NotFoundException is a ReaderException, so a not-found from fallbackReader also lands
      // here. Errors from primaryReader propagate.
      return primaryReader.OooO0O0(i , row, startGuardRange);
    }
  }
}
