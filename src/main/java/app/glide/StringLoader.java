package app.glide;

import android.content.Context;
import android.net.Uri;

import g2.l_2;
import g2.m_2;
import g2.p_2;

import java.io.InputStream;

/**
 * The default string model loader for loading data and {@link InputStream}s from {@link String}s.
 */
public class StringLoader extends p_2<InputStream> implements l_2 {

    /**
     * The default factory to produce new {@link StringLoader}s.
     */
    public static class StringLoaderFactory implements m_2<String, InputStream> {

        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<String, InputStream> b(Context context, g2.c multiFactory) {
            // String models are backed by the loader multiFactory returns for Uri to InputStream.
            return new StringLoader(multiFactory.a(Uri.class, InputStream.class));
        }
    }

    public StringLoader(l_2<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

}
