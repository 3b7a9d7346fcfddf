/*
 * Passes image results to extension blocks run on a weakly held target.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.cache

import android.graphics.Bitmap

import java.lang.ref.WeakReference

internal class WeakImageCallback<T>(
    private val weakTarget: WeakReference<T>,
    private val onSuccessBlock: T.(Bitmap) -> Unit,
    private val onErrorBlock: T.(Exception) -> Unit,
) : ImageCacheApi.ImageCallback {
    override fun onSuccess(bitmap: Bitmap) {
        // The reference is read again on each call. A collected target returns null, and the
        // result is dropped without running the block.
        weakTarget.get()?.onSuccessBlock(bitmap)
    }

    override fun onError(error: Exception) {
        weakTarget.get()?.onErrorBlock(error)
    }
}
