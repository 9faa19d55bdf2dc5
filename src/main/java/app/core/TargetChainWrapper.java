/*
 * Holds one Bouncy Castle target chain object, fixed at construction, and hands it back unchanged.
 */
package app.core;

import org.bouncycastle.asn1.dvcs.TargetEtcChain;

public class TargetChainWrapper {

    public final TargetEtcChain chain;


    public TargetChainWrapper(TargetEtcChain chain) {
        this.chain = chain;
    }


    public TargetEtcChain getChain() {
        return chain;
    }
}
