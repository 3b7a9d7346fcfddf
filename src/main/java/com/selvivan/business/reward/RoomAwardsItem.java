package com.selvivan.business.reward;

/**
 * One entry of the room awards page: a title and its text.
 */
public class RoomAwardsItem {
    private final String title;
    private final String content;

    public RoomAwardsItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
