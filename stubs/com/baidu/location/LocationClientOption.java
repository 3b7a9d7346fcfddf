// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClientOption): how to locate.
package com.baidu.location;

public class LocationClientOption {
    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
    }

    public void setScanSpan(int scanSpanMillis) {
    }
}
