// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.PipelineDraweeController): fetches its URI through
// the image pipeline and shows the bitmap in the view, unless the view has got another controller meanwhile.
package com.facebook.drawee.backends.pipeline;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PipelineDraweeController implements DraweeController {
    private final Uri uri;

    PipelineDraweeController(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void attach(final ImageView view) {
        Handler main = new Handler(Looper.getMainLooper());
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), view.getContext())
                .subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        CloseableReference<CloseableImage> result = dataSource.getResult();
                        if (result == null) {
                            return;
                        }
                        boolean current = !(view instanceof SimpleDraweeView)
                                || ((SimpleDraweeView) view).getController() == PipelineDraweeController.this;
                        if (current && result.get() instanceof CloseableStaticBitmap) {
                            view.setImageDrawable(new BitmapDrawable(view.getResources(),
                                    ((CloseableStaticBitmap) result.get()).getUnderlyingBitmap()));
                        }
                        result.close();
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    }
                }, main::post);
    }
}
