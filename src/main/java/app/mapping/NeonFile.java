/*
 * Mutable neon file description exposed through NeonFileInfo; NeonFileMapper builds it through the
 * setters and the getters only read it back. Identity, used by equals and hashCode, is the project
 * id, the file id contents and the file definition name; state, names, flags and fields take no
 * part. Named field values live in the fields map and are read with type checks, so a field of the
 * wrong type reads as empty.
 */
package app.mapping;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.telmerex.mobile.sdk.runtime.SdkUtils;

import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldType;
import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldValue;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.NeonFileState;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

public final class NeonFile implements NeonFileInfo{

    public long projectId;
    public byte[] fileId = null;
    public NeonFileState state;
    public long timestamp;
    public String displayName;
    public String icon;
    public String description;
    public String fileDefName;
    public boolean enabled;
    public boolean vcpEnabled;
    public List<RfInterface> rfInterfaces;
    public Map<String, NeonFileFieldValue> fields;
    public boolean persistent;
    public boolean locked;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasFileId() {
        // Only null means absent; an empty array still counts as a file id.
        return fileId != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getProjectId() {
        return projectId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getFileId() {
        // Returns a copy so callers cannot change the stored array, and an empty array instead of
        // null when no id is set.
        return !hasFileId() ? new byte[0] : fileId.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NeonFileState getState() {
        return state;
    }

    public NeonFileFieldType getFieldType(String name){

        // Requires fields to be set, which convertFile does before returning; an unknown name
        // gives unknownValue.
        if (!hasField(name)) return NeonFileFieldType.unknownValue;
        return fields.get(name).getType();
    }

    @Override
    public String getStringField(String name) {
        // Only stringValue fields are returned; a base64Value or longValue field with the same
        // name yields the empty string.
        if (getFieldType(name) != NeonFileFieldType.stringValue) return "";
        return fields.get(name).getStringValue();
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getFileDefName() {
        return !hasFileDefName() ? "" : fileDefName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasFileDefName() {
        return fileDefName != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // A non-empty display name wins; otherwise the hex file id is used, then the definition
        // name, and with neither the id part stays empty.
        final String displayName = getDisplayName();
        if (displayName != null && !displayName.isEmpty()){
            return "Acme neon file with display name " + displayName + ", state " + this.state;
        }
        String id = "";
        if(hasFileId()){
            id = "file id: " + SdkUtils.toHexString(getFileId());
        }
        else if(hasFileDefName()){
            id = "file def. name: " + getFileDefName();
        }
        return "Acme neon file with " + id + ", state " + this.state;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NeonFile.class != o.getClass()) {
            return false;
        }

        NeonFile neonFile = (NeonFile) o;

        if (projectId != neonFile.projectId) return false;
        // Arrays.equals compares contents and treats two null ids as equal, so two separate arrays
        // with the same bytes match.
        if (!Arrays.equals(fileId, neonFile.fileId)) return false;
        return ((fileDefName != null) ? fileDefName.equals(neonFile.fileDefName) : neonFile.fileDefName == null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit project id into 32 bits by xoring its halves, then mixes in the same
        // fields equals compares with the multiplier 53, so equal files hash alike.
        int result = (int) (projectId ^ (projectId >>> 32));
        result = 53 * result + Arrays.hashCode(fileId);
        result = 53 * result + (fileDefName != null ? fileDefName.hashCode() : 0);
        return result;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setFileId(byte[] fileId) {
        // The array is stored as given, not copied.
        this.fileId = fileId;
    }

    public void setState(NeonFileState state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRfInterfaces(List<RfInterface> rfTypes) {
        this.rfInterfaces = rfTypes;
    }

    public void setFields(Map<String, NeonFileFieldValue> fields) {
        this.fields = fields;
    }

    /**
     * Shares the enabled flag with setEnabled; NeonFileMapper feeds the source's availability
     * through here.
     */
    public void setAvailable(boolean available) {
        this.enabled = available;
    }

    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }

    public void setFileDefName(String name) {
        this.fileDefName = name;
    }

    public void setVcpEnabled(boolean vcpEnabled) {
        this.vcpEnabled = vcpEnabled;
    }

    public void setPersistent(boolean persistent){this.persistent = persistent;}

    public void setLocked(boolean locked) {this.locked = locked;}

}
