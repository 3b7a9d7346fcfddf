/*
 * Streams text to Tencent's flowing speech synthesizer and plays the returned PCM on one
 * AudioTrack, caching every chunk for replay. Every synthesizer operation passes as a string
 * through the loopEvents subject and runs in order on an io thread. The init event creates and
 * starts the synthesizer, the stop event ends input, the replay event rewrites the cache, and any
 * other string is text to synthesize. startSynthesis must run first, because it subscribes that
 * loop and sends init; sendEvent then feeds text and requestStopLoop ends it. The inner
 * TtsListener writes audio and sets the shared flags, and a polling monitor reports when the track
 * has played every cached frame.
 */
package com.selvivan.framework.chat.tencent.tts;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.business.about.AboutAppBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.tencent.cloud.stream.tts.FlowingSpeechSynthesizer;
import com.tencent.cloud.stream.tts.FlowingSpeechSynthesizerListener;
import com.tencent.cloud.stream.tts.FlowingSpeechSynthesizerRequest;
import com.tencent.cloud.stream.tts.SpeechSynthesizerResponse;
import com.tencent.cloud.stream.tts.core.ws.Credential;
import com.tencent.cloud.stream.tts.core.ws.SpeechClient;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;


public class TencentTtsManager {

    private static final String TAG = "语音合成 ";

    public volatile FlowingSpeechSynthesizer synthesizer;
    /**
     * Serializes AudioTrack writes between live chunks in TtsListener and replay in the loop, so
     * each playEnabled check and its write happen together.
     */
    public final Object lock = new Object();
    public AudioTrack audioTrack;
    public Credential credential;
    public final static SpeechClient speechClient = new SpeechClient();
    public final static String TYPE_RX_LOOP_INIT = "type_rx_loop_init";
    public final static String TYPE_RX_LOOP_STOP = "type_rx_loop_stop";
    public final static String TYPE_RX_LOOP_REPLAY = "type_rx_loop_replay";
    public final PublishSubject<String> loopEvents = PublishSubject.create();
    /**
     * Keeps every PCM chunk received until clearCache; startSynthesis does not empty it.
     * CopyOnWriteArrayList lets replay iterate while the listener appends.
     */
    public final List<byte[]> audioCache = new CopyOnWriteArrayList<>();
    public final AtomicBoolean synthesisFinished = new AtomicBoolean(false);
    /**
     * Gates every write to the AudioTrack. It is cleared by pausePlayback and when playback
     * completes, and set again by onSynthesisStart or resumePlayback.
     */
    public final AtomicBoolean playEnabled = new AtomicBoolean(true);
    public final int minBufferSize;
    public Subscription synthesisSubscription;
    public Subscription playbackSubscription;
    public int voiceType;

    public static volatile TencentTtsManager instance;

    public TencentTtsManager() {
        applyVoiceTypeFromServer();

        minBufferSize = AudioTrack.getMinBufferSize(16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // A zero or negative size is an AudioTrack error code. audioTrack then stays null,
        // startSynthesis reports unavailable audio, and the monitor treats playback as done.
        if (minBufferSize <= 0) return;

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM);
    }

    public static TencentTtsManager getInstance() {
        if (instance == null) {
            synchronized (TencentTtsManager.class) {
                if (instance == null) {
                    instance = new TencentTtsManager();
                }
            }
        }
        return instance;
    }

    public static SpeechClient getSpeechClient() {
        return speechClient;
    }

    public void requestStopLoop() {
        loopEvents.onNext(TYPE_RX_LOOP_STOP);
    }

    public void cancelAll() {
        doCancelAll();
    }

    @SuppressLint("CheckResult")
    public final void applyVoiceTypeFromServer() {
        // Loads the app settings off the main thread; until this completes voiceType stays 0, so
        // startSynthesis uses the fallback voice.
        Single.fromCallable(AboutAppBean::getAboutAppBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyVoiceType);
    }

