/*
 * Fades a view fully in or out through its property animator, running callbacks at start and end.
 */
package com.dalnenia.nunchee.fx.core.views.anim

import android.view.View

fun View.alpha(visible: Boolean, onStart: () -> Unit = {}, onEnd: () -> Unit = {}) {
    val finalAlpha = if (visible) 1.0f else 0.0f
    animate().alpha(finalAlpha)
        .withStartAction { onStart() }
        .withEndAction { onEnd() }
        .start()
}
