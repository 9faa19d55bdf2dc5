/*
 * An adapter item that owns a list of child items of type S and tracks whether it is expanded.
 */
package app.core;

import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

public interface ExpandableGroup<VH extends ExpandableViewHolder, S extends AdapterItem> extends AdapterItem<VH> {

    void setExpanded(boolean expand);

    boolean isExpanded();

    List<S> getItems();

    int getItemCount();
}
