// Stand-in for the casting SDK's usage report (not in the tree): the events are logged, nothing is sent.
package com.tencent.wecast.utils;

public class EventReporter {
    public static void report(int eventId, int code, String detail) {
        Logger.getLogger("EventReporter").log("event " + eventId + " code " + code + " " + detail);
    }
}
