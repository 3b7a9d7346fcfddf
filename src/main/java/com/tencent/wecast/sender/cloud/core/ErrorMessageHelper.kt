package com.tencent.wecast.sender.cloud.core

import android.content.Context
import com.selvivan.R

/**
 * The text shown for an error code of the cast session.
 */
object ErrorMessageHelper {
    private const val NO_RECEIVER = 15

    fun getErrorMessage(context: Context, errorCode: Int): String =
        if (errorCode == NO_RECEIVER) context.getString(R.string.wecast_error_no_receiver)
        else context.getString(R.string.wecast_error_code, errorCode)
}
