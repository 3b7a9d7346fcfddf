/*
 * Bridges one Glide bitmap load into an RxJava subscriber that is waiting for a built poster view.
 * On success it puts the bitmap into the given image view, then emits the root view and completes
 * the stream. On failure it hides the owning dialog's loading indicator and ends the stream with
 * an error.
 */
package com.selvivan.framework.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.transition.Transition;

import rx.Subscriber;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapImageTarget extends SimpleTarget<Bitmap> {
    private final ShareBottomDialog dialog;
    private final ImageView imageView;
    private final Subscriber subscriber;
    private final View view;
    
    public BitmapImageTarget(ShareBottomDialog shareBottomDialog, ImageView ivHotelImage, Subscriber subscriber, View rootView) {
        this.dialog = shareBottomDialog;
        imageView = ivHotelImage;
        this.subscriber = subscriber;
        view = rootView;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        dialog.hideLoading();
        subscriber.onError(new GlideException("Image load failed"));
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
        // The image is set before onNext so that whatever receives the root view, such as a view
        // capture, already sees the loaded picture; the loading indicator is left for the
        // subscriber to hide.
        imageView.setImageBitmap(bitmap);
        subscriber.onNext(view);
        subscriber.onCompleted();
    }
}
