/*
 * Holds one preference both for display and for submission: type and value are the serialized
 * fields, while the label text and the switch state serve only the screen.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import androidx.annotation.Keep;

@Keep
public class LikeCommitBean {
    public static final String TYPE_ENABLED = "Enabled";
    public static final String TYPE_DISABLED = "Disabled";

    private String type;
    /**
     * content and defaults are transient, so Java serialization and Gson's default settings skip
     * them.
     */
    private transient String content;
    private String value;
    private transient boolean defaults;

    public String getContent() {
        return content;
    }

    public boolean getDefaults() {
        return defaults;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaults(boolean defaults) {
        this.defaults = defaults;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