    public final void applyVoiceType(AboutAppBean bean) {
        if (bean != null) {
            try {
                // A non-numeric value is only printed and leaves the previous voiceType in place.
                voiceType = Integer.parseInt(bean.getTTSVoiceType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    public void startSynthesis(@Nullable JSONObject authInfo, @NonNull TtsListener listener) {

        if (minBufferSize <= 0) {//音频设备不可用
            listener.onAudioUnavailable(minBufferSize);
            return;
        }


        // Missing auth returns without any listener callback and leaves the previous session
        // running.
        if (authInfo == null) {
            return;
        }

        // The old loop subscriber is dropped before the old synthesizer is cancelled, so its
        // listener and request get no further events.
        if (synthesisSubscription != null) {
            synthesisSubscription.unsubscribe();
            synthesisSubscription = null;
        }
        cancelSynthesizer();

        synthesisFinished.set(false);

        credential = new Credential(
                authInfo.optString("appId"),
                authInfo.optString("secretid"),
                authInfo.optString("secretkey"),
                authInfo.optString("token")
        );

        FlowingSpeechSynthesizerRequest requestBody = new FlowingSpeechSynthesizerRequest();
        requestBody.setVolume(10.f); //合成音频的音量
        requestBody.setSpeed(0.f); // 合成音频的语速
        requestBody.setCodec("pcm"); // 返回音频格式
        requestBody.setSampleRate(16000); //音频采样率
        requestBody.setVoiceType(voiceType <= 0 ? 502001 : voiceType); //音色，未配置时使用 502001
        requestBody.setEnableSubtitle(true); //开启字幕
        requestBody.setEmotionCategory("neutral"); //音色情绪
        requestBody.setEmotionIntensity(100); //情绪强度
        requestBody.setSessionId(UUID.randomUUID().toString()); //会话 id

        LogUtils.log("session_id: " + requestBody.getSessionId());

        // loopEvents is a PublishSubject, which does not replay earlier events, so this subscriber
        // must exist before INIT is sent below. observeOn delivers events one at a time and in
        // order, so text sent after INIT reaches process only after start() has returned.
        synthesisSubscription = loopEvents
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.log(TAG + "RxJava onCompleted 执行完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(TAG + "RxJava exception: " + e);
                        pausePlayback();
                    }

                    @Override
                    public void onNext(String msg) {
                        LogUtils.log(TAG + "onNext子线程: " + Thread.currentThread() + ", 收到消息：" + msg);
                        try {
                            if (StringFormatUtils.isEmpty(msg)) {
                                return;
                            }

                            switch (msg) {
                                case TencentTtsManager.TYPE_RX_LOOP_INIT:
                                    synthesizer = new FlowingSpeechSynthesizer(getSpeechClient(), credential, requestBody, listener);
                                    synthesizer.start();
                                    break;
                                case TencentTtsManager.TYPE_RX_LOOP_STOP:
                                    // With no synthesizer, the resulting exception is caught below
                                    // and handled like any other failure.
                                    synthesizer.stop();
                                    break;
                                case TencentTtsManager.TYPE_RX_LOOP_REPLAY:
                                    // Replay runs only after synthesis is over and playback is
                                    // allowed. playEnabled is rechecked for each chunk under the
                                    // lock, so pausePlayback stops a replay between chunks.
                                    if (audioTrack == null || !synthesisFinished.get() || !playEnabled.get()) {
                                        return;
                                    }
                                    for (byte[] data : audioCache) {
                                        synchronized (lock) {
                                            if (!playEnabled.get()) break;
                                            audioTrack.write(data, 0, data.length);
                                        }
                                    }
                                    LogUtils.log(TAG + "缓存数据写入完成");
                                    startPlaybackMonitor(listener);
                                    break;
                                default:
                                    synthesizer.process(msg);
                                    break;
                            }
                        } catch (Exception e) {
                            LogUtils.log(TAG + "synthesizer exception: " + e);
                            // Any failure pauses playback, which also sends onPlayFinished through
                            // the synthesizer's listener when one is set.
                            pausePlayback();
                        }
                    }
                });

        // 触发初始化激活 synthesizer
        loopEvents.onNext(TYPE_RX_LOOP_INIT);

    }

    public final void startPlaybackMonitor(TtsListener listener) {

        // 缓存数据的采样帧数（16 位单声道），即全部播放完时的播放头位置
        final int bufferSize = audioCache.stream().mapToInt(b -> b.length).sum() / 2;
        final Scheduler scheduler = Schedulers.io();

        // Only one monitor runs at a time, so an older, smaller target cannot fire onPlayFinished
        // early.
        if (playbackSubscription != null) {
            playbackSubscription.unsubscribe();
        }
        // 创建播放监听器
        playbackSubscription = Observable
                .interval(20, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .filter(tick -> isPlaybackDone(bufferSize, tick))
                .take(1)
                .observeOn(scheduler)
                .subscribe(tick -> onPlaybackDone(listener, tick));
    }

    public final Boolean isPlaybackDone(int targetPosition, Long tick) {
        // A missing AudioTrack counts as finished, so the monitor ends on its first check.
        return audioTrack == null || audioTrack.getPlaybackHeadPosition() >= targetPosition;
    }

    public final void onPlaybackDone(TtsListener listener, Long tick) {
        // Clearing playEnabled blocks further writes until onSynthesisStart or resumePlayback sets
        // it again.
        playEnabled.set(false);
        listener.onPlayFinished();
    }

    public void pausePlayback() {
        // pause followed by flush drops audio already queued in the track. The listener is found
        // through the synthesizer, so after cancelSynthesizer no onPlayFinished is sent.
        playEnabled.set(false);
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
        }

        if (synthesizer != null && synthesizer.getListener() instanceof TtsListener) {
            ((TtsListener) synthesizer.getListener()).onPlayFinished();
        }
    }

    public void resumePlayback() {
        playEnabled.set(true);
        if (audioTrack != null) {
            audioTrack.play();
        }
        // The loop ignores the replay event unless synthesis has finished, and the event is
        // received only while the startSynthesis subscription exists.
        if (!CollectionUtils.isEmpty(audioCache)) {
            loopEvents.onNext(TYPE_RX_LOOP_REPLAY);
        }
    }

    public void clearCache() {
        audioCache.clear();
        //清理缓存播放活动的audio
        pausePlayback();

        // 恢复audio接收状态
        if (audioTrack != null) {
            // pausePlayback left the track paused and flushed; play restarts it so later writes
            // are heard, though playEnabled stays false until synthesis starts or resumePlayback
            // runs.
            audioTrack.play();
        }
    }

    public final void doCancelAll() {
        //暂停播放
        pausePlayback();
        //停止合成
        cancelSynthesizer();

        // The pause above had to come before cancelSynthesizer, because pausePlayback reaches the
        // listener through the synthesizer, which is now null.
        if (credential != null) credential = null;

        // Once the loop is unsubscribed, sendEvent and requestStopLoop reach no subscriber until
        // startSynthesis subscribes again.
        if (synthesisSubscription != null) {
            synthesisSubscription.unsubscribe();
            synthesisSubscription = null;
        }

        //取消所有监听
        if (playbackSubscription != null) {
            playbackSubscription.unsubscribe();
            playbackSubscription = null;
        }
    }

    /**
     * Cancels and drops the current synthesizer, if any; a cancel exception is only logged.
     */
    private void cancelSynthesizer() {
        if (synthesizer != null) {
            try {
                synthesizer.cancel();
            } catch (Exception e) {
                LogUtils.logError(TAG + "synthesizer cancel exception: " + e);
            }
            synthesizer = null;
        }
    }

    public void sendEvent(String eventType) {
        // Text strings are synthesized, the three type constants act as commands, and empty
        // strings are dropped by the loop.
        loopEvents.onNext(eventType);
    }

    /**
     * A non-static inner class, so each listener uses this manager's AudioTrack, cache and flags;
     * subclasses must bind the outer instance in their constructor.
     */
    public class TtsListener extends FlowingSpeechSynthesizerListener {

        public void onPlayFinished() {

        }

        /**
         * 音频设备不可用
         *
         * @param minBufferSize AudioTrack 返回的最小缓冲区大小
         */
        public void onAudioUnavailable(int minBufferSize) {
        }

        /**
         * 合成音频片段，开始播放音频
         *
         * @param audioByteBuffer 合成的音频片段
         */
        @Override
        public void onAudioResult(ByteBuffer audioByteBuffer) {
            //合成的音频片段放入 byte缓存数组
            // 缓存音频数据用于重播
            int remaining = audioByteBuffer.remaining();
            // get copies the remaining bytes and advances the buffer. The copy is cached even
            // while playEnabled is false, so audio missed during a pause can still be replayed.
            byte[] bytes = new byte[remaining];
            audioByteBuffer.get(bytes);
            audioCache.add(bytes);


            // 直接播放音频
            if (audioTrack != null) {
                synchronized (lock) {
                    if (playEnabled.get()) {
                        audioTrack.write(bytes, 0, remaining);
                    }
                }
            }
        }

        /**
         * 合成文本片段
         *
         * @param response 合成的字符串片段
         */
        @Override
        public void onTextResult(SpeechSynthesizerResponse response) {

        }

        /**
         * 合成结束，启动播放完成监听
         */
        @Override
        public void onSynthesisEnd(SpeechSynthesizerResponse response) {
            // Marks the session as replayable and starts the monitor; its target is the whole
            // cache, including chunks left from earlier sessions.
            synthesisFinished.set(true);
            LogUtils.log(String.format(TAG + "%s session_id:%s, %s", "合成结束", response.getSessionId(), response.toString()));
            // 启动播放监听
            startPlaybackMonitor(this);
        }

        /**
         * 合成失败
         *
         * @param response 合成失败response结构
         */
        @Override
        public void onSynthesisFail(SpeechSynthesizerResponse response) {
            // A failure also counts as finished, so whatever part was cached can still be
            // replayed; no monitor is started here.
            synthesisFinished.set(true);
        }

        /**
         * 合成取消
         */
        @Override
        public void onSynthesisCancel() {
            synthesisFinished.set(true);
            LogUtils.log(TAG + "合成取消");

        }

        /**
         * 合成开始，允许写入音频播放
         */
        @Override
        public void onSynthesisStart(SpeechSynthesizerResponse response) {
            playEnabled.set(true);
            LogUtils.log(String.format(TAG + " %s session_id:%s, %s", "合成开始", response.getSessionId(), response.toString()));
        }
    }
}
