/*
 * Exposes speech recognition to React Native under the name AudioRecognizerManager. startRecognize
 * pauses speech playback, stores the JS callback and configs, and registers this module as the
 * permission receiver of the current BaseReactActivity before realStartRecognize checks the
 * record-audio permission: with it the callback gets true and AsrManager starts with the configs,
 * without it the callback gets false and the permission is requested. Recognizer and recording
 * events become maps with a RecognizerType and a data entry, emitted to JS as
 * AudioRecognizerNotice events. Host destroy drops the callback and stops recognition.
 */
package com.selvivan.framework.chat.tencent;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selvivan.framework.base.BaseReactActivity;
import com.selvivan.framework.chat.tencent.tts.TencentTtsManager;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 说明: 语音识别模块对接
 */
public class RNCAsrAudioPackage extends ReactContextBaseJavaModule implements EasyPermissions.PermissionCallbacks, LifecycleEventListener {

    /**
     * Request code for the runtime permission request in realStartRecognize; results come back to
     * this module only through BaseReactActivity's EasyPermissions routing.
     */
    private static final int REQUEST_AUDIO_PERM = 0x4d2;
    private static final String PACKAGE_NAME = "AudioRecognizerManager";
    /**
     * Every emitted map uses these two keys: KEY_RECOGNIZER_TYPE holds one of the TYPE_ constants
     * and KEY_DATA the payload.
     */
    private static final String KEY_RECOGNIZER_TYPE = "RecognizerType";
    private static final String KEY_DATA = "data";
    /**
     * Looked up lazily on the first emit and then reused.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter;


    /**
     * Static entry the listener subclasses use to reach the private emitData of a given module
     * instance.
     */
    public static void emitEvent(RNCAsrAudioPackage ica, WritableMap event) {
        ica.emitData(event);
    }


