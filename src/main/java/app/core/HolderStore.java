/*
 * Indexes recipient information entries by their recipient id and also keeps every entry in its
 * original order. The constructors fill both the index map and the holders list. Lookups go
 * through getMatches, which returns new lists, so callers cannot alter the store through them. A
 * key-transport selector carrying both an issuer and a key identifier is split into two lookups
 * whose results are joined.
 */
package app.core;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;

import org.bouncycastle.asn1.x500.X500Name;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HolderStore implements org.bouncycastle.util.Iterable<RecipientInformation> {

    /**
     * Maps each recipient id to the entries sharing it, in input order; lookups depend on the id's
     * equals and hashCode.
     */
    public final Map index = new HashMap();
    public final List holders;

    public HolderStore(
            Collection<RecipientInformation> holderCollection) {
        for (RecipientInformation baseSelector : holderCollection) {
            Object key = baseSelector.getRID();
            List list = (ArrayList) index.get(key);
            if (list == null) {
                list = new ArrayList(1);
                index.put(key, list);
            }
            list.add(baseSelector);
        }
        this.holders = new ArrayList(holderCollection);
    }

    /**
     * The index entry is the holders list itself, so both views share one list.
     */
    public HolderStore(RecipientInformation selector) {
        this.holders = new ArrayList(1);
        this.holders.add(selector);

        index.put(selector.getRID(), holders);
    }

    public RecipientInformation getFirstMatch(RecipientId selector) {
        Collection matches = getMatches(selector);
        // No match yields null rather than an exception.
        if (matches.size() == 0) {
            return null;
        }
        return (RecipientInformation) matches.iterator().next();
    }

    public Collection<RecipientInformation> getAll() {
        return new ArrayList(holders);
    }

    @SuppressWarnings("unchecked")
    public Collection<RecipientInformation> getMatches(RecipientId selector) {
        // A KeyTransRecipientId with both issuer and key identifier matches either way.
        // Issuer-and-serial hits come first, then key-id hits, and a holder found by both appears
        // twice.
        if (selector instanceof KeyTransRecipientId)
        {
            KeyTransRecipientId idSel = (KeyTransRecipientId)selector;
            X500Name i = idSel.getIssuer();
            byte[] kyI = idSel.getSubjectKeyIdentifier();
            if (i != null && kyI != null)
            {
                List<RecipientInformation> list = new ArrayList();

                // Each sub-selector carries only one kind of identifier, so the recursive call
                // goes straight to the plain index lookup.
                Collection aList = getMatches(new KeyTransRecipientId(i, idSel.getSerialNumber()));
                if (aList != null)
                {
                    list.addAll(aList);
                }

                aList = getMatches(new KeyTransRecipientId(kyI));
                if (aList != null)
                {
                    list.addAll(aList);
                }

                return list;
            }
        }

        List holders = (ArrayList) index.get(selector);
        if (holders == null) {
            // An unknown selector gives an empty list, never null.
            return new ArrayList();
        }
        return new ArrayList(holders);
    }

    @Override
    public Iterator<RecipientInformation> iterator() {
        // Iterates over the copy made by getAll.
        return getAll().iterator();
    }

    public int size() {
        return holders.size();
    }

}
