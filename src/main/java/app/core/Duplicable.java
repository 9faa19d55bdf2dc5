package app.core;

/**
 * clone returns Object, so callers must cast the copy.
 */
public interface Duplicable<T> extends Cloneable {

    /**
     * @param object the object to compare with
     * @return true if the object matches this one
     */
    boolean matches(T object);

    /**
     * @return a copy of this object
     */
    Object clone();

}
