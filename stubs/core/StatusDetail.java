// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package core;

/** Code and description of a status. */
public class StatusDetail {

    private final int code;
    private final String description;

    public StatusDetail(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
