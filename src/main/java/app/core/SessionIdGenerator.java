/*
 * Builds session ids from a random UUID with its four hyphens removed, which leaves 32 hex
 * characters.
 */
package app.core;

import java.util.UUID;

/**
 * Session ids of the analytics client: a new random id for each session.
 */
public final class SessionIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
