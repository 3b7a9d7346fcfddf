package com.tencent.xcast;

/**
 * Makes and deletes GL object names (textures and buffers) in the current context.
 */
public interface GLId {
    /** A new texture name. */
    int generateTexture();

    /** Binds the texture on the unit and sets linear filtering and edge clamping. */
    void setTextureParameters(int textureId, int target, int textureUnit);

    void glDeleteTextures(int n, int[] textures, int offset);

    void glGenBuffers(int n, int[] buffers, int offset);

    void glDeleteBuffers(int n, int[] buffers, int offset);
}
