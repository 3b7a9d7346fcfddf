/*
 * Static helpers that convert between strings and bytes in ASCII or UTF-8. The checked
 * UnsupportedEncodingException is wrapped in a RuntimeException. UTF-8 decoding of a ByteBuffer is
 * strict, and its decode failures become a CloseCodeException carrying 1007.
 */
package app.codec;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import websocket.errors.CloseCodeException;

public class TextCodec {
    /**
     * Public and mutable. decodeUtf8 reads it each call when configuring a new decoder, so a
     * change affects all later decodes. REPORT makes malformed or unmappable input throw rather
     * than be replaced.
     */
    public static CodingErrorAction errorAction;

    static {
        errorAction = CodingErrorAction.REPORT;
    }

    public static byte[] toAsciiBytes(String str) {
        try {
            return str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] bytes, int off, int len) {
        try {
            return new String(bytes, off, len, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer data) throws CloseCodeException {
        CharsetDecoder decode = Charset.forName("UTF8").newDecoder();
        decode.onMalformedInput(errorAction);
        decode.onUnmappableCharacter(errorAction);
        try {
            ((Buffer) data).mark();
            String s = decode.decode(data).toString();
            ((Buffer) data).reset();
            return s;
        } catch (CharacterCodingException e) {
            throw new CloseCodeException(1007, e);
        }
    }

    public static byte[] toUtf8Bytes(String text) {
        try {
            return text.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
