/*
 * Contract for attaching one TunnelObserver, detaching one, and dropping them all;
 * DataTunnelSubject and DataModelSubject implement it.
 */
package com.selvivan.framework.data.tunnel;

import androidx.annotation.Keep;

import com.selvivan.framework.data.TunnelObserver;

@Keep
public interface DataTunnel {
    void establishDataTunnel(TunnelObserver observer);

    void clear();

    void disconnectDataTunnel(TunnelObserver observer);
}
