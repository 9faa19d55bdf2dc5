package app.core;

import org.bouncycastle.asn1.x500.X500Name;

import java.io.IOException;

/**
 * Turns the options into extensions before handing them to the base builder.
 */
public class CertBuilderBase2
        extends CertBuilderBase {
    public CertBuilderBase2(X500Name name, BaseOptions op) throws IOException {
        super(name, ExtensionsHelper.toExtensions(op));
    }
}
