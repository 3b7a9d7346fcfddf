// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Value of a key file field: a string, a base64 string or a number. */
public class FieldValue {

    public enum Type {
        stringValue, base64Value, longValue
    }

    private final Type type;
    private final String stringValue;
    private final long longValue;

    public FieldValue(Type type, String stringValue, long longValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.longValue = longValue;
    }

    public Type getType() {
        return type;
    }

    public String getStringValue() {
        return type == Type.stringValue ? stringValue : "";
    }

    public String getBase64Value() {
        return type == Type.base64Value ? stringValue : "";
    }

    public long getLongValue() {
        return longValue;
    }
}
