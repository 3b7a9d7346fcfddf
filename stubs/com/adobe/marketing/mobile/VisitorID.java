// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile.VisitorID): holds the
// authentication states of a synced identifier.
package com.adobe.marketing.mobile;

public class VisitorID {
    public enum AuthenticationState {
        UNKNOWN,
        AUTHENTICATED,
        LOGGED_OUT
    }
}
