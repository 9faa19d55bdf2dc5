package app.core;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A display name added to the flag that AsymmetricKeyParameter keeps.
 */
public class TextOption extends AsymmetricKeyParameter {

    /**
     * 显示名称
     */
    public String name;

    /**
     * 构造函数
     *
     * @param enabled 是否启用
     * @param name    显示名称
     */
    public TextOption(boolean enabled, String name) {
        super(enabled);
        this.name = name;
    }

    /**
     * 获取显示名称
     *
     * @return 显示名称
     */
    public String getName() {
        return name;
    }
}
