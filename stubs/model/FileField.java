// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** One field of a key file, named either by a field id (display data) or by a field name. */
public class FileField {

    private final FieldId fieldId;
    private final String fieldName;
    private final FieldValue value;

    public FileField(FieldId fieldId, String fieldName, FieldValue value) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.value = value;
    }

    public boolean hasFieldId() {
        return fieldId != null;
    }

    public FieldId getFieldId() {
        return fieldId;
    }

    public boolean hasFieldName() {
        return fieldName != null;
    }

    public String getFieldName() {
        return fieldName;
    }

    public FieldValue getValue() {
        return value;
    }
}
