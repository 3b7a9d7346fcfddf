/*
 * Handles JPush broadcasts by action. A received custom message becomes a local notification, but
 * only while the app is in the background. An opened notification has its scheme extra decoded,
 * recorded in analytics and opened through the router. Registration and notification-received
 * broadcasts are read but lead to nothing further.
 */
package com.selvivan.business.push;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.Base64Utils;
import com.selvivan.framework.util.GzipUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.NotificationHelper;

import app.route2.RouteNavigator;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Static, so the id keeps rising across receiver instances within the process: the first
     * notification uses 1100, the next 1101.
     */
    public static int notificationId = 1100;

    public final void showNotification(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");

        String title = null;
        String des = null;
        try {
            // If the message is not valid JSON the error is logged and title and des stay null,
            // yet a notification is still built from them.
            JSONObject jsonObject = new JSONObject(message);
            title = jsonObject.optString("title");
            des = jsonObject.optString("content");
            jsonObject.optString("scheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder builder = notificationHelper.buildNotification(title, des);
        // A null builder means nothing is shown and the id counter is not advanced.
        if (builder != null) {
            notificationHelper.showNotification(notificationId++, builder);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an intent or extras are dropped before any action check.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // A local notification is built only while the app is not in the foreground.
            if (!AppUtils.isAppInForeground()) {
                showNotification(context, bundle);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            try {
                String extraString = bundle.getString("cn.jpush.android.EXTRA");
                // With no extra there is nothing to route, so the open is ignored.
                if (extraString == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(extraString);
                String scheme = jsonObject.optString("scheme");
                if (!TextUtils.isEmpty(scheme)) {
                    // The scheme arrives as Base64 of gzip-compressed bytes, so it is decoded
                    // first and then decompressed. The result is turned into text with the
                    // platform default charset.
                    byte[] bytes = Base64Utils.decode(scheme);
                    bytes = GzipUtils.gzipDecompress(bytes);
                    scheme = new String(bytes);
                    AnalyticsState.getInstance().handleDeepLink(scheme);
                    // The params map is taken after handleDeepLink and tagged with the push entry
                    // type before the event is tracked and the route opened.
                    Map<String, Object> params = AnalyticsState.getInstance().getParams();
                    if (params != null) {
                        params.put("e.app.pageentrytype", "App:Push Notification");
                    }
                    AnalyticsTracker.trackPushNotification(scheme);
                    RouteNavigator.openScheme(scheme);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
