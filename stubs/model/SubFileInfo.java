// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Internal record of a sub file. */
public class SubFileInfo {

    private final FileKey fileReference;

    public SubFileInfo(FileKey fileReference) {
        this.fileReference = fileReference;
    }

    public FileKey getFileReference() {
        return fileReference;
    }
}
