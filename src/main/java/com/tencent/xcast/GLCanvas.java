package com.tencent.xcast;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws on a GL surface: a save/restore stack of transforms and clips, fills, lines and textures, and the GL
 * resources of the textures drawn (deleted later, on the render thread, through the delete queues).
 */
public interface GLCanvas {
    void setSize(int width, int height);

    void clearBuffer();

    void clearBuffer(float[] argb);

    void clip(float left, float top, float right, float bottom);

    void save();

    void save(int saveFlags);

    void restore();

    void translate(float x, float y);

    /** Whole-pixel translation, as views are laid out. */
    default void translate(int x, int y) {
        translate((float) x, (float) y);
    }

    void translate(float x, float y, float z);

    void scale(float sx, float sy, float sz);

    void rotate(float degree, float x, float y, float z);

    void fillRect(float x, float y, float width, float height, int color);

    void drawLine(float x1, float y1, float x2, float y2, GLPaint paint);

    void drawTexture(BasicTexture texture, int x, int y, int width, int height);

    void initializeTexture(BasicTexture texture, Bitmap bitmap);

    void initializeTextureSize(BasicTexture texture, int format, int type);

    void setTextureParameters(BasicTexture texture);

    void texSubImage2D(BasicTexture texture, int xOffset, int yOffset, Bitmap bitmap, int format, int type);

    /** Queues the texture's GL names for deletion; tells whether it was loaded. */
    boolean unloadTexture(BasicTexture texture);

    void deleteTexture(int textureId);

    void deleteBuffer(int bufferId);

    void deleteRecycledResources();

    int uploadBuffer(FloatBuffer buffer);

    int uploadBuffer(ByteBuffer buffer);

    GLId getId();

    void recoverFromLightCycle();

    void dumpStatisticsAndClear();

    void release();
}
