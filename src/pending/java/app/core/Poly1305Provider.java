package app.core;

/**
 * Registration refers to the nested classes by "$" names, so renaming or moving Mac or KeyGen
 * breaks lookup.
 */
public class Poly1305Provider {

    public static class Mac extends BaseMacProvider {
        public Mac() {
            super("Poly1305", 256, new Poly1305Generator());
        }
    }

    public static class KeyGen extends org.bouncycastle.jcajce.provider.symmetric.util.OooO0O0 {
        public KeyGen() {
            super(new Poly1305Engine());
        }
    }

    public static class Poly1305Registration extends AlgorithmProviderBase {
        public static final String className = Poly1305Provider.class.getName();

        public Poly1305Registration() {
        }

        @Override
        public void configure(ProviderRegistry registry) {
            // Each key, such as "Mac.POLY1305", maps the algorithm name to the class that the
            // registry instantiates.
            registry.addAlgorithm("Mac.POLY1305", className + "$Mac");
            registry.addAlgorithm("KeyGenerator.POLY1305", className + "$KeyGen");
        }
    }

}
