package com.selvivan.framework.mvp;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request through BasePresenter.addSubscription: which callback hooks run, in which order, on which thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestChainTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Records the hooks it sees; "success" only when it runs on the main thread. */
    static class Recorder extends ApiCallback<String> {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(String data) {
            seen.add(Looper.myLooper() == Looper.getMainLooper() && data.contains("\"status\":0") ? "success" : "success elsewhere");
        }

        @Override
        public void showError(String message) {
            seen.add("error");
        }

        @Override
        public void onFinished() {
            seen.add("finished");
        }

        @Override
        public void onCancel() {
            seen.add("cancel");
        }

        @Override
        public void onResult(Object data) {
            seen.add("result");
        }
    }

    private static Map<String, Object> statsUpload() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "statsService.uploadRequestStats()");
        params.put("query", new HashMap<String, Object>());
        return params;
    }

    private static void settle(Recorder recorder, int hooks) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.seen.size() < hooks; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void answerReachesTheCallbackOnTheMainThreadThenTheRequestEnds() throws Exception {
        BasePresenter<Object> presenter = new BasePresenter<>(new Object());
        Recorder recorder = new Recorder();
        presenter.addSubscription(presenter.mApiStores.postObservable(statsUpload()), recorder);
        settle(recorder, 3);
        assertEquals(List.of("success", "finished", "result"), recorder.seen);
    }

    @Test
    public void unreachableGatewayShowsTheError() throws Exception {
        BasePresenter<Object> presenter = new BasePresenter<>(new Object(), "http://127.0.0.1:1/");
        Recorder recorder = new Recorder();
        presenter.addSubscription(presenter.mApiStores.postObservable(statsUpload()), recorder);
        settle(recorder, 2);
        assertEquals(List.of("error", "result"), recorder.seen);
    }

    @Test
    public void aCallbackThatFailsOnTheAnswerEndsInTheError() throws Exception {
        BasePresenter<Object> presenter = new BasePresenter<>(new Object());
        Recorder recorder = new Recorder() {
            @Override
            public void onSuccess(String data) {
                throw new IllegalStateException("unreadable answer");
            }
        };
        presenter.addSubscription(presenter.mApiStores.postObservable(statsUpload()), recorder);
        settle(recorder, 2);
        assertEquals(List.of("error", "result"), recorder.seen);
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheRequest() throws Exception {
        BasePresenter<Object> presenter = new BasePresenter<>(new Object());
        Recorder recorder = new Recorder();
        presenter.addSubscription(presenter.mApiStores.postObservable(statsUpload()), recorder);
        presenter.detachView();
        settle(recorder, 2);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "result"), recorder.seen);
    }
}
