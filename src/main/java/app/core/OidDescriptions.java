/*
 * Holds one process-wide map from identifier to description. Single puts and gets on it are
 * synchronized, but iterating it still needs a lock on the map.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * The descriptions registered for object identifiers, one per identifier (a later one replaces it).
 */
public final class OidDescriptions {
    public static final Map<ASN1ObjectIdentifier, String> DESCRIPTIONS = Collections.synchronizedMap(new HashMap<>());

    public static void register(ASN1ObjectIdentifier oid, String description) {
        DESCRIPTIONS.put(oid, description);
    }
}
