package com.tencent.xcast;

import android.graphics.Matrix;
import android.view.View;

/**
 * The host of a GLView tree: its render thread lock, rendering and layout requests, and the rotation it
 * compensates.
 */
public interface GLRoot {
    void lockRenderThread();

    void unlockRenderThread();

    void requestLayoutContentPane();

    void requestRender();

    void setContentPane(GLView view);

    void freeze();

    void unfreeze();

    int getCompensation();

    Matrix getCompensationMatrix();

    int getDisplayRotation();

    View getView();
}
