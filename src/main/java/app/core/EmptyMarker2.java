/*
 * Final class with no fields and only a public no-argument constructor.
 */
package app.core;

public final class EmptyMarker2 {
   public EmptyMarker2() {
   }
}
