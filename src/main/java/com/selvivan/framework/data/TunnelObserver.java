/*
 * Marker subtype of DataObserver that the DataTunnel methods accept as their observer type.
 */
package com.selvivan.framework.data;

public interface TunnelObserver extends DataObserver {

}
