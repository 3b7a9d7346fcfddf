// Stand-in for Tencent Cloud realtime speech recognition (com.tencent.aai.exception.ClientException): a failure on
// the device side (including an unreachable service).
package com.tencent.aai.exception;

public class ClientException extends Exception {
    private final int code;
    private final String message;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ClientException{code=" + code + ", message='" + message + "'}";
    }
}
