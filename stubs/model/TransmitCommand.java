// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

import java.util.List;

/** Internal record of a key file as the SDK stores it. */
public class TransmitCommand {

    public enum State {
        rejected, available, deployed, removed, deploy_in_progress, remove_in_progress, request_add, request_remove, unknown
    }

    private final State state;
    private final long timestamp;
    private final List<FileField> fields;
    private final FileKey fileReference;
    private final FileDefinitionId fileDefinition;
    private final boolean available;
    private final boolean persistent;
    private final boolean locked;

    public TransmitCommand(State state, long timestamp, List<FileField> fields, FileKey fileReference,
                           FileDefinitionId fileDefinition, boolean available, boolean persistent, boolean locked) {
        this.state = state;
        this.timestamp = timestamp;
        this.fields = fields;
        this.fileReference = fileReference;
        this.fileDefinition = fileDefinition;
        this.available = available;
        this.persistent = persistent;
        this.locked = locked;
    }

    public State getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<FileField> getFields() {
        return fields;
    }

    /** Null when the file is named by its definition only. */
    public FileKey getFileReference() {
        return fileReference;
    }

    /** Null when the file is named by its id only. */
    public FileDefinitionId getFileDefinition() {
        return fileDefinition;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isLocked() {
        return locked;
    }
}
