package app.core;

import java.io.Serializable;

/**
 * Interface allowing to test various item data.
 */
public interface ItemFilter<F extends Serializable> {

    /**
     * Decides per item whether it passes; items must be Serializable.
     */
    public boolean test( F item );

}
