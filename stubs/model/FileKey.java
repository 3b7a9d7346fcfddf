// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Names a key file by project id and file id. */
public class FileKey {

    private final long projectId;
    private final byte[] fileId;

    public FileKey(long projectId, byte[] fileId) {
        this.projectId = projectId;
        this.fileId = fileId;
    }

    public long getProjectId() {
        return projectId;
    }

    public byte[] getFileId() {
        return fileId;
    }
}
