package config;

import android.content.Context;

import com.selvivan.R;

import java.nio.charset.StandardCharsets;

/**
 * A message a lock sends after an opening attempt. The first byte is the result code (0 means the
 * door was unlocked); the remaining bytes, if any, are a UTF-8 text from the lock. A null or empty
 * message has code -1 and no text.
 */
public class LockMessage {

    private final byte[] data;
    private final int code;
    private final String text;

    public LockMessage(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
        this.code = this.data.length == 0 ? -1 : (this.data[0] & 0xFF);
        this.text = this.data.length <= 1 ? "" : new String(this.data, 1, this.data.length - 1, StandardCharsets.UTF_8);
    }

    public int getCode() {
        return code;
    }

    public boolean isUnlocked() {
        return code == 0;
    }

    public String getText() {
        return text;
    }

    /** The message bytes as uppercase hex. */
    public String getRawMessage() {
        return SecurityUtils.toHex(data);
    }

    /** A readable description of the result, with the lock's own text when it sent one. */
    public String interpret(Context context) {
        String result = isUnlocked() ? context.getString(R.string.lock_message_unlocked)
                : context.getString(R.string.lock_message_failed, code);
        return text.isEmpty() ? result : result + " " + text;
    }
}
