package com.tencent.wecast;

import com.tencent.wecast.utils.ImageLoader;
import com.tencent.wecast.utils.Logger;

/**
 * A configured GIF element: a failed load is logged, the view keeps what it showed.
 */
class GifLoadCallback implements ImageLoader.LoadCallback {
    private final WeCastUIConfigManager manager;

    GifLoadCallback(WeCastUIConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed() {
        Logger.getLogger("WeCastUIConfigManager").error("gif load failed");
    }
}
