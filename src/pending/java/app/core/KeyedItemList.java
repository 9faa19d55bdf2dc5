package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps items in insertion order plus an index from each key to every item sharing that key.
 * Duplicates are kept.
 */
public class KeyedItemList implements ItemIterable<Item> {
    public List items = new ArrayList();
    public Map itemsByKey = new HashMap();

    /**
     * The list stored in the map is the same object as items.
     */
    public KeyedItemList(Item item) {
        ArrayList arrayList = new ArrayList(1);
        this.items = arrayList;
        arrayList.add(item);
        CertificateHolder key = item.getKey();
        this.itemsByKey.put(key, this.items);
    }

    public KeyedItemList(Collection<Item> collection) {
        for (Item item : collection) {
            CertificateHolder key = item.getKey();
            List list = (ArrayList) this.itemsByKey.get(key);
            if (list == null) {
                list = new ArrayList(1);
                this.itemsByKey.put(key, list);
            }
            list.add(item);
        }
        // The collection is copied after indexing, so later changes to it do not affect this list.
        this.items = new ArrayList(collection);
    }

    public Item firstByKey(CertificateHolder certificateHolder) {
        Collection<Item> findItemsByKey = findItemsByKey(certificateHolder);
        if (findItemsByKey.size() == 0) {
            return null;
        }
        // Returns null when nothing matches; otherwise it returns the first match.
        return (Item) findItemsByKey.iterator().next();
    }

    public Collection<Item> getAllItems() {
        // Returns a copy, so callers and the iterator cannot change the stored items.
        return new ArrayList(this.items);
    }

    public Collection<Item> findItemsByKey(CertificateHolder certificateHolder) {
        // A key with both subject and encoded form returns the union of the (subject, serial)
        // lookup and the encoded lookup. An item indexed under both keys appears twice. Other keys
        // use an exact map lookup.
        if (certificateHolder.getSubject() != null && certificateHolder.getEncoded() != null) {
            ArrayList arrayList = new ArrayList();
            Collection<Item> findItemsByKey = findItemsByKey(new CertificateHolder(certificateHolder.getSubject(), certificateHolder.getSerialNumber()));
            if (findItemsByKey != null) {
                arrayList.addAll(findItemsByKey);
            }
            Collection<Item> findItemsByKey2 = findItemsByKey(new CertificateHolder(certificateHolder.getEncoded()));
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
    public Iterator<Item> iterator() {
        return getAllItems().iterator();
    }

    public int size() {
        return this.items.size();
    }
}
