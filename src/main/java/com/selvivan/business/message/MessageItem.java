package com.selvivan.business.message;

import java.io.Serializable;

/**
 * One inbox message. The first message of a day carries that day as its date header. Serializable
 * because the detail page receives it as an intent extra.
 */
public class MessageItem implements Serializable {

    private String msgId;
    private String title;
    private String content;
    private String jumpPageUrl;
    private boolean read;
    private String createDate;
    private String date;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpPageUrl(String jumpPageUrl) {
        this.jumpPageUrl = jumpPageUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
