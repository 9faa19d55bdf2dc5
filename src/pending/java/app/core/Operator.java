package app.core;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface Operator
{
    ECPoint2 transform(ECPoint2 point);
}
