/*
 * Builds one shared instance holding a SecureRandom and an engine from SecureEngine.create(); a
 * GeneralSecurityException from that call is stored in initError instead of thrown.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class SecureRandomHolder {
    
    /**
     * Non-null only when engine creation failed, in which case engine is left null.
     */
    public GeneralSecurityException initError = null;
    
    public SecureRandom secureRandom = new SecureRandom();
    
    public SecureEngine engine;
    
    public SecureRandomHolder() {
        try {
            engine = SecureEngine.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }
    }
    
    /**
     * holder pattern to get a lazy and thread safe singleton
     */
    public static final class Holder {
        public static final SecureRandomHolder INSTANCE = new SecureRandomHolder();
        
        public static SecureRandomHolder getInstance() {
            return INSTANCE;
        }
    }
}
