/*
 * Base64-encodes everything written to it and emits the text in lines: every 54 input bytes become
 * 72 characters plus CR LF, written to the wrapped stream as one 74-byte chunk. Input collects in
 * inputBuffer, but full blocks in a caller's array are encoded straight from that array. close
 * encodes any remainder as a shorter last line ending in CR LF and then closes the wrapped stream,
 * so the output is incomplete until close.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 带行长度限制的 Base64 编码输出流。
 * <p>
 * 将输入数据按每 54 字节一组进行缓冲，编码后输出为一行 74 字节
 * （后缀固定为 <CR><LF>）；关闭时输出剩余数据及行尾。
 * </p>
 */
public class LineBase64OutputStream
  extends FilterOutputStream
{
  public static final int BLOCK_SIZE_IN = 54;
  public static final int BLOCK_SIZE_OUT = 74;
  public final byte[] inputBuffer = new byte[54];
  public final byte[] outputBuffer = new byte[74];
  public int bufferedCount = 0;
  public static final org.bouncycastle.util.encoders.Base64Encoder encoder = new org.bouncycastle.util.encoders.Base64Encoder();

  public LineBase64OutputStream(OutputStream stream)
  {
    super(stream);
    // encodeBlock fills only bytes 0 to 71, so these two bytes survive and end every full line.
    this.outputBuffer[72] = 13;
    this.outputBuffer[73] = 10;
  }

  @Override
  public void write(int b)
    throws IOException
  {
    byte[] buffer = this.inputBuffer;
    int i = this.bufferedCount;
    this.bufferedCount = (i + 1);
        buffer[i] = (byte)b;
          if (bufferedCount == 54)
          {
            encodeBlock(this.inputBuffer, 0);
            this.bufferedCount = 0;
          }
  }

  @Override
  public void write(byte[] bytes)
    throws IOException
  {
    write(bytes, 0, bytes.length);
  }

  @Override
  public void write(byte[] bytes, int off, int len)
    throws IOException
  {
    // i is the room left in the buffer. Example: with 50 bytes buffered and len 100, 4 bytes
    // complete the buffer and are encoded, one 54-byte block is encoded from bytes, and the last
    // 42 are kept.
    int i = 54 - this.bufferedCount;
    if (len < i)
    {
      System.arraycopy(bytes, off, this.inputBuffer, this.bufferedCount, len);
      this.bufferedCount = (len + this.bufferedCount);
      return;
    }
    int j = 0;
    int m;
    if (this.bufferedCount > 0)
    {
      System.arraycopy(bytes, off, this.inputBuffer, this.bufferedCount, i);
      j += i;
      encodeBlock(inputBuffer, 0);
    }
    while (true)
    {
      m = len - j;
      if (m < 54)
        break;
      encodeBlock(bytes, off + j);
      j += 54;
    }
    System.arraycopy(bytes, off + j, this.inputBuffer, 0, m);
    this.bufferedCount = m;
  }

  /**
   * Always encodes exactly 54 bytes starting at off.
   */
  public final void encodeBlock(byte[] bytes, int off)
    throws IOException
  {
    LineBase64OutputStream.encoder.encode(bytes, off, 54, this.outputBuffer, 0);
    this.out.write(this.outputBuffer, 0, 74);
  }

  @Override
  public void close()
    throws IOException
  {
    if (this.bufferedCount > 0)
    {
      // i is the number of characters produced; CR LF goes right after them, and i+2 bytes are
      // written. When the input was a multiple of 54 bytes nothing remains, and no extra line is
      // written.
      int i = LineBase64OutputStream.encoder.encode(this.inputBuffer, 0, this.bufferedCount, this.outputBuffer, 0);
      this.bufferedCount = 0;
      byte[] arrayOfByte = this.outputBuffer;
      int j = i + 1;
      arrayOfByte[i] = 13;
      arrayOfByte[j] = 10;
      this.out.write(this.outputBuffer, 0, j + 1);
    }
    this.out.close();
  }
}
