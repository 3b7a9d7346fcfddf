/*
 * Adapts TencentTtsManager's TTS listener for a React Native caller and keeps the manager's
 * default handling by calling super first. It reports the first of synthesis start, synthesis
 * failure or unavailable audio through a single callback map. It forwards every play-finished
 * event to RNCTtsAudioPackage.onTtsPlayFinished.
 */
package com.selvivan.framework.chat.tencent.tts;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.tencent.cloud.stream.tts.SpeechSynthesizerResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public class RnTtsListener extends TencentTtsManager.TtsListener {

    public final RNCTtsAudioPackage rnTtsPackage;
    public final Callback callback;
    /**
     * Flipped with compareAndSet, so only the first outcome event, on whichever thread it arrives,
     * builds and sends a map; later events still run super but skip the callback.
     */
    private final AtomicBoolean callbackInvoked = new AtomicBoolean(false);

    public RnTtsListener(RNCTtsAudioPackage rnTtsAudioPackage, TencentTtsManager tencentTtsManager, Callback callback) {
        // TtsListener is an inner class of TencentTtsManager, so the outer instance must be bound
        // here; the inherited callbacks then use that manager's cache, flags and AudioTrack.
        tencentTtsManager.super();
        rnTtsPackage = rnTtsAudioPackage;
        this.callback = callback;
    }

    @Override
    public void onPlayFinished() {
        super.onPlayFinished();
        RNCTtsAudioPackage.onTtsPlayFinished(rnTtsPackage);
    }

    @Override
    public void onAudioUnavailable(int minBufferSize) {
        super.onAudioUnavailable(minBufferSize);
        if (this.callback != null && callbackInvoked.compareAndSet(false, true)) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("initStatus", false);
            map.putBoolean("audioUnavailable", true);
            this.callback.invoke(map);
        }
    }

    @Override
    public void onSynthesisFail(SpeechSynthesizerResponse rsp) {
        super.onSynthesisFail(rsp);
        if (this.callback != null && callbackInvoked.compareAndSet(false, true)) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("initStatus", false);
            map.putInt("errorCode", rsp.getCode());
            this.callback.invoke(map);
        }
    }

    @Override
    public void onSynthesisStart(SpeechSynthesizerResponse response) {
        super.onSynthesisStart(response);
        if (this.callback != null && callbackInvoked.compareAndSet(false, true)) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("initStatus", true);
            this.callback.invoke(map);
        }
    }


}
