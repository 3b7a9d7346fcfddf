// Stand-in for Tencent Cloud streaming speech synthesis (com.tencent.cloud.stream.tts.core.ws.Credential): the
// account keys a synthesis is signed with.
package com.tencent.cloud.stream.tts.core.ws;

public class Credential {
    public Credential(String appId, String secretId, String secretKey, String token) {
    }
}
