package com.selvivan.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/** gzip data: Base64 gzip text, gzip bytes, and gzip-encoded HTTP bodies. */
public class GzipUtils {

    private GzipUtils() {
    }

    public static byte[] gzipDecompress(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The UTF-8 text of Base64-encoded gzip data; null when it is not such data. */
    public static String decodeBase64Gunzip(String base64) {
        try {
            return new String(gzipDecompress(Base64Utils.decode(base64)), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Makes the client unpack response bodies sent with "Content-Encoding: gzip". */
    public static void configureClient(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return response;
            }
            return response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(ResponseBody.create(Okio.buffer(new GzipSource(body.source())), body.contentType(), -1L))
                    .build();
        });
    }
}
