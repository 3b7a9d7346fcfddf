package app.glide;

import android.content.Context;

import g2.l_2;
import g2.m_2;

import java.io.InputStream;

/**
 * A simple model loader for loading data from byte arrays.
 */
public class ByteArrayLoader implements l_2 {
    public final String cacheKey;

    public static class ByteArrayLoaderFactory implements m_2<byte[], InputStream> {

        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<byte[], InputStream> b(Context context, g2.c multiFactory) {
            // Each call returns a new loader with an empty id.
            return new ByteArrayLoader();
        }
    }

    /**
     * Passes an empty id to the deprecated constructor.
     */
    public ByteArrayLoader() {
        this("");
    }

    /**
     * Constructs a new loader with the given id.
     *
     * @param id An optional model id passed on to the fetcher.
     */
    @Deprecated
    public ByteArrayLoader(String id) {
        this.cacheKey = id;
    }

    @Override
    public a2.c a(Object o, int width, int height) {
        // A model that is not a byte[] throws ClassCastException.
        return createFetcher((byte[])o, width, height);
    }

    /**
     * Width and height are ignored; only the bytes and cacheKey reach the fetcher.
     */
    public a2.c<InputStream> createFetcher(byte[] model, int width, int height) {
        return new a2.b_2(model, cacheKey);
    }
}