    private void emitData(WritableMap event) {
        if (mEmitter == null) {
            mEmitter = getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        // When the lookup gives null the event is dropped, and the lookup is tried again on the
        // next emit.
        if (mEmitter != null) {
            mEmitter.emit("AudioRecognizerNotice", event);
        }
    }

    /**
     * Values of the RecognizerType entry, one per listener callback below.
     */
    private static final String TYPE_DID_ERROR = "DidError";
    private static final String TYPE_DID_FINISH = "DidFinish";
    private static final String TYPE_DID_START_RECORD = "DidStartRecord";
    private static final String TYPE_DID_STOP_RECORD = "DidStopRecord";
    private static final String TYPE_SLICE_DETECT_TIME_OUT = "OnSliceDetectTimeOut";
    private static final String TYPE_SLICE_RECOGNIZE = "OnSliceRecognize";
    private static final String TYPE_SEGMENT_SUCCESS_RECOGNIZE = "OnSegmentSuccessRecognize";

    /**
     * Extends AsrManager's result listener and calls super first, so the base handling still runs
     * before each result is forwarded to JS; failures carry the message string, partial and final
     * results their result text.
     */
    final AudioRecognizeResultListener mAudioRecognizeResultListener = new AsrManager.AsrResultListener(){

        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException,
                              ServerException serverException, String message) {
            super.onFailure(request, clientException, serverException, message);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_DID_ERROR);
            event.putString(KEY_DATA, message);
            emitEvent(RNCAsrAudioPackage.this, event);
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seqId) {
            super.onSegmentSuccess(request, result, seqId);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_SEGMENT_SUCCESS_RECOGNIZE);
            // Segment and slice events both carry the recognizer's result JSON string, so JS can
            // tell them apart only by RecognizerType.
            event.putString(KEY_DATA, result.getResultJson());
            emitEvent(RNCAsrAudioPackage.this, event);
        }

        @Override
        public void onSliceSuccess(AudioRecognizeRequest request,
                                   AudioRecognizeResult result, int seqId) {
            super.onSliceSuccess(request, result, seqId);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_SLICE_RECOGNIZE);
            event.putString(KEY_DATA, result.getResultJson());
            emitEvent(RNCAsrAudioPackage.this, event);
        }

        @Override
        public void onSuccess(AudioRecognizeRequest request, String result) {
            super.onSuccess(request, result);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_DID_FINISH);
            event.putString(KEY_DATA, result);
            emitEvent(RNCAsrAudioPackage.this, event);
        }

    };

    /**
     * State callbacks carry an empty data string; only the type tells JS what happened.
     */
    final AudioRecognizeStateListener mAudioRecognizeStateListener = new AsrManager.AsrStateListener() {

        @Override
        public void onSilentDetectTimeOut() {
            super.onSilentDetectTimeOut();
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_SLICE_DETECT_TIME_OUT);
            event.putString(KEY_DATA, "");
            emitEvent(RNCAsrAudioPackage.this, event);
        }

        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            super.onStartRecord(request);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_DID_START_RECORD);
            event.putString(KEY_DATA, "");
            emitEvent(RNCAsrAudioPackage.this, event);
        }

        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
            super.onStopRecord(request);
            WritableMap event = Arguments.createMap();
            event.putString(KEY_RECOGNIZER_TYPE, TYPE_DID_STOP_RECORD);
            event.putString(KEY_DATA, "");
            emitEvent(RNCAsrAudioPackage.this, event);
        }
    };


    /**
     * Creates the module without a React context and without lifecycle registration.
     */
    public RNCAsrAudioPackage() {
    }


    public RNCAsrAudioPackage(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        // Lifecycle registration is skipped for a null context, so onHostDestroy does not run in
        // that case.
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
     * Set by startRecognize and read by realStartRecognize; both persist between calls.
     */
    private String mConfigsJson;
    private Callback mCallback;

    public void realStartRecognize() {
        Activity activity = getCurrentActivity();
        // Nothing happens, not even a callback, when there is no live activity to check
        // permissions or show the request from.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            // True is delivered before the buffer check, so JS can receive true and then a
            // DidError event.
            if (mCallback != null) {
                mCallback.invoke(true);
            }
            int size = AsrManager.getInstance().getMinBufferSize();
            // A non-positive minimum buffer size is treated as no usable audio input: JS gets
            // DidError whose data is a map {audioUnavailable: true} rather than the string other
            // events carry.
            if (size <= 0) {
                WritableMap error = Arguments.createMap();
                error.putBoolean("audioUnavailable", true);

                WritableMap event = Arguments.createMap();
                event.putString("RecognizerType", "DidError");
                event.putMap("data", error);

                emitData(event);
                return;
            }
            try {
                // The stored string is parsed back into a JSONObject; a parse failure is rethrown
                // unchecked rather than sent to JS.
                JSONObject configs = new JSONObject(mConfigsJson);
                AsrManager.getInstance().start(configs, mAudioRecognizeResultListener, mAudioRecognizeStateListener);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            if (mCallback != null) {
                mCallback.invoke(false);
            }
            // The window style is applied and the request shown on the UI thread, since React
            // methods run on the native modules thread.
            activity.runOnUiThread(() -> {
                WindowUtils.applyWindowStyle(activity.getWindow());
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO_PERM);
            });
        }
    }


    private BaseReactActivity getBaseReactActivity() {
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseReactActivity) {
            return (BaseReactActivity) activity;
        }
        return null;
    }

    @ReactMethod
    public void startRecognize(ReadableMap configs, Callback callback) {
        // Speech playback is paused before recording is attempted.
        TencentTtsManager.getInstance().pausePlayback();
        mCallback = callback;
        mConfigsJson = configs.toString();
        BaseReactActivity activity = getBaseReactActivity();
        if (activity != null) {
            // Registering this module makes BaseReactActivity pass permission results to
            // onPermissionsGranted and onPermissionsDenied here; with any other activity they do
            // not reach this module.
            activity.setPermissionCallbacks(this);
        }
        realStartRecognize();
    }

    @ReactMethod
    public void stopRecognize() {

        AsrManager.getInstance().stopAsync();
    }

    @ReactMethod
    public void cancelRecognize() {
        AsrManager.getInstance().cancelAsync();
    }

    /**
     * Empty: permission results reach this module through BaseReactActivity calling
     * EasyPermissions, not through this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * A grant does not itself start recognition; recognition begins only in realStartRecognize, on
     * a later startRecognize call.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The settings dialog appears only when a permission was denied permanently, since a
            // new in-app request would no longer show a prompt.
            if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
                new AppSettingsDialog.Builder(activity).setTitle(activity.getString(R.string.str_tip_record_asr)).setRationale(activity.getString(R.string.str_cancel))
                        .setPositiveButton(activity.getString(R.string.str_ok)).build().show();
            }
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Dropping the callback stops a later realStartRecognize from invoking one that belonged
        // to a destroyed host, and recognition is stopped asynchronously.
        mCallback = null;
        AsrManager.getInstance().stopAsync();
    }
}
