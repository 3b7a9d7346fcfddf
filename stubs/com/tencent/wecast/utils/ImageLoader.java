// Stand-in for the casting SDK's image loader (not in the tree): loads a UI template image (a still image or
// a GIF, which Glide decodes as an animated drawable by itself) into an ImageView and tells the callback
// whether it came.
package com.tencent.wecast.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    public static void load(ImageView view, String url, boolean gif, LoadCallback callback) {
        Glide.with(view).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded();
                return false;
            }
        }).into(view);
    }
}
