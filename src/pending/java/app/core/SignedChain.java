/*
 * Holds the public side of a key chain: a height and a root LmsPublicKey, stored as the height int
 * followed by the root key's encoding. getInstance reads that form back and getEncoded writes it.
 * decode turns signature bytes into a verification context bound to the last key of the signed
 * chain. isValid walks the chain from the root, with each key checking the next, and the last key
 * then checks the context.
 */
package app.core;

import core.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SignedChain
  extends KeyParams
  implements TokenCodec
{
  public final int height;
  public final LmsPublicKey rootKey;

  public SignedChain(int height, LmsPublicKey rootKey)
  {
    super(false);
    this.height = height;
    this.rootKey = rootKey;
  }

  public static SignedChain getInstance(Object source)
    throws IOException
  {
    if ((source instanceof SignedChain))
      return (SignedChain)source;
    if ((source instanceof DataInputStream))
    {
      // A DataInputStream is read in place: four bytes of height, then the root key from the same
      // stream.
      return new SignedChain(((DataInputStream)source).readInt(), LmsPublicKey.getInstance(source));
    }
    if ((source instanceof byte[]))
    {
      InputStream stream = null;
      try
      {
        // The array is parsed by the DataInputStream branch, and the stream is closed whether
        // parsing succeeds or fails.
        stream = new DataInputStream(new ByteArrayInputStream((byte[])source));
        return getInstance(stream);
      }
      finally
      {
        if (stream != null)
          stream.close();
      }
    }
    if (!(source instanceof InputStream))
      throw new IllegalArgumentException("cannot parse " + source);
    // Other streams are read to the end and parsed as a byte array.
    return getInstance(StreamUtils.readAll((InputStream)source));
  }

  @Override
  public LmsSignature2 decode(byte[] encoded)
  {
    try
    {
      ChainSignature signature = ChainSignature.parse(encoded, getHeight());
      SignedPublicKey[] signedKeys = signature.getSignedKeys();
      // An empty key array means the signature was made directly with the root key.
      LmsPublicKey lastKey = signedKeys.length == 0 ? getRootKey() : signedKeys[(-1 + signedKeys.length)].getPublicKey();
      LmsSignature2 context = lastKey.generateContext(signature.getSignature()).withSignedKeys(signedKeys);
      return context;
    }
    catch (IOException e)
    {
      // Parse failures become an unchecked IllegalStateException that carries only the message.
      throw new IllegalStateException("cannot parse signature: " + e.getMessage());
    }
  }

  @Override
  public boolean isValid(LmsSignature2 context)
  {
    SignedPublicKey[] signedKeys = context.getSignedKeys();
    // A chain of height h carries h-1 signed keys; height 3 needs exactly 2, and any other count
    // fails before any signature work.
    if (signedKeys.length != -1 + getHeight())
      return false;
    LmsPublicKey key = getRootKey();
    boolean failed = false;
    // 依次用上一级公钥校验链中每个签名公钥，最后用末级公钥校验上下文
    for (int i = 0; i < signedKeys.length; i++)
    {
      // Each link's signature is checked against that link's encoded public key, using the
      // previous key and starting with the root.
      boolean verified = LmsVerifier.verifySignature(key, signedKeys[i].getSignature(), signedKeys[i].getPublicKey().toByteArray());
      if (!verified)
        failed = true;
      key = signedKeys[i].getPublicKey();
    }
    // A failed link is only recorded, and the non-short-circuit & means the context is still
    // verified after a failure.
    return key.verify(context) & !failed;
  }

  public int getHeight()
  {
    return this.height;
  }

  public LmsPublicKey getRootKey()
  {
    return this.rootKey;
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;
    SignedChain that = (SignedChain)other;
    if (this.height != that.height)
      return false;
    // Compares the same two fields that hashCode combines.
    return this.rootKey.equals(that.rootKey);
  }

  @Override
  public byte[] getEncoded()
    throws IOException
  {
    return ByteComposer.create().writeInt(this.height).writeBytes(this.rootKey.getEncoded()).build();
  }

  @Override
  public int hashCode()
  {
    return 31 * this.height + this.rootKey.hashCode();
  }
}
