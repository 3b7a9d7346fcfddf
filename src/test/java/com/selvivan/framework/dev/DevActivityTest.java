package com.selvivan.framework.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.framework.dev.host.DevHostActivity;
import com.selvivan.framework.dev.logcatversion.DevLogcatActivity;
import com.selvivan.framework.dev.network.NetWorkInfo;
import com.selvivan.framework.dev.network.NetWorkInfoActivity;
import com.selvivan.framework.dev.network.NetWorkListFragment;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/** The developer screen (nothing in the app opens it: it is started directly): its host, network, static data and log jobs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void savingAServerOnTheHostTabSwitchesTheAppHost() throws Exception {
        StartApp.install();
        String before = AppConfig.appHost;
        try {
            DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
            idle();
            dev.findViewById(R.id.add_button).performClick();
            Intent edit = Shadows.shadowOf(dev).getNextStartedActivity();
            assertEquals(DevHostActivity.class.getName(), edit.getComponent().getClassName());

            DevHostActivity host = Robolectric.buildActivity(DevHostActivity.class, edit).setup().get();
            EditText url = host.findViewById(R.id.server_url_edit);
            assertEquals(before, url.getText().toString());
            url.setText("http://127.0.0.1:1/gateway");
            host.findViewById(R.id.save_button).performClick();
            assertTrue(host.isFinishing());

            Shadows.shadowOf(dev).receiveResult(edit, Shadows.shadowOf(host).getResultCode(), Shadows.shadowOf(host).getResultIntent());
            idle();
            assertEquals("http://127.0.0.1:1/gateway/", AppConfig.appHost);
            assertTrue(StartApp.visibleTexts(dev.getWindow().getDecorView()).contains("http://127.0.0.1:1/gateway/"));
        } finally {
            AppConfig.appHost = before;
        }
    }

    @Test
    public void networkTabListsTheRequestsSentAndOpensOne() throws Exception {
        StartApp.install();
        Map<String, Object> params = new HashMap<>();
        params.put("service", "homeService.getNotice(query)");
        params.put("query", new HashMap<String, Object>());
        RetrofitFactory.getRetrofit("json").create(ApiService.class).getJsonString(params).toBlocking().first();

        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        idle();
        TabLayout tabs = dev.findViewById(R.id.tab_layout_dev);
        tabs.getTabAt(1).select();
        idle();
        String texts = String.join("\n", StartApp.visibleTexts(dev.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("homeService.getNotice(query)"));

        ListView list = findList(dev);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Shadows.shadowOf(dev).getNextStartedActivity();
        assertEquals(NetWorkInfoActivity.class.getName(), detail.getComponent().getClassName());
        NetWorkInfo info = (NetWorkInfo) detail.getSerializableExtra("info");
        assertEquals("homeService.getNotice(query)", info.getService());
        assertTrue(info.getResp(), info.getResp().contains("\"status\""));
    }

    @Test
    public void staticDataTabResetsAFilesVersionToZero() throws Exception {
        StartApp.install();
        for (String key : StaticDataManager.keyByFile.keySet()) {
            PreferenceUtils.getInstance().putInt(key, 7);
        }
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        idle();
        ((TabLayout) dev.findViewById(R.id.tab_layout_dev)).getTabAt(2).select();
        idle();
        RecyclerView rows = dev.findViewById(R.id.mRecyclerView);
        String key = ((TextView) rows.getChildAt(0)).getText().toString().split(":")[0];
        rows.getChildAt(0).performLongClick();
        idle();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_neutral).performClick();
        idle();
        assertEquals(0, PreferenceUtils.getInstance().getInt(key, -1));
        assertEquals(key + ": 0", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void logPageShowsTodaysDebugLogAndClearsIt() throws Exception {
        StartApp.install();
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        idle();
        ((TabLayout) dev.findViewById(R.id.tab_layout_dev)).getTabAt(4).select();
        idle();
        dev.findViewById(R.id.dev_more_debug).performClick();
        LogUtils.d("dev page test line");
        dev.findViewById(R.id.btn_dev_logcat).performClick();
        Intent started = Shadows.shadowOf(dev).getNextStartedActivity();
        DevLogcatActivity log = Robolectric.buildActivity(DevLogcatActivity.class, started).setup().get();
        TextView text = log.findViewById(R.id.dev_logcat_text);
        // The log page reads and deletes its file on a worker thread and shows the outcome on the main looper.
        assertTrue(StartApp.waitFor(() -> text.getText().toString().contains("dev page test line")));

        findText(log.findViewById(R.id.dev_logcat_title_bar), "Clear").performClick();
        assertTrue(StartApp.waitFor(() -> text.getText().length() == 0));
        assertEquals("Clear Success", ShadowToast.getTextOfLatestToast());
        new LogUtils.OnDebugToggleListener().onToggle(false);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findList(DevActivity dev) {
        return (ListView) dev.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NetWorkListFragment).findFirst().get().getView();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
