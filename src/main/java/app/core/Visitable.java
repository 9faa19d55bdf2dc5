/*
 * Answers each onResult by passing itself to the payload's visit method.
 */
package app.core;

public class Visitable
    implements ResultCallback2
{
    @Override
    public void onResult(Payload2 payload)
    {
        payload.visit(this);
    }
}
