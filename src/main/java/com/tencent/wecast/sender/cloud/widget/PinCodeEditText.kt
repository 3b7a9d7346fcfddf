/*
 * PIN entry field that strips non-breaking spaces, caps the text at maxLength characters and
 * switches between a small hint style while empty and the normal style once text is present. The
 * constructor reads the styling attributes once and captures the normal text size, letter spacing
 * and bottom padding before it applies the hint style. A TextWatcher routes every edit through
 * handleTextChanged, which rewrites the text, restores the cursor recorded by onTextChanged and
 * tells the InputListener whether completeLength characters are present. When blockContextMenu is
 * set it also blocks the selection action menu and long clicks.
 */
package com.tencent.wecast.sender.cloud.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.selvivan.R

class PinCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs), View.OnLongClickListener {

    companion object {
        private const val TAG = "PinCodeEditText"
    }

    interface InputListener {
        fun inputComplete(isComplete: Boolean)
    }

    private var ignoreChange = false

    private var inputListener: InputListener? = null

    private var cursorPosition = 0
    private var maxLength = 6

    /**
     * Fixed at 4, so the listener reports complete from the fourth character on, even when
     * maxLength is larger.
     */
    private var completeLength = 4

    private var hintTextSize = 12.0f

    private var hintPaddingBottom = 15f

    private var blockContextMenu = true

    private var boldText = false
    private var typefaceName: String? = null
    private var customTypeface: Typeface? = null

    private var originalTextSize = 0f
    private var originalLetterSpacing = 0f
    private var originalPaddingBottom = 0

    private var hintStyleActive = false

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.PinCodeEditText)
            maxLength = array.getInteger(R.styleable.PinCodeEditText_wecast_maxNum, maxLength)
            hintTextSize =
                array.getDimension(R.styleable.PinCodeEditText_wecast_hintTextSize, hintTextSize)
            hintPaddingBottom = array.getDimension(
                R.styleable.PinCodeEditText_wecast_hintPaddingBottom,
                hintPaddingBottom
            )
            boldText = array.getBoolean(R.styleable.PinCodeEditText_wecast_textBold, boldText)
            typefaceName = array.getString(R.styleable.PinCodeEditText_wecast_textTypeface)
            blockContextMenu = array.getBoolean(
                R.styleable.PinCodeEditText_wecast_isBlockContextMenu,
                blockContextMenu
            )
            array.recycle()
        }

        if (!TextUtils.isEmpty(typefaceName)) {
            try {
                // A missing or unreadable asset leaves customTypeface null, so entered text uses
                // bold when boldText is set and the default face otherwise.
                customTypeface = Typeface.createFromAsset(context.assets, typefaceName!!)
            } catch (e: Exception) {
            }
        }

        // These must be read before the hint style below overwrites them, because they are the
        // values restored once text is entered.
        originalTextSize = textSize
        originalLetterSpacing = letterSpacing
        originalPaddingBottom = paddingBottom

        setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
        setLetterSpacing(0f)
        typeface = null
        setPadding(0, 0, 0, hintPaddingBottom.toInt())
        hintStyleActive = true

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep the cursor behind the changed characters, within the max length.
                cursorPosition = minOf(start + count, maxLength)
            }

            override fun afterTextChanged(s: Editable) {
                handleTextChanged(s)
            }
        })
        if (blockContextMenu) {
            setupInputBehavior()
        }
    }

    val pinCode: CharSequence
        get() = text.toString().replace("\u00A0", "")

    fun setInputListener(inputListener: InputListener) {
        this.inputListener = inputListener
    }


    private fun handleTextChanged(editable: Editable) {
        if (ignoreChange) {
            ignoreChange = false
            return
        }
        // Set before super.setText below, which fires this watcher again. That nested call sees
        // the flag, clears it and returns, so the rewrite does not recurse.
        ignoreChange = true

        var finalString: String = editable.toString().replace("\u00A0", "")
        if (finalString.length > maxLength) {
            finalString = finalString.substring(0, maxLength)
        }

        val strLen = finalString.length

        // Style changes happen only on the switch between empty and non-empty, tracked by
        // hintStyleActive, so later keystrokes do not reapply typeface and padding.
        if (strLen == 0 && !hintStyleActive) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize)
            setTypeface(null)
            setLetterSpacing(0f)
            setPadding(0, 0, 0, hintPaddingBottom.toInt())
            hintStyleActive = true
        } else if (strLen > 0 && hintStyleActive) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)

            if (customTypeface != null) {
                setTypeface(customTypeface)
            } else if (boldText) {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

            setLetterSpacing(originalLetterSpacing)
            setPadding(0, 0, 0, originalPaddingBottom)
            hintStyleActive = false
        } else if (strLen <= 6 && !hintStyleActive) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
        } else if (strLen > 6 && !hintStyleActive) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * 0.8f)
        }

        // The listener is told on every user edit, not only when the state flips; the nested call
        // from setText returns before it gets here.
        if (strLen >= completeLength) {
            inputListener?.let { listener ->
                listener.inputComplete(true)
            }
        } else {
            inputListener?.let { listener ->
                listener.inputComplete(false)
            }
        }

        // The recorded cursor is clamped to the rewritten length, so dropping non-breaking spaces
        // or extra characters cannot place the selection past the end.
        val selection = minOf(cursorPosition, finalString.length)
        super.setText(finalString)
        setSelection(selection)
    }


    private fun setupInputBehavior() {
        // Disable long click
        customSelectionActionModeCallback = SelectionCallback()
        isLongClickable = false
        setOnTouchListener(EditTouchListener(this))
    }

    // Disable suggestion
    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    // Disable selecting text
    override fun onLongClick(v: View?): Boolean {
        return true
    }

    inner class SelectionCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false from onCreateActionMode aborts the action mode, so no cut, copy or
            // paste menu appears.
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {

        }
    }
}
