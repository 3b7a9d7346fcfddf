// Stand-in for Fresco (com.facebook.drawee.interfaces.DraweeController): what a drawee view shows; set with
// SimpleDraweeView.setController, which hands the view over.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    /** Starts showing the controller's image in the view. */
    void attach(ImageView view);
}
