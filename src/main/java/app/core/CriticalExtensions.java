/*
 * Merges every certificate's critical extension OIDs into one set; shared OIDs appear once, and an
 * empty array gives an empty set.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.cert.X509CertificateHolder;

public class CriticalExtensions
{
    public static Set getCriticalExtensionOids(X509CertificateHolder[] certs)
    {
		Set refs = new HashSet();
		for (int i = 0; i != certs.length; i++)
		{
			refs.addAll(certs[i].getCriticalExtensionOIDs());
		}

		return refs;
    }
}
