// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.FlowingSpeechSynthesizer): the
// synthesis service is not reachable here, so start() fails the session at once (on the calling thread) with
// code -1, "service not reachable"; text sent later is dropped; cancel() reports the cancel.
package com.tencent.cloud.stream.tts;

import com.tencent.cloud.stream.tts.core.ws.Credential;
import com.tencent.cloud.stream.tts.core.ws.SpeechClient;

public class FlowingSpeechSynthesizer {
    static final int SERVICE_NOT_REACHABLE = -1;

    private final FlowingSpeechSynthesizerRequest request;
    private final FlowingSpeechSynthesizerListener listener;
    private boolean failed;

    public FlowingSpeechSynthesizer(SpeechClient client, Credential credential, FlowingSpeechSynthesizerRequest request,
                                    FlowingSpeechSynthesizerListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public FlowingSpeechSynthesizerListener getListener() {
        return listener;
    }

    public void start() {
        failed = true;
        listener.onSynthesisFail(new SpeechSynthesizerResponse(request.getSessionId(), SERVICE_NOT_REACHABLE,
                "service not reachable"));
    }

    /** Text of a failed session goes nowhere. */
    public void process(String text) {
    }

    public void stop() {
    }

    public void cancel() {
        if (!failed) {
            listener.onSynthesisCancel();
        }
    }
}
