/*
 * Plain holder of a chat type and an open scheme string; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.selvivan.framework.chat.entry;

import androidx.annotation.Keep;

@Keep
public class ChatBotBean {

    private String chatType;
    private String openScheme;

    public String getChatType() {
        return chatType;
    }

    public String getOpenScheme() {
        return openScheme;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setOpenScheme(String openScheme) {
        this.openScheme = openScheme;
    }
}
