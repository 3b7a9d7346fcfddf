// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile.AdobeCallback): gets the value an
// SDK call answers with.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
