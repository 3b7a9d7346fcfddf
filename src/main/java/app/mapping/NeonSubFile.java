/*
 * Minimal sub-file view holding a project id and an optional file id, filled by
 * NeonFileMapper.convertSubFile.
 */
package app.mapping;

import com.telmerex.mobile.sdk.runtime.SdkUtils;

import com.telmerex.mobile.sdk.runtime.model.NeonSubFileInfo;

public final class NeonSubFile implements NeonSubFileInfo {

    public long projectId;
    public byte[] fileId = null;

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setFileId(byte[] fileId) {
        this.fileId = fileId;
    }

    public boolean hasFileId() {
        return fileId != null;
    }

    public byte[] getFileId() {
        // Returns a copy, or an empty array when no id was set.
        return !hasFileId() ? new byte[0] : fileId.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The project id is always printed, the hex file id only when present.
        String id = "Acme neon sub file with project id: " + projectId;
        if (hasFileId()) {
            id += " file id: " + SdkUtils.toHexString(getFileId());
        }
        return id;
    }
}
