package com.tencent.xcast;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A texture the canvas draws: its sizes, GL target and format, its GL texture names, and the canvas it is
 * loaded on. A texture is loaded while its GL names are valid on that canvas; they become invalid when the GL
 * context goes (invalidateAllTextures) and are handed back when the texture is yielded, recycled or released.
 */
public abstract class BasicTexture extends NativeObject {
    protected static final int STATE_UNLOADED = 0;
    protected static final int STATE_LOADED = 1;

    /** Every live texture, to reach those of a canvas. */
    private static final WeakHashMap<BasicTexture, Boolean> ALL = new WeakHashMap<>();

    private volatile int mState = STATE_UNLOADED;
    private GLCanvas mCanvas;

    protected BasicTexture() {
        synchronized (ALL) {
            ALL.put(this, Boolean.TRUE);
        }
    }

    public GLCanvas getAssociatedCanvas() {
        return mCanvas;
    }

    public void setAssociatedCanvas(GLCanvas canvas) {
        mCanvas = canvas;
    }

    protected void set_state(int state) {
        mState = state;
    }

    public boolean isLoaded() {
        return mState == STATE_LOADED;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getTextureWidth();

    public abstract int getTextureHeight();

    public abstract int getTarget();

    public abstract int getFormat();

    public abstract int getTexCount();

    public abstract int getTexIdByIndex(int index);

    public int getPaddingX() {
        return 0;
    }

    public int getPaddingY() {
        return 0;
    }

    public int getRotateDegree() {
        return 0;
    }

    /** The blend mode for a texture that is not opaque (the canvas's BLENDMODE_*). */
    public int getBlendMode() {
        return 0;
    }

    public boolean isOpaque() {
        return true;
    }

    public boolean isFlippedVertically() {
        return false;
    }

    /** Readies the texture for drawing on the canvas; tells whether it is loaded. */
    public abstract boolean onBind(GLCanvas canvas);

    /** The canvas has drawn the texture. */
    public void onUnbind() {
    }

    /** Gives the GL names back to the canvas (to delete on the render thread); the texture can load again. */
    public void yield() {
        freeResource();
    }

    public void recycle() {
        freeResource();
    }

    public void release() {
        freeResource();
        synchronized (ALL) {
            ALL.remove(this);
        }
    }

    private void freeResource() {
        GLCanvas canvas = mCanvas;
        if (canvas != null && isLoaded()) {
            canvas.unloadTexture(this);
        }
        mState = STATE_UNLOADED;
        setAssociatedCanvas(null);
    }

    private static List<BasicTexture> texturesOf(GLCanvas canvas) {
        List<BasicTexture> textures = new ArrayList<>();
        synchronized (ALL) {
            for (BasicTexture texture : ALL.keySet()) {
                if (texture.mCanvas == canvas) {
                    textures.add(texture);
                }
            }
        }
        return textures;
    }

    /** The canvas's GL context is gone: its textures' names are no longer valid, none is deleted. */
    public static void invalidateAllTextures(GLCanvas canvas) {
        for (BasicTexture texture : texturesOf(canvas)) {
            texture.mState = STATE_UNLOADED;
            texture.setAssociatedCanvas(null);
        }
    }

    /** The canvas's content changes: its textures yield their GL names. */
    public static void yieldAllTextures(GLCanvas canvas) {
        for (BasicTexture texture : texturesOf(canvas)) {
            texture.yield();
        }
    }
}
