/*
 * Loads an image named by a string and sets it as a TabScreen icon. setTabIcon calls
 * fetchDrawable, which resolves the string to a resource id or a URI, decodes it through the
 * Fresco pipeline, and hands a BitmapDrawable to a callback. postIconOnMain then applies that
 * drawable on the main thread. Strings that resolve to nothing, failed loads and non-static images
 * leave the icon unchanged.
 */
package tab.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.swmansion.rnscreens.gamma.tabs.TabScreen

fun setTabIcon(
    context: Context,
    uri: String,
    view: TabScreen
) {
    fetchDrawable(context, uri) { drawable ->
        postIconOnMain(view, drawable)
    }
}

fun postIconOnMain(view: TabScreen, drawable: Drawable) {
    // The Fresco subscriber runs on whichever thread delivers the result, so the view change is
    // posted to the main looper.
    Handler(Looper.getMainLooper()).post {
        applyIcon(view, drawable)
    }
}

fun applyIcon(view: TabScreen, drawable: Drawable) {
    view.setIcon(drawable)
}

fun fetchDrawable(
    context: Context,
    uri: String,
    callback: (Drawable) -> Unit
) {
    // Returns without calling the callback when the name has an underscore but matches no drawable
    // or raw resource.
    val resolvedSource = resolveImageSource(context, uri) ?: return

    val imageUri: Uri = when (resolvedSource) {
        is ImageSource.ResId -> Uri.parse("res://${context.packageName}/${resolvedSource.id}")
        is ImageSource.UriSource -> Uri.parse(resolvedSource.uri)
    }

    val imageRequest =
        ImageRequestBuilder.newBuilderWithSource(imageUri).build()

    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)

    dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
        override fun onNewResultImpl(
            dataSource: DataSource<CloseableReference<CloseableImage>>
        ) {
            // Only a finished result is used, so intermediate deliveries are ignored.
            if (!dataSource.isFinished) return

            val result = dataSource.result ?: return
            val image = result.get()

            if (image is CloseableStaticBitmap) {
                val bitmap = image.underlyingBitmap
                // The pipeline owns the decoded bitmap and releases it through the close below, so
                // a copy is made for the drawable to keep; a missing config falls back to
                // ARGB_8888.
                val ownedBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                val drawable = BitmapDrawable(context.resources, ownedBitmap)
                callback(drawable)
            }

            // Releases the pipeline reference for every finished result, including non-static
            // images that were skipped.
            result.close()
        }

        override fun onFailureImpl(
            dataSource: DataSource<CloseableReference<CloseableImage>>
        ) {
            // Failures are only logged; the callback is not called, so the tab keeps its current
            // icon.
            Log.e("[RNScreens]", "Error loading image: $uri", dataSource.failureCause)
        }
    }, CallerThreadExecutor.getInstance())
}

/**
 * Resolves the image source:
 * - a drawable or raw resource when the name contains an underscore
 * - otherwise the string itself as a URI
 */
fun resolveImageSource(context: Context, uri: String): ImageSource? {
    // Names containing an underscore are looked up as drawable or raw resources
    if (uri.contains("_")) {
        val drawableId = context.resources.getIdentifier(uri, "drawable", context.packageName)
        if (drawableId != 0) return ImageSource.ResId(drawableId)

        // Drawable lookup takes precedence; raw is tried only when getIdentifier returned 0 for a
        // drawable of that name.
        val rawId = context.resources.getIdentifier(uri, "raw", context.packageName)
        if (rawId != 0) return ImageSource.ResId(rawId)

        Log.e("[RNScreens]", "Resource not found in drawable or raw: $uri")
        return null
    }

    // Anything else is used as a URI
    return ImageSource.UriSource(uri)
}
