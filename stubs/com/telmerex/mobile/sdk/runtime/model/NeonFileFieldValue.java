// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

public interface NeonFileFieldValue {

    String getBase64Value();

    Long getLongValue();

    String getStringValue();

    NeonFileFieldType getType();
}
