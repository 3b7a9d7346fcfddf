package com.selvivan.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import app.config.AppConfig;

/** SHA-256 digests, and the signature of payment requests. */
public class HashUtils {

    private HashUtils() {
    }

    /** Lower-case hex SHA-256 of the UTF-8 text; "" for null. */
    public static String sha256Hex(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the parameters: non-empty values other than "sign", sorted by key, joined as
     * "k1=v1&k2=v2", then "&key=" and the payment key appended; the SHA-256 hex of that text.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(StringUtils.emptyIfNull(AppConfig.paymentKey));
        return sha256Hex(sb.toString());
    }
}
