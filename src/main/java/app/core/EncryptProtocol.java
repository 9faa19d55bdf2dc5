/*
 * VERSION is the format number. init sets a volatile flag, so every thread sees it once it is set.
 */
package app.core;

/**
 * Version 1 of the encrypted report format (the second header byte); init marks it in use.
 */
public final class EncryptProtocol {
    public static final int VERSION = 1;
    public static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
