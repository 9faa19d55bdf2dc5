/*
 * Static notification hooks for start, stop, progress, error, message and warning; every body is
 * empty, so calls do nothing.
 */
package app.core;

public class EventNotifier {
    
    public static void notifyStart() {
    }
    
    public static void notifyStop() {
    }
    
    public static void notifyProgress(int progress) {
    }
    
    public static void notifyError(int error) {
    }
    
    public static void notifyMessage(String forward) {
    }
    
    public static void notifyWarning(int warning) {
    }
}
