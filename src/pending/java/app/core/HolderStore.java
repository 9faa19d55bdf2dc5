package app.core;

import app.core.KindedCloneable;

import org.bouncycastle.asn1.x500.X500Name;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds every holder in insertion order, plus an index from getKind() to the holders of that kind.
 */
public class HolderStore implements ItemIterable<AbstractRecipient> {

    public final Map index = new HashMap();
    public final List holders;

    public HolderStore(
            Collection<AbstractRecipient> holderCollection) {
        for (AbstractRecipient baseSelector : holderCollection) {
            Object key = baseSelector.getKind();
            // Several holders of one kind share a single list, kept in collection order.
            List list = (ArrayList) index.get(key);
            if (list == null) {
                list = new ArrayList(1);
                index.put(key, list);
            }
            list.add(baseSelector);
        }
        this.holders = new ArrayList(holderCollection);
    }

    public HolderStore(AbstractRecipient selector) {
        this.holders = new ArrayList(1);
        this.holders.add(selector);

        // The index entry and holders are the same list object here. getMatches and getAll return
        // copies of it.
        index.put(selector.getKind(), holders);
    }

    /**
     * Returns null when nothing matches; otherwise the earliest-added holder of that kind.
     */
    public AbstractRecipient getFirstMatch(KindedCloneable selector) {
        Collection matches = getMatches(selector);
        if (matches.size() == 0) {
            return null;
        }
        return (AbstractRecipient) matches.iterator().next();
    }

    public Collection<AbstractRecipient> getAll() {
        return new ArrayList(holders);
    }

    @SuppressWarnings("unchecked")
    public Collection<AbstractRecipient> getMatches(KindedCloneable selector) {
        // A RecipientInfo2 with both issuer and key identifier matches either way.
        // Issuer-and-serial hits come first, then key-id hits, and a holder found by both appears
        // twice.
        if (selector instanceof RecipientInfo2)
        {
            RecipientInfo2 idSel = (RecipientInfo2)selector;
            X500Name i = idSel.getIssuerName();
            byte[] kyI = idSel.getKeyIdentifier();
            if (i != null && kyI != null)
            {
                List<AbstractRecipient> list = new ArrayList();

                Collection aList = getMatches(new RecipientInfo2(i, idSel.getSerialNumber()));
                if (aList != null)
                {
                    list.addAll(aList);
                }

                aList = getMatches(new RecipientInfo2(kyI));
                if (aList != null)
                {
                    list.addAll(aList);
                }

                return list;
            }
        }

        // The selector itself is the key, so it must equal the stored getKind() value. An unknown
        // kind gives an empty list, never null.
        List holders = (ArrayList) index.get(selector);
        if (holders == null) {
            return new ArrayList();
        }
        return new ArrayList(holders);
    }

    @Override
    public Iterator<AbstractRecipient> iterator() {
        return getAll().iterator();
    }

    public int size() {
        return holders.size();
    }

}
