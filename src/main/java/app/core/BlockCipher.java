package app.core;

/**
 * Input and output block sizes may differ, so each has its own getter.
 */
public interface BlockCipher {
  int getInputBlockSize();

  int getOutputBlockSize();

  int encryptBlock(byte[] inBytes, int inOff, int length, byte[] outBytes, int outOff);

  int decryptBlock(byte[] inBytes, int inOff, int length, byte[] outBytes, int outOff);
}
