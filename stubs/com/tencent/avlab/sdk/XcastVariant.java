// Stand-in for the casting engine's value type (com.tencent.avlab.sdk, not in the tree): the native engine
// hands video frames to NativeTexture.update in it; the engine is not in the tree, so none is ever made.
package com.tencent.avlab.sdk;

public class XcastVariant {
}
