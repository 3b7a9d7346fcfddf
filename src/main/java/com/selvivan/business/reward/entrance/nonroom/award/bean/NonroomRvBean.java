/*
 * Wraps either an award or a section header for the sectioned award list. The boolean constructor
 * makes header rows and the award constructor makes content rows.
 */
package com.selvivan.business.reward.entrance.nonroom.award.bean;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionEntity;

@Keep
public class NonroomRvBean extends SectionEntity<NonRoomBean.NonRoomAwards> {
    public NonroomRvBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NonroomRvBean(NonRoomBean.NonRoomAwards item) {
        super(item);
    }

}
