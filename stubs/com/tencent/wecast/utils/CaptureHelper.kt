// Stand-in for the casting SDK's screen capture helper (not in the tree): keeps the screen capture permission
// that the user granted (MediaProjection result) and the versions shown on the casting screen. The native
// capture and encoding that would use them are not in the tree.
package com.tencent.wecast.utils

import android.app.Activity
import android.content.Intent
import com.tencent.wecast.AppEnvironment

object CaptureHelper {
    private var resultCode = 0
    private var resultData: Intent? = null
    private var sdkVersion = ""
    private var contextHandle = 0L

    fun setProjectionResult(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        resultData = data
    }

    fun hasProjectionResult(): Boolean = resultCode == Activity.RESULT_OK && resultData != null

    fun setSdkVersion(version: String) {
        sdkVersion = version
    }

    fun init(nativeContext: Long) {
        contextHandle = nativeContext
    }

    fun getVersionAndEnv(): String =
        (if (sdkVersion.isEmpty()) "" else "SDK $sdkVersion · ") + AppEnvironment.getEnvName()
}
