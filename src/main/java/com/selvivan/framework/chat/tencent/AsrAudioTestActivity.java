/*
 * Test screen for speech recognition and speech synthesis, built in initToolbar: it sets the
 * layout, requests the record-audio permission, and wires buttons to start, stop or cancel
 * recognition through the shared AsrManager and to queue fixed sentences on the shared
 * TencentTtsManager. Recognition results go to the AsrManager default listeners held in the two
 * fields. A text box prefilled with a scheme URI can be opened through RouteNavigator or cleared.
 */
package com.selvivan.framework.chat.tencent;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import app.route2.RouteNavigator;

import com.selvivan.R;
import com.selvivan.framework.chat.tencent.tts.TencentTtsManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class AsrAudioTestActivity extends BaseMvpActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Listener instances are created once and reused for every start, so each recognition run
     * reports to the same objects.
     */
    public final AudioRecognizeResultListener mAudioRecognizeResultListener = new AsrManager.AsrResultListener();
    public final AudioRecognizeStateListener mAudioRecognizeStateListener = new AsrManager.AsrStateListener();



    /**
     * EasyPermissions reruns this method after a grant for request code 10000, the code used
     * below, when the result is passed to EasyPermissions.onRequestPermissionsResult.
     */
    @AfterPermissionGranted(10000)
    public void openLocationPermission() {
        String [] perms = {Manifest.permission.RECORD_AUDIO};
        // The request is made only when the permission is missing, so calling this again once it
        // is granted does nothing.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            ActivityCompat.requestPermissions(this, perms, 10000);
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: this screen talks to the managers directly.
        return null;
    }

    public final void startRecognition(View view) {
        // 开始语音识别
        try {
            // The recognition config is parsed from a JSON string (this screen has no credentials
            // to put in it), and any JSONException is rethrown as unchecked.
            JSONObject configs = new JSONObject("{}");

            AsrManager.getInstance().start(configs, mAudioRecognizeResultListener, mAudioRecognizeStateListener);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void stopRecognize(View view) {
        AsrManager.getInstance().stopAsync();
    }

    public static void cancelRecognize(View view) {
        AsrManager.getInstance().cancelAsync();
    }

    public static void speakFirstSet(String[] speakMessages1, TencentTtsManager tencentTtsManager, View view) {
        // Sentences are sent one by one in array order.
        for(String message : speakMessages1) {
            tencentTtsManager.sendEvent(message);
        }
    }

    public static void speakSecondSet(String[] speakMessages2, TencentTtsManager tencentTtsManager, View view) {
        for(String message : speakMessages2) {
            tencentTtsManager.sendEvent(message);
        }
    }

    public static void stopSpeaking(TencentTtsManager tencentTtsManager, View view) {
        // Uses the same shared manager instance that the speak buttons send to.
        tencentTtsManager.requestStopLoop();
    }

    public static void noOpClickA(View view) {}

    public static void noOpClickB(View view) {}

    public static void copyText(EditText editText, View view) {
        // Opens the trimmed text as a route scheme through RouteNavigator, so surrounding spaces
        // are removed first.
        RouteNavigator.openScheme(editText.getText().toString().trim());
    }

    public static void clearText(EditText editText, View view) {
        editText.setText("");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void initToolbar() {
        // The layout must be set before any findViewById call below, which would otherwise find no
        // views.
        setContentView(R.layout.activity_asr_test);
        // The permission request is issued without waiting; buttons are wired regardless of the
        // answer.
        openLocationPermission();
        // Start ASR test interface initialization
        findViewById(R.id.btn_start_asr).setOnClickListener((view) -> {startRecognition(view);});
        findViewById(R.id.btn_stop_asr).setOnClickListener(AsrAudioTestActivity::stopRecognize);
        findViewById(R.id.btn_cancel_asr).setOnClickListener(AsrAudioTestActivity::cancelRecognize);
        TencentTtsManager tencentTtsManager = TencentTtsManager.getInstance();
        String[] speakMessages1 = {"天冷极了，", "又下着雪，天快黑了。"};
        String[] speakMessages2 = {
                "在这又冷又黑的晚上，",
                "一个赤着头，赤着脚的小女孩，在大街上走着。"
        };
        JSONObject jsonObject = new JSONObject();
        // TtsListener is an inner class, so it is created through the manager instance and bound
        // to it.
        TencentTtsManager.TtsListener listener = tencentTtsManager.new TtsListener();
        // Synthesis is started with an empty config before the cache is cleared and before any
        // sentence is sent.
        tencentTtsManager.startSynthesis(jsonObject, listener);
        tencentTtsManager.clearCache();
        // The lambdas capture the local arrays and manager, so each click sends the same fixed
        // sentences.
        findViewById(R.id.btn_speakFirstSet).setOnClickListener((view) -> {speakFirstSet(speakMessages1, tencentTtsManager, view);});
        findViewById(R.id.btn_speakSecondSet).setOnClickListener((view) -> {speakSecondSet(speakMessages2, tencentTtsManager, view);});
        findViewById(R.id.btn_stopSpeaking).setOnClickListener((view) -> {stopSpeaking(tencentTtsManager, view);});
        findViewById(R.id.btn_noop_a).setOnClickListener((view) -> {noOpClickA(view);});
        findViewById(R.id.btn_noop_b).setOnClickListener((view) -> {noOpClickB(view);});
        EditText editText = findViewById(R.id.es_text_content);
        // Prefilled value used by the open button; it is trimmed on use.
        editText.setText("slscheme://app/MobileCheckOut?orderNo=103138500997");
        findViewById(R.id.btn_copy).setOnClickListener((view) -> {copyText(editText, view);});
        findViewById(R.id.btn_clear).setOnClickListener((view) -> {clearText(editText, view);});
    }
}
