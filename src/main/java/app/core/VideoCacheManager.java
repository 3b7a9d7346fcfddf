/*
 * Supplies a media3 DataSource.Factory that reads video through one on-disk cache shared by every
 * factory it returns. The SimpleCache is created on the first call in a "media" folder under the
 * app cache directory and reused afterwards, and data that is not cached is fetched over HTTP.
 */
package app.core;

import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.selvivan.MyApplication;

import java.io.File;

public class VideoCacheManager {

    public static volatile VideoCacheManager instance;

    @UnstableApi
    public SimpleCache mediaCache;

    public static VideoCacheManager getInstance() {

        // double-checked locking
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }

        return instance;
    }

    @OptIn(markerClass = UnstableApi.class)
    public DataSource.Factory getCacheDataSourceFactory() {

        // SimpleCache allows one instance per directory, which is why the instance is kept in this
        // field and reused.
        if (mediaCache == null) {

            Context context = MyApplication.getAppContext();

            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);

            File dir = new File(context.getCacheDir(), "media");

            // 500 MB LRU cache
            mediaCache = new SimpleCache(dir,
                    new LeastRecentlyUsedCacheEvictor(500 * 1024 * 1024), databaseProvider);

        }

        // A new factory is built on every call, but all of them share mediaCache;
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after a cache error.
        return new CacheDataSource.Factory().setCache(mediaCache)
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory())
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }
}
