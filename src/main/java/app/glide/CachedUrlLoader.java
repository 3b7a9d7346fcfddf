/*
 * Model loader that turns a g2.d_2 model into an a2.f_2 fetcher. Before building the fetcher, it
 * passes the model through a k_2 that is shared by every loader the factory creates. As a result,
 * equal models asked for through different loaders meet the same store.
 */
package app.glide;

import android.content.Context;

import g2.k_2;
import g2.l_2;
import g2.m_2;

import java.io.InputStream;

public class CachedUrlLoader implements l_2 {

    public final k_2<g2.d_2, g2.d_2> streamCache;

    /**
     * Factory for producing a {@link CachedUrlLoader}.
     */
    public static class StreamLoaderFactory implements m_2<g2.d_2, InputStream> {
        /**
         * Built once per factory with 500 as its argument; each loader returned by b() gets this
         * same instance.
         */
        public final k_2<g2.d_2, g2.d_2> modelCache = new k_2<>(500);

        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<g2.d_2, InputStream> b(Context context, g2.c multiFactory) {
            return new CachedUrlLoader(modelCache);
        }
    }

    public CachedUrlLoader(k_2<g2.d_2, g2.d_2> streamCache) {
        this.streamCache = streamCache;
    }

    @Override
    public a2.c a(Object o, int width, int height) {
        // The model arrives untyped; anything other than a g2.d_2 throws ClassCastException.
        return createStreamFetcher((g2.d_2) o, width, height);
    }

    public a2.c<InputStream> createStreamFetcher(g2.d_2 model, int width, int height) {
        // Reuse a cached equal model if there is one, otherwise cache this one
        g2.d_2 resultModel = model;
        // With a null store the lookup is skipped and the fetcher uses the model as given.
        if (streamCache != null) {
            resultModel = streamCache.a(model, 0, 0);
            if (resultModel == null) {
                streamCache.b(model, 0, 0, model);
                resultModel = model;
            }
        }
        return new a2.f_2(resultModel);
    }
}
