/*
 * Creates an Android Notification.MessagingStyle for a given Person through one static method.
 */
package app.core;

import android.app.Notification;
import android.app.Person;

/**
 * For generation of Messaging Style.
 *
 */
final public class MessagingStyleFactory {
    static public Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }
}
