/*
 * Holds one option of a transaction history filter: a condition string, whether it is selected,
 * and a range that defaults to 3. The no-argument and one-argument constructors leave selected
 * false and range at 3. Only the three-argument constructor sets all three fields.
 */
package com.selvivan.business.reward.entrance.transaction.bean;

import androidx.annotation.Keep;

/**
 * Kept during code shrinking, so its members stay available.
 */
@Keep
public class TransactionHistoryFilterItem {
    private String filterCondition = null;
    private boolean selected = false;
    private int range = 3;

    public String getFilterCondition() {
        return filterCondition;
    }

    public int getRange() {
        return range;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TransactionHistoryFilterItem() {

    }

    public TransactionHistoryFilterItem(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public TransactionHistoryFilterItem(String filterCondition, boolean selected, int range) {
        this.filterCondition = filterCondition;
        this.selected = selected;
        this.range = range;
    }
}
