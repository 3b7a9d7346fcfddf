package app.glide;

import android.content.Context;
import android.net.Uri;

import g2.l_2;
import g2.m_2;

import java.io.File;
import java.io.InputStream;

/**
 * The default file loader for loading data and {@link InputStream}s from {@link File}s.
 */
public class FileLoader extends g2.b_2<InputStream> implements l_2 {

    /**
     * The default factory for creating {@link FileLoader}s.
     */
    public static class FileLoaderFactory implements m_2<File, InputStream> {
        @Override
        public void a() {
            // Do nothing.
        }

        @Override
        public l_2<File, InputStream> b(Context context, g2.c multiFactory) {
            // File models are loaded through whatever loader multiFactory returns for Uri to
            // InputStream.
            return new FileLoader(multiFactory.a(Uri.class, InputStream.class));
        }
    }

    /**
     * The Uri loader is handed straight to the superclass.
     */
    public FileLoader(l_2<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }
}
