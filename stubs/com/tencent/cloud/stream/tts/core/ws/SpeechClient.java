// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.core.ws.SpeechClient): the
// connection factory synthesizers share.
package com.tencent.cloud.stream.tts.core.ws;

public class SpeechClient {
}
