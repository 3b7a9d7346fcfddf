package app.glide;

import a2.h_2;
import a2.i_2;

import android.content.Context;
import android.net.Uri;

import g2.l_2;
import g2.m_2;
import g2.q_2;

import java.io.InputStream;

/**
 * Loader for {@link Uri}s, reading assets through the application's AssetManager
 * and other uris through the local fetcher.
 */
public class AssetLoader extends q_2<InputStream> implements l_2 {

    /**
     * The default factory to produce new {@link AssetLoader}s.
     */
    public static class AssetLoaderFactory implements m_2<Uri, InputStream> {
        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<Uri, InputStream> b(Context context, g2.c multiFactory) {
            // Non-asset Uris depend on the loader registered for d_2 to InputStream.
            return new AssetLoader(context, multiFactory.a(g2.d_2.class, InputStream.class));
        }
    }

    public AssetLoader(Context context, l_2<g2.d_2, InputStream> urlLoader) {
        super(context, urlLoader);
    }

    @Override
    public a2.c<InputStream> b(Context context, String model) {
        // Assets are read through the application context's AssetManager, not the caller's
        // context.
        return new h_2(context.getApplicationContext().getAssets(), model);
    }

    @Override
    public a2.c<InputStream> c(Context context, Uri uri) {
        // Other Uris go to i_2 with the caller's context, unchanged.
        return new i_2(context, uri);
    }
}
