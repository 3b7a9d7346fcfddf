package com.tencent.xcast;

import android.opengl.GLES11Ext;

/**
 * The external (OES) texture of a SurfaceTextureHolder, which a camera or the screen capture fills: drawn with
 * its padding cropped off. While drawn, the holder's texture is locked.
 */
public class ExternalOESTexture extends BasicTexture {
    private SurfaceTextureHolder mHolder;
    private int mWidth;
    private int mHeight;
    private int mTextureWidth;
    private int mTextureHeight;
    private int mPaddingX;
    private int mPaddingY;
    private int mLockedTextureId;

    public void setSurfaceTextureHolder(SurfaceTextureHolder holder) {
        mHolder = holder;
    }

    /** The frame's size and the size of the part drawn. */
    public void setSize(int textureWidth, int textureHeight, int width, int height) {
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mWidth = width;
        mHeight = height;
    }

    public void setPadding(int paddingX, int paddingY) {
        mPaddingX = paddingX;
        mPaddingY = paddingY;
    }

    @Override
    public boolean onBind(GLCanvas canvas) {
        setAssociatedCanvas(canvas);
        mLockedTextureId = mHolder != null ? mHolder.lockTexture() : 0;
        set_state(mLockedTextureId != 0 ? STATE_LOADED : STATE_UNLOADED);
        return isLoaded();
    }

    @Override
    public void onUnbind() {
        if (mLockedTextureId != 0) {
            mLockedTextureId = 0;
            mHolder.unlockTexture();
        }
    }

    /** The texture belongs to its holder, which deletes it: only the binding is dropped. */
    @Override
    public void release() {
        set_state(STATE_UNLOADED);
        super.release();
        mHolder = null;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getTextureWidth() {
        return mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return mTextureHeight;
    }

    @Override
    public int getPaddingX() {
        return mPaddingX;
    }

    @Override
    public int getPaddingY() {
        return mPaddingY;
    }

    @Override
    public int getTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public int getFormat() {
        return 0;
    }

    @Override
    public int getTexCount() {
        return 1;
    }

    @Override
    public int getTexIdByIndex(int index) {
        return mLockedTextureId;
    }
}
