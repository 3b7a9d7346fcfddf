package com.selvivan.framework.chat.tencent.tts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONObject;

/**
 * 说明: 语音合成模块对接. JS starts a session with its auth info, streams text into it, ends it,
 * and pauses, resumes (replays) or cancels playback; the end of playback comes back as an event.
 */
public class RNCTtsAudioPackage extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Name that JS uses to look up this module.
     */
    private static final String PACKAGE_NAME = "AudioSynthesizerManager";
    private static final String KEY_SYNTHESIZER_TYPE = "SynthesizerType";
    private static final String KEY_DATA = "data";
    private static final String TYPE_DID_PLAY_FINISH = "DidPlayFinish";
    private DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter;

    /**
     * Called by RnTtsListener when the audio of a session has been played out or stopped.
     */
    public static void onTtsPlayFinished(RNCTtsAudioPackage ttsPackage) {
        WritableMap event = Arguments.createMap();
        event.putString(KEY_SYNTHESIZER_TYPE, TYPE_DID_PLAY_FINISH);
        event.putString(KEY_DATA, "");
        ttsPackage.emitData(event);
    }

    private void emitData(WritableMap event) {
        // The emitter is looked up on the first event and cached, as in RNCAsrAudioPackage.
        if (mEmitter == null) {
            mEmitter = getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        if (mEmitter != null) {
            mEmitter.emit("AudioSynthesizerNotice", event);
        }
    }

    /**
     * With no context, no lifecycle listener is registered.
     */
    public RNCTtsAudioPackage() {
    }

    public RNCTtsAudioPackage(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return PACKAGE_NAME;
    }

    /**
     * Drops any earlier session and its cached audio, then starts a new one with the auth info
     * (appId, secretid, secretkey, token). The callback gets initStatus from RnTtsListener.
     */
    @ReactMethod
    public void startSynthesis(ReadableMap authInfo, Callback callback) {
        TencentTtsManager manager = TencentTtsManager.getInstance();
        manager.cancelAll();
        manager.clearCache();
        JSONObject auth = authInfo == null ? null : new JSONObject(authInfo.toHashMap());
        manager.startSynthesis(auth, new RnTtsListener(this, manager, callback));
    }

    /**
     * Sends one piece of text to the running session.
     */
    @ReactMethod
    public void speak(String text) {
        TencentTtsManager.getInstance().sendEvent(text);
    }

    /**
     * Tells the synthesizer that no more text follows; what was sent is still played.
     */
    @ReactMethod
    public void stopSynthesis() {
        TencentTtsManager.getInstance().requestStopLoop();
    }

    @ReactMethod
    public void pausePlayback() {
        TencentTtsManager.getInstance().pausePlayback();
    }

    /**
     * Plays again from the cached audio once synthesis has ended.
     */
    @ReactMethod
    public void resumePlayback() {
        TencentTtsManager.getInstance().resumePlayback();
    }

    @ReactMethod
    public void cancelSynthesis() {
        TencentTtsManager.getInstance().cancelAll();
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Host destroy stops playback and synthesis.
        TencentTtsManager.getInstance().cancelAll();
    }
}
