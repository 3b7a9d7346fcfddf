// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Names a key file by project id and file definition name. */
public class FileDefinitionId {

    private final long projectId;
    private final String name;

    public FileDefinitionId(long projectId, String name) {
        this.projectId = projectId;
        this.name = name;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }
}
