/*
 * Extends the parent parameter type by passing it the prime, generator and size limit, and adds a
 * vector of auxiliary values and a secret big integer. Both getters return the same references
 * that were stored.
 */
package app.core;

import java.math.BigInteger;
import java.util.Vector;

public class ExtendedKeyParameters
    extends DhKeyParameters {
    /** 扩展值 */
    public Vector auxiliaryValues;

    /** 密钥值 */
    public BigInteger secret;

    /**
     * 以私钥参数、扩展值和密钥值创建
     */
    public ExtendedKeyParameters(BigInteger prime, BigInteger generator,
        int MaxSize,Vector auxValues, BigInteger privKey) {
        // The literal true is passed to the parent constructor before the two extra fields are
        // set.
        super(true,prime,generator,MaxSize);
        this.auxiliaryValues = auxValues;
        this.secret = privKey;
    }
    /**
     * 获取密钥值
     * @return 密钥值
     */
    public BigInteger getSecret() {
        return secret;
    }
    /**
     * 获取扩展值
     * @return 扩展值
     */
    public Vector getAuxiliaryValues() {
        return auxiliaryValues;
    }

}
