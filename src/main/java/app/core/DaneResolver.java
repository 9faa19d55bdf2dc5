/*
 * Wraps a DANE entry fetcher factory: lookup builds a fetcher for the given name and packs the
 * entries it fetches into a DaneResult, passing any DANEException on to the caller.
 */
package app.core;

import org.bouncycastle.cert.dane.DANEException;

public class DaneResolver
{
    public final org.bouncycastle.cert.dane.DANEEntryFetcherFactory resolver;

    public DaneResolver(org.bouncycastle.cert.dane.DANEEntryFetcherFactory resolver)
    {
        this.resolver = resolver;
    }

    public DaneResult lookup(String s) throws DANEException
    {
        return new DaneResult(resolver.build(s).getEntries());
    }
}
