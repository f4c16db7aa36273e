package com.dalnenia.nunchee.fx.core.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard if it is shown for the focused view of the activity.
 */
fun Activity?.hideSoftKeyboard() {
    val activity = this ?: return
    val focused = activity.currentFocus ?: return
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(focused.windowToken, 0)
}
