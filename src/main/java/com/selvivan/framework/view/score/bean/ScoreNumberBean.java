package com.selvivan.framework.view.score.bean;

/**
 * One score button of the promoter-score view and whether it is the chosen one.
 */
public class ScoreNumberBean {
    private final int number;
    private boolean selected;

    public ScoreNumberBean(int number, boolean selected) {
        this.number = number;
        this.selected = selected;
    }

    public int getNumber() {
        return number;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
