/*
 * Declares one callback that receives a Bouncy Castle EST request builder to act on.
 */
package app.core;

public interface EstAuthCallback {
    void handle(org.bouncycastle.est.ESTRequestBuilder authorizationGrabber);
}
