/*
 * Empty Serializable object with no fields, so only its type carries any information.
 */
package com.selvivan.business.eventbean;

import java.io.Serializable;

public class DeviceAuthFailEvent implements Serializable {
    public DeviceAuthFailEvent() {
    }
}
