package com.selvivan.framework.view.promotionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen layer of the home pop-up promotion, laid over the tab shell of MainActivity.
 */
public class CustomPromotionView extends FrameLayout {

    public CustomPromotionView(Context context) {
        super(context);
    }

    public CustomPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
