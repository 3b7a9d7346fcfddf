// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage): a received push message:
// its data pairs and when it was sent.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final long sentTime;

    public RemoteMessage(Map<String, String> data, long sentTime) {
        this.data = Collections.unmodifiableMap(data);
        this.sentTime = sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }
}
