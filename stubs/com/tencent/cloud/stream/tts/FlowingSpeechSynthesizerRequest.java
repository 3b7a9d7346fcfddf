// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.FlowingSpeechSynthesizerRequest):
// the voice and audio settings of a synthesis session.
package com.tencent.cloud.stream.tts;

public class FlowingSpeechSynthesizerRequest {
    private String sessionId;

    public void setVolume(float volume) {
    }

    public void setSpeed(float speed) {
    }

    public void setCodec(String codec) {
    }

    public void setSampleRate(int sampleRate) {
    }

    public void setVoiceType(int voiceType) {
    }

    public void setEnableSubtitle(boolean enableSubtitle) {
    }

    public void setEmotionCategory(String emotionCategory) {
    }

    public void setEmotionIntensity(int emotionIntensity) {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
