/*
 * Builds a single OkHttpClient, with GzipUtils settings and the HttpEventListeners factory, and
 * passes it to the second argument's t method inside an OkHttpStreamLoader.Factory keyed by d_2
 * and InputStream; b does nothing.
 */
package com.selvivan.framework.http.glideload;

import android.content.Context;

import com.selvivan.framework.util.GzipUtils;

import g2.d_2;

import java.io.InputStream;

import monitor.HttpEventListeners;

import okhttp3.OkHttpClient;

import v1.i_2;
import v1.j_2;

public class OkHttpGlideModule implements r2.a_2 {

    @Override
    public void a(Context context, i_2 imageLoader) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        GzipUtils.configureClient(builder);
        builder.eventListenerFactory(HttpEventListeners.FACTORY);
        imageLoader.t(d_2.class, InputStream.class, new OkHttpStreamLoader.Factory(builder.build()));
    }

    @Override
    public void b(Context context, j_2 registry) {

    }
}
