// Stand-in for Fresco (com.facebook.drawee.view.SimpleDraweeView): an ImageView that can also show the image of a
// DraweeController.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends AppCompatImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setController(DraweeController draweeController) {
        controller = draweeController;
        if (draweeController != null) {
            draweeController.attach(this);
        }
    }

    public DraweeController getController() {
        return controller;
    }

    /** An image set directly replaces the controller's. */
    @Override
    public void setImageResource(int resId) {
        controller = null;
        super.setImageResource(resId);
    }
}
