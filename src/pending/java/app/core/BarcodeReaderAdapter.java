/*
 * Declares a final subclass of ai4 that adds no members of its own.
 */
package app.core;


public final class BarcodeReaderAdapter extends ai4 {
}
