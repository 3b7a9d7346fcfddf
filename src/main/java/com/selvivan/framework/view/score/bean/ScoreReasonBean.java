package com.selvivan.framework.view.score.bean;

import androidx.annotation.Keep;

/**
 * One quick-select reason tag: the key sent back, the text shown, and whether it is ticked.
 */
@Keep
public class ScoreReasonBean {
    private String key;
    private String value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
