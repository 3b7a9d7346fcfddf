package com.tencent.wecast;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wecast.utils.ImageLoader;
import com.tencent.wecast.utils.Logger;

/**
 * A configured image element: when the image does not come, the view gets its former picture back.
 */
class ImageLoadCallback implements ImageLoader.LoadCallback {
    private final WeCastUIConfigManager manager;
    private final View view;
    private final Drawable placeHolder;

    ImageLoadCallback(WeCastUIConfigManager manager, View view, Drawable placeHolder) {
        this.manager = manager;
        this.view = view;
        this.placeHolder = placeHolder;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed() {
        Logger.getLogger("WeCastUIConfigManager").error("image load failed");
        ((ImageView) view).setImageDrawable(placeHolder);
    }
}
