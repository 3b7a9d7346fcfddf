/*
 * Describes one share option as a label and an icon, both held as int resource ids, plus a type
 * string that names the channel.
 */
package com.selvivan.framework.share;

import androidx.annotation.Keep;

@Keep
public class ShareTypeModel {

    /**
     * Values for type, one per share channel.
     */
    public static final String WECHAT = "wxsession";
    public static final String MOMENT = "wxtimeline";
    public static final String FACEBOOK = "facebook";
    public static final String COPY_LINK = "copyLink";
    public static final String MORE = "more";
    public static final String POSTER ="poster";
    public static final String SEND_SMS = "sms";

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A string resource id, not text; ShareListAdapter resolves it when it binds a row.
     */
    private int name;

    private int icon;
    private String type;

    public ShareTypeModel(int name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }
}
