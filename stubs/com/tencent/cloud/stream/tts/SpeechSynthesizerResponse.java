// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.SpeechSynthesizerResponse):
// a status message of a synthesis session.
package com.tencent.cloud.stream.tts;

public class SpeechSynthesizerResponse {
    private final String sessionId;
    private final int code;
    private final String message;

    public SpeechSynthesizerResponse(String sessionId, int code, String message) {
        this.sessionId = sessionId;
        this.code = code;
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SpeechSynthesizerResponse{sessionId='" + sessionId + "', code=" + code + ", message='" + message + "'}";
    }
}
