// Stand-in for Fresco (com.facebook.imagepipeline.core.ImagePipeline): fetches and decodes images on a background
// thread (res:, file:, content:, android.resource:, asset: and http(s): URIs). It keeps no cache.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePipeline {
    private static final ExecutorService DECODE_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FrescoDecode");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    public ImagePipeline(Context context) {
        this.context = context;
    }

    /** There is no memory cache, so nothing to clear. */
    public void clearMemoryCaches() {
    }

    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(ImageRequest imageRequest, Object callerContext) {
        final FetchDataSource dataSource = new FetchDataSource();
        final Uri uri = imageRequest.getSourceUri();
        DECODE_EXECUTOR.execute(() -> {
            try {
                Bitmap bitmap = decode(uri);
                if (bitmap == null) {
                    throw new IOException("Could not decode " + uri);
                }
                dataSource.setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(bitmap)));
            } catch (Exception e) {
                dataSource.setFailure(e);
            }
        });
        return dataSource;
    }

    private Bitmap decode(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        switch (scheme) {
            case "res":
                return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
            case "file":
                return BitmapFactory.decodeFile(uri.getPath());
            case "asset":
                try (InputStream in = context.getAssets().open(uri.getPath().substring(1))) {
                    return BitmapFactory.decodeStream(in);
                }
            case "content":
            case "android.resource":
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                }
            case "http":
            case "https":
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            default:
                throw new IOException("Unsupported uri scheme: " + uri);
        }
    }

    /** The result of one fetch: finished once, then it tells its subscribers (and later ones) on their executors. */
    private static class FetchDataSource implements DataSource<CloseableReference<CloseableImage>> {
        private final List<Object[]> subscribers = new ArrayList<>();
        private boolean finished;
        private CloseableReference<CloseableImage> result;
        private Throwable failure;

        @Override
        public synchronized boolean isFinished() {
            return finished;
        }

        @Override
        public synchronized CloseableReference<CloseableImage> getResult() {
            return result;
        }

        @Override
        public synchronized Throwable getFailureCause() {
            return failure;
        }

        @Override
        public void subscribe(DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber, Executor executor) {
            boolean notifyNow;
            synchronized (this) {
                notifyNow = finished;
                if (!finished) {
                    subscribers.add(new Object[]{dataSubscriber, executor});
                }
            }
            if (notifyNow) {
                notify(dataSubscriber, executor);
            }
        }

        void setResult(CloseableReference<CloseableImage> value) {
            finish(value, null);
        }

        void setFailure(Throwable cause) {
            finish(null, cause);
        }

        @SuppressWarnings("unchecked")
        private void finish(CloseableReference<CloseableImage> value, Throwable cause) {
            List<Object[]> toNotify;
            synchronized (this) {
                result = value;
                failure = cause;
                finished = true;
                toNotify = new ArrayList<>(subscribers);
                subscribers.clear();
            }
            for (Object[] entry : toNotify) {
                notify((DataSubscriber<CloseableReference<CloseableImage>>) entry[0], (Executor) entry[1]);
            }
        }

        private void notify(DataSubscriber<CloseableReference<CloseableImage>> subscriber, Executor executor) {
            executor.execute(() -> {
                if (getFailureCause() != null) {
                    subscriber.onFailure(this);
                } else {
                    subscriber.onNewResult(this);
                }
            });
        }
    }
}
