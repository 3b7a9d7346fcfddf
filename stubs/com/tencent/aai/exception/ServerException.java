// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.exception.ServerException): a failure the
// recognition service reported.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
