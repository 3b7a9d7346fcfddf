package com.selvivan.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.reservation.search.SearchOrderActivity;
import com.selvivan.business.smart.bluetooth.bean.UserBluetoothRegisterBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.stub.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The framework's jobs as the app joins them: title bar back, gateway request, routes, login guard. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FrameworkJobsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void install() throws Exception {
        backend.store.reset();
        com.selvivan.StartApp.install();
    }

    @Test
    public void titleBarBackClosesItsScreen() {
        Activity screen = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        BGATitleBar titleBar = screen.findViewById(com.selvivan.R.id.titleBarView);
        assertFalse(screen.isFinishing());
        titleBar.getLeftCtv().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gatewayRequestComesBackParsedIntoItsBean() {
        JsonObject session = new JsonObject();
        session.addProperty("token", "tok-1");
        session.addProperty("memberNo", "100000001");
        backend.store.add("sessions", session);
        backend.store.first("orders", "memberNo", "100000001").addProperty("smartLockType", "LEGIC");

        Map<String, Object> params = new HashMap<>();
        params.put("service", "smartLockService.checkUserRegisterStatus()");
        params.put("query", new HashMap<String, Object>());
        final String[] body = new String[1];
        RetrofitFactory.getRetrofit("json").create(ApiService.class)
                .postWithHeaders(params, Collections.singletonMap("token", "tok-1"))
                .toBlocking().subscribe(new ApiCallback<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        body[0] = data;
                    }
                });
        UserBluetoothRegisterBean bean = JsonUtils.fromJson(body[0], UserBluetoothRegisterBean.class);
        assertNotNull(body[0], bean);
        assertEquals(0, bean.getStatus());
        assertTrue(bean.getData().getCanRegister());
        assertEquals("LEGIC", bean.getData().getSmartLockType());
    }

    @Test
    public void routeOpenedByPathStartsItsActivity() {
        ARouter.getInstance().build("/business/SearchOrder").navigation(RuntimeEnvironment.getApplication());
        assertEquals(SearchOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void protectedPathWithoutSessionOpensLogin() {
        ARouter.getInstance().build("/business/OrderBindList").navigation(RuntimeEnvironment.getApplication());
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/business/OrderBindList", started.getStringExtra("ToVCName"));
    }

    /** ARouter runs interceptors on its pool and starts the activity from the main looper: wait for it. */
    static Intent nextStarted() {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no activity started");
    }
}
