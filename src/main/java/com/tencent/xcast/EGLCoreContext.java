package com.tencent.xcast;

/**
 * An EGL context with its surface (a window, or an offscreen pbuffer for a null surface), shared by reference
 * count. Methods returning int answer the EGL error code (EGL_SUCCESS, 12288, when it went well).
 */
public interface EGLCoreContext extends RefCounted {
    /** Creates the context, sharing textures with sharedContext when given; isMediaCodec asks for a recordable config. */
    boolean createContext(EGLCoreContext sharedContext, boolean isMediaCodec);

    boolean createSurface(Object surface);

    void destroyContext();

    void destroySurface();

    void detachCurrent();

    int eglGetError();

    String eglQueryString(int name);

    boolean hasContext();

    boolean hasSurface();

    boolean isCurrentContext();

    int makeCurrent();

    int swapBuffers();

    /** Swaps with the frame's presentation time in nanoseconds. */
    int swapBuffers(long timestampNs);
}
