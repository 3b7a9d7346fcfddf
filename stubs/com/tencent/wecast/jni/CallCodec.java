// Stand-in for the casting SDK's JNI call codec (not in the tree): a call between Java and the native casting
// library carries a list of string values, written as a count followed by each value (modified UTF-8).
package com.tencent.wecast.jni;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallCodec {

    /** The values a call carries. */
    public static class CallRequest {
        public final List<String> values;

        CallRequest(List<String> values) {
            this.values = values;
        }

        public String getString(int index) {
            return index < values.size() ? values.get(index) : "";
        }

        public boolean getBoolean(int index) {
            return Boolean.parseBoolean(getString(index));
        }
    }

    /** The values a call answers (or, from Java to native, sends). */
    public static class CallResponse {
        private final List<String> values = new ArrayList<>();

        public CallResponse(Object... values) {
            for (Object value : values) {
                this.values.add(String.valueOf(value));
            }
        }

        public byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (String value : values) {
                out.writeUTF(value);
            }
            out.flush();
            return bytes.toByteArray();
        }
    }

    public static CallRequest decode(byte[] data) throws IOException {
        List<String> values = new ArrayList<>();
        if (data != null && data.length > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = in.readInt(); i > 0; i--) {
                values.add(in.readUTF());
            }
        }
        return new CallRequest(values);
    }

    public static byte[] emptyBytes() {
        return new byte[0];
    }
}
