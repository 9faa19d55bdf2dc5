/*
 * Final class holding nothing but an empty public constructor.
 */
package app.core;

public final class ReservedStubB {
    public ReservedStubB(){
    }
}
