// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.FlowingSpeechSynthesizerListener):
// gets a synthesis session's audio, subtitles and status.
package com.tencent.cloud.stream.tts;

import java.nio.ByteBuffer;

public abstract class FlowingSpeechSynthesizerListener {
    public abstract void onSynthesisStart(SpeechSynthesizerResponse response);

    public abstract void onSynthesisEnd(SpeechSynthesizerResponse response);

    public abstract void onAudioResult(ByteBuffer buffer);

    public abstract void onTextResult(SpeechSynthesizerResponse response);

    public abstract void onSynthesisCancel();

    public abstract void onSynthesisFail(SpeechSynthesizerResponse response);
}
