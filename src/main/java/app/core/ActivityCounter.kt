/*
 * Holds one process-wide count in a mutable companion field.
 */
package app.core

/**
 * How many of the app's BaseActivity2 screens are alive (created and not yet destroyed).
 */
class ActivityCounter {
    companion object {
        var activeCount: Int = 0
    }
}
