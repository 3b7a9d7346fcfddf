/*
 * Pairs a title with an optional no-argument action for a click.
 */
package com.tencent.wecast.sender.cloud.bean

/**
 * Function Item
 */
internal class FunctionItemInfo {
    var title: String = ""
    var clickFunc: (() -> Unit)? = null
}
