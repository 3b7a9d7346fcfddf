package app.glide;

import android.content.Context;
import android.net.Uri;

import g2.l_2;
import g2.m_2;
import g2.n_2;

import java.io.InputStream;

/**
 * The default resource loader for loading data and {@link InputStream}s from resource ids.
 */
public class ResourceLoader extends n_2<InputStream> implements l_2 {

    /**
     * The default factory to produce new {@link ResourceLoader}s.
     */
    public static class ResourceLoaderFactory implements m_2<Integer, InputStream> {
        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<Integer, InputStream> b(Context context, g2.c multiFactory) {
            // Takes the loader for Uri to InputStream from multiFactory and passes it, with the
            // context, to the superclass.
            return new ResourceLoader(context, multiFactory.a(Uri.class, InputStream.class));
        }
    }

    public ResourceLoader(Context context, l_2<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }
}
