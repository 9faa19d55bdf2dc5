/*
 * Registers IES and ECIES AlgorithmParameters with a Bouncy Castle provider, both mapped to the
 * same class name under the IES package prefix.
 */
package app.core;

public class IesProviderRegistry {
    /**
     * The trailing dot lets class names be appended directly.
     */
    public static final String IES_PACKAGE = "org.bouncycastle.jcajce.provider.asymmetric.ies.";

    public static class IesAlgorithmRegistrar extends org.bouncycastle.jcajce.provider.util.AsymmetricAlgorithmProvider {
        @Override
        public void configure(org.bouncycastle.jcajce.provider.config.ConfigurableProvider provider) {
            provider.addAlgorithm(
                    "AlgorithmParameters.IES",
                    IES_PACKAGE + "AlgorithmParametersSpi"
            );
            provider.addAlgorithm(
                    "AlgorithmParameters.ECIES",
                    IES_PACKAGE + "AlgorithmParametersSpi"
            );
        }
    }
}
