// Stand-in for the casting SDK's network diagnosis (not in the tree): its native probes don't run here, so it
// has gathered no tips.
package com.tencent.wecast.utils;

public class SdkTips {
    public static String getDiagnosisTips() {
        return "";
    }
}
