package app.core;

public class IesProviderRegistry {
    public static final String IES_PACKAGE = "org.bouncycastle.jcajce.provider.asymmetric.ies.";

    public static class IesAlgorithmRegistrar extends AlgorithmRegistrar {
        @Override
        public void configure(ProviderRegistry provider) {
            // IES and ECIES map to the same AlgorithmParametersSpi class, so both names get
            // identical parameter handling.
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
