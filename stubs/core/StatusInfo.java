// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package core;

/** Internal status: where it came from (kind) and its detail. */
public class StatusInfo {

    public enum Kind {
        OK, GENERAL_ERROR, CORE_ERROR, PLUGIN_ERROR, BACKEND_ERROR, BACKEND_HTTP_ERROR, BACKEND_REMOTE_ERROR
    }

    private final Kind kind;
    private final StatusDetail detail;

    public StatusInfo(Kind kind, StatusDetail detail) {
        this.kind = kind;
        this.detail = detail;
    }

    public Kind getKind() {
        return kind;
    }

    public StatusDetail getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return kind + " " + detail.getCode() + " " + detail.getDescription();
    }
}
