/*
 * Named, typed node that holds an ordered list of child nodes and joins a visitor scheme by
 * handing itself to the visitor's onThirdEvent callback.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeNode implements Visitable2 {


    public final List<Node> children = new ArrayList<>();

    public final String name;

    public final String type;

    public CompositeNode(String name, String type) {
        // Both name and type must be non-null, and a null fails at once with
        // IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException();
        }
        if (type == null) {
            throw new IllegalArgumentException();
        }
        this.name = name;
        this.type = type;
    }

    public void addChild(Node child) {
        if (child == null) {
            throw new IllegalArgumentException();
        }
        children.add(child);
    }

    @Override
    public void accept(PlaybackListener2 visitor) {
        visitor.onThirdEvent(this);
    }

    /**
     * The iterator comes straight from the list, so calling its remove deletes from children.
     */
    public Iterator<Node> childIterator() {
        return children.iterator();
    }

}
