/*
 * Decodes a barcode extension from one row. It first finds the start guard after startGuardEnd,
 * then tries fallbackReader and, if that throws any ReaderException, primaryReader on the same
 * guard range.
 */
package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;


public final class BarcodeDecoder {
  public final UpcEanExtension2Reader primaryReader = new UpcEanExtension2Reader();
  public final UpcEanExtension5Reader fallbackReader = new UpcEanExtension5Reader();
  
  /**
   * Relative widths of the start guard pattern that is searched for.
   */
  public static final int[] PATTERN_WIDTHS = {1, 1, 2};

  
  public Result decode(int i , BitArray row, int startGuardEnd) throws NotFoundException {

    int[] startGuardRange = UpcEanReader.findGuardPattern(row, startGuardEnd, false, PATTERN_WIDTHS);

    try {
      return fallbackReader.decodeRow(i , row, startGuardRange);
    } catch (ReaderException ignored) {
      return primaryReader.decodeRow(i , row, startGuardRange);
    }
  }
}
