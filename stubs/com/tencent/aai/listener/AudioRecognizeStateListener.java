// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.listener.AudioRecognizeStateListener):
// told how recording goes.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onNextAudioData(short[] audioData, int readBufferLength);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onSilentDetectTimeOut();

    void onVoiceDb(float db);
}
