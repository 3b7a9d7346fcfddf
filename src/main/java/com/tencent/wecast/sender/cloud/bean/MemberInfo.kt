package com.tencent.wecast.sender.cloud.bean

/**
 * A receiver in the cast room, as the member list names it.
 */
class MemberInfo {
    var userName: String = ""
}
