/*
 * Sizes a VideoView to cover the whole screen at a fixed video aspect ratio and ignores the
 * parent's measure specs. play720p switches the assumed frame size.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.selvivan.framework.util.ScreenUtils;

public class FullScreenVideoView extends VideoView {
    public boolean play720p = false;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //拿到屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        //拿到视频的尺寸
        int videoWidth = 1080;
        int videoHeight = 2220;
        if (play720p) {
            videoWidth = 720;
            videoHeight = 1280;
        }
        //根据视频的比列设置SurfaceView的大小
        float scaleX = screenWidth * 1.0f / videoWidth;
        float scaleY = screenHeight * 1.0f / videoHeight;
        //拉伸倍数，以大的为准
        if (scaleX > scaleY) {
            videoWidth *= scaleX;
            videoHeight *= scaleX;
        } else {
            videoWidth *= scaleY;
            videoHeight *= scaleY;
        }
        setMeasuredDimension(videoWidth, videoHeight);
    }

    /**
     * The flag is read only on the next measure pass, and setting it does not request a new layout
     * by itself.
     */
    public void setPlay720p(boolean play720p) {
        this.play720p = play720p;
    }
}
