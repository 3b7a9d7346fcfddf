// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco): the entry point: started once with a
// config, it gives the image pipeline and drawee controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static volatile ImagePipeline imagePipeline;

    public static synchronized void initialize(Context context, @Nullable ImagePipelineConfig imagePipelineConfig) {
        Context appContext = imagePipelineConfig != null ? imagePipelineConfig.getContext()
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        imagePipeline = new ImagePipeline(appContext);
    }

    public static boolean hasBeenInitialized() {
        return imagePipeline != null;
    }

    /** Throws NullPointerException until initialize has run. */
    public static ImagePipeline getImagePipeline() {
        ImagePipeline pipeline = imagePipeline;
        if (pipeline == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return pipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
