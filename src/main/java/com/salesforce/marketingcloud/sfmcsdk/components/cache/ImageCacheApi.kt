/*
 * Declares an image cache that loads a bitmap by URL, either asynchronously through a callback or
 * synchronously as a nullable result. It can clear the memory cache, the disk cache or both, and
 * it carries a default hit policy.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.cache

import android.graphics.Bitmap

import java.lang.ref.WeakReference

interface ImageCacheApi {
    var defaultCacheHitPolicy: CacheHitPolicy
    fun loadImage(url: String, callback: ImageCallback)
    fun loadImageSync(url: String): Bitmap?
    fun clearCache(type: CacheType = CacheType.ALL)
    fun getCacheInfo(): String
    interface ImageCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: Exception)

        companion object {
            // Holds the target only through a WeakReference, so the callback does not keep it
            // alive. Once the target is collected, neither block runs. The error block does
            // nothing by default.
            fun <T> weak(
                target: T,
                onSuccess: T.(Bitmap) -> Unit,
                onError: T.(Exception) -> Unit = {},
            ): ImageCallback {
                return WeakImageCallback(WeakReference(target), onSuccess, onError)
            }
        }
    }
    enum class CacheHitPolicy {
        ALL, MEMORY_ONLY, DISK_ONLY, NONE
    }

    enum class CacheType {
        ALL, MEMORY, DISK
    }
}
