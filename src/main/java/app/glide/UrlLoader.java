package app.glide;

import android.content.Context;

import g2.l_2;
import g2.m_2;
import g2.r_2;

import java.io.InputStream;
import java.net.URL;

/**
 * The default URL loader for loading data from and {@link InputStream} from {@link URL}s.
 */
public class UrlLoader extends r_2<InputStream> {

    /**
     * The default factory for creating {@link UrlLoader}s.
     */
    public static class UrlLoaderFactory implements m_2<URL, InputStream> {
        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<URL, InputStream> b(Context context, g2.c multiFactory) {
            // URL models are served by the loader multiFactory returns for d_2 to InputStream.
            return new UrlLoader(multiFactory.a(g2.d_2.class, InputStream.class));
        }
    }

    public UrlLoader(l_2<g2.d_2, InputStream> urlLoader) {
        super(urlLoader);
    }
}
