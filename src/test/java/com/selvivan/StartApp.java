package com.selvivan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.stub.BackendServer;
import com.selvivan.stub.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AccountManager;

/**
 * The start: plays the host that launches the app. Starts the backend stand-in, boots MyApplication and
 * the launcher activity from the manifest (with -Dlink=slscheme://app/... as the launch intent's data),
 * follows the activities it starts while the main looper settles, then prints the visible texts of the
 * activity on top and of its dialogs and writes target/screenshots/start.png.
 * Run: mvn -q test -Dtest=StartApp [-Dlink=slscheme://app/business/HotelMain] [-Dreturning=true: a second run]
 *      [-Dsignin=MEMBERNO:PASSWORD: signed in on the sign-in screen first, as on an earlier run]
 *      [-Dactivity=CLASS: that activity opened by an explicit intent instead of the launcher, as a host opens a module]
 *      [-Dcast=CORPID:AUTHCODE: the screen-casting module's host hands it a corp and its auth code first]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartApp.Installed.class)
public class StartApp {

    /** MyApplication as the device starts it; on a second run the first run's consent is stored before its start-up reads it. */
    public static class Installed extends MyApplication {
        @Override
        public void attachBaseContext(android.content.Context base) {
            if (Boolean.getBoolean("returning")) {
                base.getSharedPreferences("private_data", 0).edit().putBoolean("app_law", true).putBoolean("guide_gc2", false).commit();
            }
            super.attachBaseContext(base);
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        String member = System.getProperty("signin", "");
        if (member.contains(":")) {
            install();
            signIn(member.substring(0, member.indexOf(':')), member.substring(member.indexOf(':') + 1));
        }
        String cast = System.getProperty("cast", "");
        if (cast.contains(":")) {
            castHost(cast.substring(0, cast.indexOf(':')), cast.substring(cast.indexOf(':') + 1));
        }
        String activity = System.getProperty("activity", "");
        Activity top = activity.isEmpty() ? launch(System.getProperty("link")) : launchActivity(activity);
        System.out.println("== " + top.getClass().getName());
        for (String text : visibleTexts(top.getWindow().getDecorView())) {
            System.out.println(text);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                    System.out.println(text);
                }
            }
        }
        System.out.println("== png " + screenshot(top, "start").getAbsolutePath());
    }

    /**
     * Installs the app as a device would from its signed package: the package reports the app's signing
     * certificate (signing/app-cert.pem), which the splash checks. The device is online.
     */
    public static void install() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (java.io.InputStream in = new java.io.FileInputStream("signing/app-cert.pem")) {
            byte[] cert = java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
            info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(cert)};
        }
        // The device is online (on a mobile network).
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // ARouter keeps the application it was first initialised with (once per JVM); route from this test's one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // ButterKnife lets one click through per turn of the main looper; a test that ended before its looper turned
        // would leave the clicks of the next ones blocked.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /**
     * For each test: the backend stand-in with its data reloaded, the app installed, nobody signed in before or after
     * (the account singleton outlives each test's application):
     * {@code @Rule public final StartApp.Backend backend = new StartApp.Backend();} then {@code backend.store}.
     */
    public static class Backend extends ExternalResource {
        public Store store;

        @Override
        protected void before() throws Throwable {
            store = BackendServer.start().store;
            install();
            AccountManager.getInstance().clearSession();
        }

        @Override
        protected void after() {
            // Answers still on their way land in this test, not in the next one's set-up.
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ShadowLooper.idleMainLooper();
            }
            AccountManager.getInstance().clearSession();
        }
    }

    /** The seed member signed in as the sign-in answer leaves it: a session in the stand-in, its token kept by the app. */
    public static void seedMemberSignedIn(Store store) {
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("memberNo", "100000001");
        store.add("sessions", session);
        AccountManager.getInstance().saveLogin("Ms", "Mei Lin", "100000001", token, "demo@example.com", "Lin");
    }

    /** A second run: the first run stored the privacy consent and showed the guide. */
    public static void returningUser() {
        ConfigManager.getInstance().putBoolean("app_law", true);
        ConfigManager.getInstance().putBoolean("guide_gc2", false);
    }

    /**
     * Lets the backend's thread and the main looper run until done holds (about ten seconds at most); tells whether
     * it came to hold. done is asked again only while it does not hold, so it may take what it finds.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    /**
     * Signs in with member number and password on the sign-in screen, as the user does, and drops the
     * activities that screen started (not what the tests look for).
     */
    public static void signIn(String memberNo, String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "gc_normal");
        ActivityController<LoginNormalActivity> controller = Robolectric.buildActivity(LoginNormalActivity.class, intent).setup();
        LoginNormalActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_member_id)).setText(memberNo);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (login.isFinishing()) {
            controller.pause().stop().destroy();
        }
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Launches the launcher activity with the link as data and follows the activities started from it. */
    public static Activity launch(String link) throws Exception {
        install();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        if (link != null && !link.isEmpty()) {
            main.setData(Uri.parse(link));
        }
        return follow(main);
    }

    /** Opens the named activity by an explicit intent, as a host app opens a module's first screen, and follows on. */
    public static Activity launchActivity(String className) throws Exception {
        install();
        return follow(new Intent().setClassName(RuntimeEnvironment.getApplication(), className));
    }

    /**
     * The screen-casting module's host hands it a corp and the corp's auth code (WeCast.run, from the host's screen),
     * and the user allows the storage permission that its first screen asks for.
     */
    public static void castHost(String corpId, String authCode) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        com.tencent.wecast.sender.cloud.WeCast.INSTANCE.run(host, corpId, authCode, "Guest");
    }

    /**
     * Starts the intent's activity and follows the activities started from it while the main looper settles; an activity
     * that finishes is destroyed, as the system does (its delayed callbacks die with it).
     */
    private static Activity follow(Intent intent) throws Exception {
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        Activity top = start(intent, started);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            for (ActivityController<? extends Activity> activity : started) {
                if (activity.get().isFinishing() && !activity.get().isDestroyed()) {
                    activity.pause().stop().destroy();
                }
            }
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(top).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                top = start(next, started);
            } else if (!top.isFinishing() && i > 5) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        return top;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, List<ActivityController<? extends Activity>> started) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildActivity(cls, intent).setup());
            return started.get(started.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window, and its dialogs above it, into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        int w = 720, h = 1280;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        for (View root : windows) {
            // The activity fills the screen, and so does a dialog whose window is laid out to match it (a bottom sheet).
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            boolean full = root == windows.get(0) || lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
            int mw = full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            int mh = root == windows.get(0) || lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, mw), View.MeasureSpec.makeMeasureSpec(h, mh));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            canvas.translate((w - root.getMeasuredWidth()) / 2f, (h - root.getMeasuredHeight()) / 2f);
            if (root != windows.get(0)) {
                canvas.drawARGB(0x66, 0, 0, 0);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
