/*
 * Static helpers for key material. toHexString renders a Bouncy Castle fingerprint of the bytes.
 * constantTimeEquals compares arrays with a loop whose length does not depend on where the first
 * difference lies. formatKeyInfo picks a public key's encoding by its class and prints both the
 * fingerprint and the full hex of that encoding.
 */
package app.core;

import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.Fingerprint;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;

public class ByteUtil
{
    /**
     * Returns the Fingerprint's text form, not a hex dump of the input; formatKeyInfo uses
     * Hex.toHexString separately when it needs the raw bytes.
     */
    public static String toHexString(
        byte []bytes)
    {
        return new Fingerprint(bytes).toString();
    }

    /**
     * XORs each byte pair and ORs the results into one accumulator, so the loop never exits early
     * on a mismatch. Only lhs.length bytes are compared, so trailing extra bytes in rhs are not
     * examined. A null array throws NullPointerException.
     */
    public static boolean constantTimeEquals(
            byte[] lhs,
            byte[] rhs)
    {
        // Comparing lhs with itself always yields true, so the negation is always false while
        // still costing one full pass over lhs.
        if (rhs.length < lhs.length)
        {
            /*
             * rhs is too short: run a dummy comparison over lhs and report a mismatch.
             */
            return !constantTimeEquals(lhs, lhs);
        }

        int result = 0;

        for (int i = 0; i != lhs.length; i++)
        {
            // Any differing pair leaves a set bit that later ORs cannot clear, e.g. 0x5A ^ 0x5B =
            // 0x01.
            result |= (lhs[i] ^ rhs[i]);
        }

        return result == 0;
    }
    public static
    String formatKeyInfo(String keyProperties, String keyType, org.bouncycastle.crypto.params.AsymmetricKeyParameter key)
    {
        StringBuffer stringBuffer = new StringBuffer();
        String lineSep = Strings.lineSeparator();
        byte[]   keyBytes;

        if (key instanceof X448PublicKeyParameters)
        {
            keyBytes = ((X448PublicKeyParameters)key).getEncoded();
        }
        else if (key instanceof Ed25519PublicKeyParameters)
        {
            keyBytes = ((Ed25519PublicKeyParameters)key).getEncoded();
        }
        else if (key instanceof X25519PublicKeyParameters)
        {
            keyBytes = ((X25519PublicKeyParameters)key).getEncoded();
        }
        else
        {
            // Any other key type is cast here, which throws ClassCastException if it is not a
            // Ed448PublicKeyParameters.
            keyBytes = ((Ed448PublicKeyParameters)key).getEncoded();
        }

        // Produces "<keyType> <keyProperties> [<fingerprint>]", a line separator, then "    public
        // data: <full hex>" and another separator.
        stringBuffer.append(keyType).append(" ").append(keyProperties).append(" [").append(toHexString(keyBytes)).append("]")
            .append(lineSep).append("    public data: ").append(Hex.toHexString(keyBytes)).append(lineSep);
        return stringBuffer.toString();
    }
}
