/*
 * Tries a wrapped barcode reader on each half-size quadrant of the image in turn: top-left,
 * top-right, bottom-left, bottom-right. If all four fail, it tries a centered half-size crop. Any
 * point found is shifted back into full-image coordinates. Only NotFoundException moves on to the
 * next region, so a checksum or format error ends the search at once.
 */
package app.core;
import com.google.zxing.Result;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * 依次在图像的四个象限中尝试解码，全部失败时再尝试图像中心区域。
 */
public final class QuadrantReader implements BarcodeReader {
  
  public final BarcodeReader delegate;

  public QuadrantReader(BarcodeReader delegate) {
    this.delegate = delegate;
  }

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decodeWithHints(image, null);
  }

  @Override
  public Result decodeWithHints(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    // Odd sizes lose a pixel. For example, width 101 gives halfWidth 50, so the right quadrants
    // span columns 50 to 99 and column 100 is never searched.
    int width = image.getWidth();
    int height = image.getHeight();
    int halfWidth = width / 2;
    int halfHeight = height / 2;

    // Crop on each of the four quadrants in turn, and try to decode from there:
    try {
      // The top-left crop starts at the origin, so its points need no offset.
      return delegate.decodeWithHints(image.crop(0, 0, halfWidth, halfHeight), hints);
    } catch (NotFoundException nfe) {
      // continue
    }
    try {
      Result result = delegate.decodeWithHints(image.crop(halfWidth, 0, halfWidth, halfHeight), hints);
      offsetPoints(result.getResultPoints(), halfWidth, 0);
      return result;
    } catch (NotFoundException nfe) {
      // continue
    }
    try {
      Result result = delegate.decodeWithHints(image.crop(0, halfHeight, halfWidth, halfHeight), hints);
      offsetPoints(result.getResultPoints(), 0, halfHeight);
      return result;
    } catch (NotFoundException nfe) {
      // continue
    }
    try {
      Result result = delegate.decodeWithHints(image.crop(halfWidth, halfHeight, halfWidth, halfHeight), hints);
      offsetPoints(result.getResultPoints(), halfWidth, halfHeight);
      return result;
    } catch (NotFoundException nfe) {
      // continue
    }

    // With halfWidth 50, quarterWidth is 25 and the center crop spans columns 25 to 74. A
    // NotFoundException from this last try reaches the caller.
    int quarterWidth = halfWidth / 2;
    int quarterHeight = halfHeight / 2;
    BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
    Result result = delegate.decodeWithHints(center, hints);
    offsetPoints(result.getResultPoints(), quarterWidth, quarterHeight);
    return result;

  }

  @Override
  public void reset() {
    // The reader keeps no state of its own, so reset only forwards to the wrapped reader.
    delegate.reset();
  }

  /**
   * Replaces each entry of the given array in place with a point moved by the offsets. A null
   * array is left alone.
   */
  public static void offsetPoints(ResultPoint[] points, int xOffset, int yOffset) {
    if (points != null) {
      for (int i = 0; i < points.length; i++) {
        ResultPoint relative = points[i];
        points[i] = new ResultPoint(relative.getX() + xOffset, relative.getY() + yOffset);
      }
    }
  }

}
