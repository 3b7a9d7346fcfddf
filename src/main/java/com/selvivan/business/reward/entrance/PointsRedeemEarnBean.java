package com.selvivan.business.reward.entrance;

/**
 * One row of the redeem or earn points list: a title and its description.
 */
public class PointsRedeemEarnBean {

    private String title;
    private String content;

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
}
