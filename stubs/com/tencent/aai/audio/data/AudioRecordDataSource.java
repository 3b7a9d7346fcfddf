// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.audio.data.AudioRecordDataSource): the
// microphone as the source of the audio to recognise.
package com.tencent.aai.audio.data;

public class AudioRecordDataSource {
    public AudioRecordDataSource(boolean isSaveAudioRecordFiles) {
    }
}
