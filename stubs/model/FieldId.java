// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Key of a named field in a key file. */
public class FieldId {

    private final String key;

    public FieldId(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
