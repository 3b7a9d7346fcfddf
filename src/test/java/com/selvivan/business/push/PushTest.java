package com.selvivan.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.pushfeature.PushFeature;
import com.salesforce.marketingcloud.pushmodels.PushReceivedEvent;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.SplashActivity;
import com.selvivan.business.message.MessageBox;
import com.selvivan.business.push.sales.MyFcmMessagingService;
import com.selvivan.framework.util.ConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import app.config.AppInitializer;
import app.core.AppInfoProvider;
import cn.jpush.android.api.JPushMessage;

/** Push: JPush broadcasts (opened notification, custom message), the alias upkeep and the FCM token. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenedNotificationWithASchemeOpensThatScreen() throws Exception {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write("slscheme://app/business/MessageList".getBytes("UTF-8"));
        }
        String scheme = Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"scheme\":\"" + scheme + "\"}"));

        Intent[] opened = new Intent[1];
        assertTrue(StartApp.waitFor(() -> (opened[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(MessageBox.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void anOpenedNotificationWithoutExtraDataOpensNothing() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCustomMessageBecomesALocalNotificationWhileTheAppIsInTheBackground() {
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"title\":\"Room ready\",\"content\":\"Your room 1208 is ready.\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        assertEquals("in the foreground the app shows it itself", 0, Shadows.shadowOf(notifications).size());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        app.sendBroadcast(message);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Shadows.shadowOf(notifications).size());
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Room ready", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your room 1208 is ready.", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aRetryableAliasFailureSetsTheAliasAgainAndAnyOtherResultDoesNot() {
        JPushMessageAliasReceiver receiver = new JPushMessageAliasReceiver();
        ShadowLog.clear();
        receiver.onAliasOperatorResult(app, new JPushMessage(7, 0, "x"));
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").isEmpty());

        receiver.onAliasOperatorResult(app, new JPushMessage(7, 6002, ""));
        assertEquals("setAlias #7 " + AppInfoProvider.getInstance().getAppUuid(), ShadowLog.getLogsForTag("JPushInterface").get(0).msg);
    }

    @Test
    public void aNewPushTokenIsKept() {
        MyFcmMessagingService service = Robolectric.setupService(MyFcmMessagingService.class);
        AppInitializer.initialized = false;
        service.onNewToken("token-1");
        assertEquals("token-1", ConfigManager.getInstance().getString("fcm_push_token"));
        AppInitializer.initialized = true;
        try {
            service.onNewToken("token-2");
        } finally {
            AppInitializer.initialized = false;
        }
        assertEquals("token-2", ConfigManager.getInstance().getString("fcm_push_token"));
    }

    @Test
    public void afterConsentAMarketingCloudPushBecomesANotificationAndTheTokenReachesIt() throws Exception {
        SplashActivity splash = (SplashActivity) StartApp.launch(null);
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        try {
            MyFcmMessagingService service = Robolectric.setupService(MyFcmMessagingService.class);
            service.onNewToken("token-3");
            Map<String, String> data = new HashMap<>();
            data.put("_sid", "SFMC");
            data.put("_m", "MC1");
            data.put("title", "Spring offer");
            data.put("alert", "Double points this weekend.");
            service.onMessageReceived(new RemoteMessage(data, System.currentTimeMillis()));

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(StartApp.waitFor(() -> Shadows.shadowOf(notifications).size() == 1));
            Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Spring offer", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Double points this weekend.", shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("token-3", PushFeature.getInstance().getPushMessageManager().getPushToken());
        } finally {
            AppInitializer.release();
        }
    }

    @Test
    public void aMarketingCloudPushReportsTheTimeItWasSent() throws Exception {
        SplashActivity splash = (SplashActivity) StartApp.launch(null);
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        try {
            assertTrue(StartApp.waitFor(PushFeature::isReady));
            Field components = PushFeature.class.getDeclaredField("sdkComponents");
            components.setAccessible(true);
            AtomicLong sent = new AtomicLong();
            ((SFMCSdkComponents) components.get(PushFeature.getInstance())).getEventMessenger()
                    .subscribe(event -> sent.set(((PushReceivedEvent) event).getMessageSendTimeUtc()), PushReceivedEvent.class);
            Map<String, String> data = new HashMap<>();
            data.put("_sid", "SFMC");
            data.put("_m", "MC1");
            data.put("alert", "Double points this weekend.");
            Robolectric.setupService(MyFcmMessagingService.class).onMessageReceived(new RemoteMessage(data, 1700000000000L));
            assertTrue(StartApp.waitFor(() -> sent.get() != 0));
            assertEquals(1700000000000L, sent.get());
        } finally {
            AppInitializer.release();
        }
    }
}
