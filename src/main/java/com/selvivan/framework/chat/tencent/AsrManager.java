/*
 * Wraps the Tencent speech recognition client as one shared instance. start builds or reuses an
 * AAIClient from the auth JSON, then launches recording-based recognition on an io thread.
 * stopAsync and cancelAsync end or abort that recognition on the io scheduler. The client field is
 * the shared state: start takes a snapshot of it, and the background launch goes ahead only if no
 * later start or releaseClient has replaced it. The two nested listener classes only log what the
 * engine reports.
 */
package com.selvivan.framework.chat.tencent;

import android.media.AudioRecord;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.LogUtils;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import org.json.JSONObject;
import rx.Completable;
import rx.schedulers.Schedulers;

public class AsrManager {
    public static final String TAG = "com.selvivan.framework.chat.tencent.d";
    public final int minBufferSize;
    public volatile AAIClient client;
    public String currentToken;
    public static volatile AsrManager instance;

    public AsrManager() {
        // The first argument is the 16000 Hz sample rate. A zero or negative result is
        // AudioRecord's error code, and getMinBufferSize returns it unchanged.
        minBufferSize = AudioRecord.getMinBufferSize(16 * 1000, 16, 2);
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check under the class lock stops two racing first callers from each building a manager.
     */
    public static AsrManager getInstance() {
        if (instance == null) {
            synchronized (AsrManager.class) {
                if (instance == null) {
                    instance = new AsrManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动语音识别
     */
    public void start(final JSONObject authInfo,
                      final AudioRecognizeResultListener resultListener,
                      final AudioRecognizeStateListener stateListener) {
        // optString returns an empty string for a missing key, so token is never null, and
        // currentToken starts null, so the first call always builds a client. For example, a first
        // call with token "a" builds a client, a second call with "a" reuses it, and a call with
        // "b" releases it and builds a new one.
        String token = authInfo.optString("token");
        if (client == null || !token.equals(currentToken)) {
            // releaseClient also nulls the field, so a launch still pending for the old client
            // sees the change and skips.
            releaseClient();
            //初始化 AAIClient
            int appid = authInfo.optInt("appid");
            String secretid = authInfo.optString("secretid");
            String secretkey = authInfo.optString("secretkey");
            client = new AAIClient(MyApplication.getApplicationInstance(), appid, 0, secretid, secretkey, token);
            currentToken = token;
        } else {
            // With the same token and an existing client, the running task is cancelled first so
            // the new request starts alone; the log shows whether a task was actually cancelled.
            LogUtils.logWithTag(TAG, "丢弃上一次结果, 丢弃结果 = " + client.cancelAudioRecognize());
        }

        //构造录音识别请求
        final AudioRecognizeRequest audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(new AudioRecordDataSource(false))
                .setEngineModelType("16k_zh_large")
                .setFilterDirty(0)
                .setFilterModal(0)
                .setFilterPunc(0)
                .setConvert_num_mode(1)
                .setNeedvad(1)
                .setWordInfo(1)
                .build();

        //构造录音识别的配置 AudioRecognizeConfiguration 类
        final AudioRecognizeConfiguration audioRecognizeConfiguration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)                      //是否开启静音检测
                .setSilentDetectTimeOutAutoStop(true)               //静音检测是否自动结束录音
                .audioFlowSilenceTimeOut(5000)
                .minVolumeCallbackTime(80)        //收到音量回调的最小时间间隔
                .isCompress(true)                // 是否压缩
                .build();

        //启动语音识别
        final AAIClient startClient = client;
        // The check and the launch run under the same monitor as releaseClient, so the client
        // cannot be released between them. A start or release that happened meanwhile makes this
        // launch skip. start returns before recognition begins.
        Completable.fromAction(() -> {
                    synchronized (this) {
                        if (client == startClient) {
                            startAudioRecognize(audioRecognizeRequest, resultListener, stateListener, audioRecognizeConfiguration);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Runs stopAudioRecognize on an io thread and returns at once; with no client it does nothing.
     */
    public void stopAsync() {
        Completable.fromAction(this::stopAudioRecognize)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void cancelAsync() {
        Completable.fromAction(this::cancelAudioRecognize)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    /**
     * Reads the client field, not a snapshot, so it needs a non-null client; start calls it only
     * after confirming under the lock that the field still holds the client it prepared.
     */
    public final void startAudioRecognize(AudioRecognizeRequest audioRecognizeRequest,
                                     AudioRecognizeResultListener audioRecognizeResultListener,
                                     AudioRecognizeStateListener audioRecognizeStateListener,
                                     AudioRecognizeConfiguration audioRecognizeConfiguration) {
        client.startAudioRecognize(audioRecognizeRequest,
                audioRecognizeResultListener,
                audioRecognizeStateListener,
                audioRecognizeConfiguration);
    }

    public final void stopAudioRecognize() {
        if (client != null) {
            client.stopAudioRecognize();
        }
    }

    public final void cancelAudioRecognize() {
        // A null client and a false return from the SDK both log as no task to cancel.
        boolean result = client != null && client.cancelAudioRecognize();
        if (result) {
            LogUtils.logWithTag(TAG, "cancelAudioRecognize, 识别状态：取消成功");
        } else {
            LogUtils.logWithTag(TAG, "cancelAudioRecognize, 识别状态：不存在该任务，无法取消");
        }
    }

    /**
     * Synchronized on the manager so it cannot interleave with the launch step in start; nulling
     * the field forces the next start to build a fresh client.
     */
    public final synchronized void releaseClient() {
        if (client != null) {
            client.release();
            client = null;
        }
    }

    /**
     * Logging-only result listener: each callback writes the final text, the segment or slice
     * JSON, or the collected failure details under TAG.
     */
    public static class AsrResultListener implements AudioRecognizeResultListener {

        /**
         * 识别结束回调
         *
         * @param request 识别请求
         * @param result  识别结果
         */
        @Override
        public void onSuccess(AudioRecognizeRequest request, String result) {
            LogUtils.logWithTag(TAG, "识别结束, onSuccess = " + result);
        }

        /**
         * 语音流分段结果回调
         *
         * @param request  识别请求
         * @param result   分段结果
         * @param seq      结果序号
         */
        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            LogUtils.logWithTag(TAG, "语音流segment msg=" + result.getResultJson());
        }

        /**
         * 识别失败，记录响应与异常信息
         *
         * @param request     识别请求
         * @param clientException    客户端异常
         * @param serverException    服务端异常
         * @param response    服务器响应
         */
        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
            // Joins whichever of response, client exception and server exception are non-null,
            // each followed by a semicolon. For example, response "r" with only server exception E
            // gives "r;E;", and all three null give an empty message.
            StringBuilder errorBuilder = new StringBuilder();
            if (response != null) {
                errorBuilder
                        .append(response)
                        .append(";");
            }
            if (clientException != null) {
                errorBuilder.
                        append(clientException.toString())
                        .append(";");
            }

            if (serverException != null) {
                errorBuilder.
                        append(serverException.toString())
                        .append(";");
            }
            LogUtils.logWithTag(TAG, "onFailure = " + errorBuilder);
        }

        /**
         * 分片结果回调
         *
         * @param request  识别请求
         * @param result   分片结果
         * @param seq      结果序号
         */
        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            LogUtils.logWithTag(TAG, "分片slice msg=" + result.getResultJson());
        }
    }

    /**
     * Logs only when recording starts and stops; the audio data, volume, silence timeout and
     * decibel callbacks are left empty.
     */
    public static class AsrStateListener implements AudioRecognizeStateListener {
        /**
         * 录音开始
         */
        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            LogUtils.logWithTag(TAG, "onStartRecord..");
        }

        /**
         * 录音结束
         */
        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
            LogUtils.logWithTag(TAG, "结束录音, onStopRecord..");
        }

        /**
         * 录音数据回调
         */
        @Override
        public void onNextAudioData(short[] data, final int len) {

        }

        /**
         * 音量大小反馈回调
         */
        @Override
        public void onVoiceVolume(AudioRecognizeRequest request, final int volume) {

        }

        /**
         * 静音检测超时回调
         */
        @Override
        public void onSilentDetectTimeOut() {

        }

        /**
         * 分贝值返回
         */
        @Override
        public void onVoiceDb(float db) {

        }
    }

    public static String getTag() {
        return TAG;
    }

}
