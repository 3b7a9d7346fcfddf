// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.model.AudioRecognizeRequest): what to
// recognise and how (audio source, engine model, filters).
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

public class AudioRecognizeRequest {
    private final AudioRecordDataSource audioDataSource;
    private final String engineModelType;

    private AudioRecognizeRequest(Builder builder) {
        this.audioDataSource = builder.audioDataSource;
        this.engineModelType = builder.engineModelType;
    }

    public static class Builder {
        private AudioRecordDataSource audioDataSource;
        private String engineModelType;

        public Builder pcmAudioDataSource(AudioRecordDataSource audioDataSource) {
            this.audioDataSource = audioDataSource;
            return this;
        }

        public Builder setEngineModelType(String engineModelType) {
            this.engineModelType = engineModelType;
            return this;
        }

        public Builder setFilterDirty(int filterDirty) {
            return this;
        }

        public Builder setFilterModal(int filterModal) {
            return this;
        }

        public Builder setFilterPunc(int filterPunc) {
            return this;
        }

        public Builder setConvert_num_mode(int convertNumMode) {
            return this;
        }

        public Builder setNeedvad(int needvad) {
            return this;
        }

        public Builder setWordInfo(int wordInfo) {
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
