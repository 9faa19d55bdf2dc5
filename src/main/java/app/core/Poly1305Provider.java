/*
 * Registers Poly1305 with a Bouncy Castle configurable provider. The nested classes wrap its MAC
 * engine and its key generator, and configure maps algorithm names to them by nested class name.
 * KeyGen wraps the MAC and is registered as Mac.POLY1305, while Mac wraps the key generator and is
 * registered as KeyGenerator.POLY1305.
 */
package app.core;

public class Poly1305Provider {

    public static class Mac extends org.bouncycastle.jcajce.provider.symmetric.util.BaseKeyGenerator {
        public Mac() {
            super("Poly1305", 256, new org.bouncycastle.crypto.generators.Poly1305KeyGenerator());
        }
    }

    public static class KeyGen extends org.bouncycastle.jcajce.provider.symmetric.util.BaseMac {
        public KeyGen() {
            super(new org.bouncycastle.crypto.macs.Poly1305());
        }
    }

    public static class Poly1305Registration extends org.bouncycastle.jcajce.provider.util.AlgorithmProvider {
        public static final String className = Poly1305Provider.class.getName();

        public Poly1305Registration() {
        }

        @Override
        public void configure(org.bouncycastle.jcajce.provider.config.ConfigurableProvider registry) {
            registry.addAlgorithm("Mac.POLY1305", className + "$KeyGen");
            registry.addAlgorithm("KeyGenerator.POLY1305", className + "$Mac");
        }
    }

}
