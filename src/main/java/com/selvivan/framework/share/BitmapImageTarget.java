package com.selvivan.framework.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imagetransition.ImageTransition;

import reactive.ValueSubscriber;

import imagetarget.BitmapTarget;

/**
 * Image target that fills the poster's image view, then emits the finished view and completes. A
 * failed load hides loading and reports the error to the subscriber.
 */
public class BitmapImageTarget extends BitmapTarget<Bitmap> {
    private final ShareBottomDialog dialog;
    private final ImageView imageView;
    private final ValueSubscriber subscriber;
    private final View view;
    
    public BitmapImageTarget(ShareBottomDialog shareBottomDialog, ImageView ivHotelImage, ValueSubscriber subscriber, View rootView) {
        this.dialog = shareBottomDialog;
        imageView = ivHotelImage;
        this.subscriber = subscriber;
        view = rootView;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        dialog.hideLoading();
        subscriber.onError(e);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, ImageTransition<? super Bitmap> glideAnimation) {
        imageView.setImageBitmap(bitmap);
        subscriber.onNext(view);
        subscriber.onCompleted();
    }
}
