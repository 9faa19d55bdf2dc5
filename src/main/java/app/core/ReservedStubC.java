/*
 * Empty final class with only a public no-argument constructor.
 */
package app.core;

public final class ReservedStubC {    public ReservedStubC(){

}
}
