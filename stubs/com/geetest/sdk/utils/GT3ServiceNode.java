// Stand-in for the Geetest captcha SDK (com.geetest.sdk.utils.GT3ServiceNode): which Geetest service nodes to use.
package com.geetest.sdk.utils;

public enum GT3ServiceNode {
    NODE_CHINA,
    NODE_IPV6
}
