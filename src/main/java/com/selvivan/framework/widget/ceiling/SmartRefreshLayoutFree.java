package com.selvivan.framework.widget.ceiling;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Refresh layout whose header can be a second floor (TwoLevelHeader); the floor's opening time is
 * set here.
 */
public class SmartRefreshLayoutFree extends SmartRefreshLayout {

    public SmartRefreshLayoutFree(Context context) {
        super(context);
    }

    public SmartRefreshLayoutFree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long the second floor takes to open, in ms; no effect without a TwoLevelHeader. */
    public void setFloorDuration(int duration) {
        RefreshHeader header = getRefreshHeader();
        if (header instanceof TwoLevelHeader) {
            ((TwoLevelHeader) header).setFloorDuration(duration);
        }
    }
}
