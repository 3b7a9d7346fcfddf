/*
 * Wraps an OkHttp Call.Factory. a casts the model to d_2 and returns a new zf.a_2 built from the
 * factory and that model, ignoring width and height. The nested Factory keeps the Call.Factory and
 * gives out a fresh loader on each b call.
 */
package com.selvivan.framework.http.glideload;

import a2.c;

import android.content.Context;

import g2.d_2;
import g2.l_2;
import g2.m_2;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpStreamLoader implements l_2 {

    public final Call.Factory callFactory;

    public OkHttpStreamLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public c a(Object model, int width, int height) {
        // A model that is not a d_2 throws ClassCastException here.
        return createFetcher((d_2) model, width, height);
    }

    public c<InputStream> createFetcher(d_2 args, int width, int height) {
        return new zf.a_2(callFactory, args);
    }

    public static class Factory implements m_2<d_2, InputStream> {
        public Call.Factory callFactory;
        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }
        @Override
        public void a() {
        }
        @Override
        public l_2<d_2, InputStream> b(Context context, g2.c factory) {
            return new OkHttpStreamLoader(callFactory);
        }
    }
}
