/*
 * Maps DataTunnel directly onto Observable's list: establish adds, disconnect removes, and clear
 * drops every observer. The setChanged override only defers to the parent. Callers must still call
 * it before notifyObservers, or nothing is sent.
 */
package com.selvivan.framework.data.tunnel;

import androidx.annotation.Keep;

import com.selvivan.framework.data.Subject;
import com.selvivan.framework.data.TunnelObserver;

@Keep
public class DataTunnelSubject extends Subject implements DataTunnel {

    @Override
    public void establishDataTunnel(TunnelObserver observer) {
        addObserver(observer);
    }

    @Override
    public void clear() {
        deleteObservers();
    }

    @Override
    public void disconnectDataTunnel(TunnelObserver observer) {
        deleteObserver(observer);
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
