/*
 * Stores the given list as is, without copying or checking it.
 */
package app.core;

import java.util.List;

/**
 * The DANE entries found for one domain name.
 */
public class DaneResult {
    public final List entries;

    public DaneResult(List entries) {
        this.entries = entries;
    }
}
