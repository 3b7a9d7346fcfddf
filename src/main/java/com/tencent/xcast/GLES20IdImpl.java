package com.tencent.xcast;

import android.opengl.GLES20;

/**
 * GL object names through OpenGL ES 2.0.
 */
public class GLES20IdImpl implements GLId {
    private final int[] mTemp = new int[1];

    @Override
    public int generateTexture() {
        synchronized (mTemp) {
            GLES20.glGenTextures(1, mTemp, 0);
            return mTemp[0];
        }
    }

    @Override
    public void setTextureParameters(int textureId, int target, int textureUnit) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void glDeleteTextures(int n, int[] textures, int offset) {
        GLES20.glDeleteTextures(n, textures, offset);
    }

    @Override
    public void glGenBuffers(int n, int[] buffers, int offset) {
        GLES20.glGenBuffers(n, buffers, offset);
    }

    @Override
    public void glDeleteBuffers(int n, int[] buffers, int offset) {
        GLES20.glDeleteBuffers(n, buffers, offset);
    }
}
