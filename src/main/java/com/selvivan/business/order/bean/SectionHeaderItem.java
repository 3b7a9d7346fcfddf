/*
 * A list row that carries only a section title.
 */
package com.selvivan.business.order.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionHeaderItem implements MultiItemEntity {
    public String title;

    public SectionHeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // Type 0 matches the header layout that OrderUpcomingAdapter registers.
        return 0;
    }
}
