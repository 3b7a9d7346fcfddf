/*
 * Copies plain text to the system clipboard through the application context, so callers need no
 * context of their own; copy is a plain alias of copyText, and the clip label is always "text".
 */
package com.selvivan.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板工具类.
 */
public final class ClipboardUtils {

    /**
     * 复制文本到剪贴板.
     */
    public static void copyText(final CharSequence text) {
        final ClipboardManager clipboard =
                (ClipboardManager) ContextUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void copy(final CharSequence text) {
        copyText(text);
    }

}
