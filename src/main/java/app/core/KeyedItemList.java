/*
 * Holds signer records in insertion order together with an index from each signer's id, as a
 * CertificateHolder, to the records sharing that id. Lookups and iteration hand out new lists, so
 * callers cannot change the stored order or the index through them.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformation;

public class KeyedItemList implements org.bouncycastle.util.Iterable<SignerInformation> {
    public List items = new ArrayList();
    public Map itemsByKey = new HashMap();

    /**
     * The one-element list doubles as the map entry, so items and the index share one list object.
     */
    public KeyedItemList(SignerInformation item) {
        ArrayList arrayList = new ArrayList(1);
        this.items = arrayList;
        arrayList.add(item);
        CertificateHolder key = keyOf(item);
        this.itemsByKey.put(key, this.items);
    }

    public KeyedItemList(Collection<SignerInformation> collection) {
        // Records with equal keys are appended to one list in input order; matching relies on
        // CertificateHolder's equals and hashCode.
        for (SignerInformation item : collection) {
            CertificateHolder key = keyOf(item);
            List list = (ArrayList) this.itemsByKey.get(key);
            if (list == null) {
                list = new ArrayList(1);
                this.itemsByKey.put(key, list);
            }
            list.add(item);
        }
        this.items = new ArrayList(collection);
    }

    /**
     * Returns null when no record matches, otherwise the first match from findItemsByKey.
     */
    public SignerInformation firstByKey(CertificateHolder certificateHolder) {
        Collection<SignerInformation> findItemsByKey = findItemsByKey(certificateHolder);
        if (findItemsByKey.size() == 0) {
            return null;
        }
        return (SignerInformation) findItemsByKey.iterator().next();
    }

    public Collection<SignerInformation> getAllItems() {
        return new ArrayList(this.items);
    }

    public Collection<SignerInformation> findItemsByKey(CertificateHolder certificateHolder) {
        // When both subject and encoded form are present, the result joins two lookups, first by
        // subject and serial number, then by the encoded form; a record found by both appears
        // twice.
        if (certificateHolder.getSubject() != null && certificateHolder.getEncoded() != null) {
            ArrayList arrayList = new ArrayList();
            Collection<SignerInformation> findItemsByKey = findItemsByKey(new CertificateHolder(certificateHolder.getSubject(), certificateHolder.getSerialNumber()));
            if (findItemsByKey != null) {
                arrayList.addAll(findItemsByKey);
            }
            Collection<SignerInformation> findItemsByKey2 = findItemsByKey(new CertificateHolder(certificateHolder.getEncoded()));
            if (findItemsByKey2 != null) {
                arrayList.addAll(findItemsByKey2);
            }
            return arrayList;
        } else if (((List) this.itemsByKey.get(certificateHolder)) == null) {
            return new ArrayList();
        } else {
            return new ArrayList((Collection) this.itemsByKey.get(certificateHolder));
        }
    }

    @Override
    public Iterator<SignerInformation> iterator() {
        return getAllItems().iterator();
    }

    /** The signer id of an item, as the CertificateHolder the index is keyed by. */
    public static CertificateHolder keyOf(SignerInformation item) {
        SignerId sid = item.getSID();
        return new CertificateHolder(sid.getIssuer(), sid.getSerialNumber(), sid.getSubjectKeyIdentifier());
    }

    public int size() {
        return this.items.size();
    }
}
