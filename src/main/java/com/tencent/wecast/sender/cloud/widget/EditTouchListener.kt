package com.tencent.wecast.sender.cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A tap on the PIN field focuses it with the cursor at the end and brings up the keyboard; the touch goes no
 * further, so no text gets selected or moved.
 */
class EditTouchListener(private val editText: PinCodeEditText) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
        return true
    }
}
