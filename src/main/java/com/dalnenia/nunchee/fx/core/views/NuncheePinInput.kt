package com.dalnenia.nunchee.fx.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor

/**
 * Numeric code input (PIN, SMS code): its line takes the given colour and the done listeners get the
 * typed code when the user confirms it with the keyboard's done action.
 */
class NuncheePinInput @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface DoneListener {
        fun onDone(pin: String)
    }

    private val doneListeners = mutableListOf<DoneListener>()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val pin = text?.toString() ?: ""
                doneListeners.forEach { it.onDone(pin) }
                true
            } else {
                false
            }
        }
    }

    fun setColor(color: NuncheeHexColor) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color.colorInt))
    }

    fun addOnDoneListener(listener: DoneListener) {
        doneListeners.add(listener)
    }
}
