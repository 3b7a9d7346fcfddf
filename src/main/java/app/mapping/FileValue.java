/*
 * Holds a single typed field value for a neon file; each setter clears all three slots and then
 * fills only the one matching the given type, so reading any other slot yields the empty string or
 * 0.
 */
package app.mapping;

import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldType;
import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldValue;

public final class FileValue implements NeonFileFieldValue {

    public String stringValue;
    public Long longValue;
    public String base64Value;
    public NeonFileFieldType type;

    public FileValue() {
        this.stringValue = "";
        this.longValue = 0L;
        this.base64Value = "";
        this.type = NeonFileFieldType.unknownValue;
    }

    @Override
    public String getBase64Value() {
        return base64Value;
    }

    /**
     * A type other than longValue is recorded as unknownValue and the number dropped, e.g.
     * setLongValue(5, stringValue) leaves type unknownValue and longValue 0.
     */
    public void setLongValue(long longValue, NeonFileFieldType type) {
        this.type = type;
        this.stringValue = "";
        this.longValue = 0L;
        this.base64Value = "";
        if (type == NeonFileFieldType.longValue)
            this.longValue = longValue;
        else {
            this.type = NeonFileFieldType.unknownValue;
        }
    }

    /**
     * The type decides the slot: stringValue fills stringValue, base64Value fills base64Value, and
     * anything else becomes unknownValue with str discarded.
     */
    public void setStringValue(String str, NeonFileFieldType type) {
        this.type = type;
        this.stringValue = "";
        this.longValue = 0L;
        this.base64Value = "";
        if (type == NeonFileFieldType.stringValue)
            this.stringValue = str;
        else if (type == NeonFileFieldType.base64Value)
            this.base64Value = str;
        else {
            this.type = NeonFileFieldType.unknownValue;
        }
    }

    @Override
    public Long getLongValue() {
        return this.longValue;
    }

    @Override
    public String getStringValue() {
        return this.stringValue;
    }

    @Override
    public NeonFileFieldType getType() {
        return this.type;
    }

}
