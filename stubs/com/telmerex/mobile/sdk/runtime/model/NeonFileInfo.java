// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** A key file held by the SDK. */
public interface NeonFileInfo {

    boolean hasFileId();

    long getProjectId();

    byte[] getFileId();

    NeonFileState getState();

    String getStringField(String name);

    String getFileDefName();

    boolean isEnabled();

    boolean hasFileDefName();
}
