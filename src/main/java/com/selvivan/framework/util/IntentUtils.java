package com.selvivan.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intents that hand a link or a phone number to another app. */
public class IntentUtils {

    private IntentUtils() {
    }

    /** ACTION_VIEW of the link, with the MIME type when one is given. */
    public static Intent createIntent(String type, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(link);
        if (StringUtils.isBlank(type)) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, type);
        }
        return intent;
    }

    public static Intent createViewIntent(String link) {
        return createIntent(null, link);
    }

    public static Intent createLinkIntent(String link) {
        return createIntent(null, link);
    }

    /** Opens the dialler with the number filled in. */
    public static Intent getDialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    /** Opens the link in another app (the browser); a blank link does nothing. */
    public static void openUrl(Context context, String url) {
        if (context == null || StringUtils.isBlank(url)) {
            return;
        }
        Intent intent = createViewIntent(url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebUrl(Activity activity, String url) {
        openUrl(activity, url);
    }
}
