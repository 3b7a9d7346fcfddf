// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.model.AudioRecognizeResult): a partial
// or segment result, as the service's JSON.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String resultJson;

    public AudioRecognizeResult(String resultJson) {
        this.resultJson = resultJson;
    }

    public String getResultJson() {
        return resultJson;
    }
}
