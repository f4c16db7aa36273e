/*
 * Reports when the soft keyboard appears or disappears by watching global layout changes of an
 * activity's root view. start registers this object on the root view's ViewTreeObserver and stop
 * removes it. Both do nothing if the activity is gone or has no content view. The activity and
 * listener are held weakly, and isKeyboardVisible keeps the last state so each change is reported
 * once.
 */
package com.dalnenia.nunchee.fx.core.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.MainThread

import java.lang.ref.WeakReference

class KeyboardVisibilityObserver(
    private val keyboardVisibilityListener: WeakReference<KeyboardVisibilityListener>,
    private val activity: WeakReference<Activity>
) : ViewTreeObserver.OnGlobalLayoutListener {
    private fun getActivityRootView(): View? =
        this.activity.get()?.let { it.findViewById<View>(android.R.id.content)?.rootView }

    var isKeyboardVisible = false
    override fun onGlobalLayout() {
        val r = Rect()

        getActivityRootView()?.let {activityRootView ->
            //r will be populated with the coordinates of your view that are still visible.
            activityRootView.getWindowVisibleDisplayFrame(r)

            val heightDiff = activityRootView.rootView.height - r.height()
            // Example: a root 2000 px tall with a visible frame 1400 px tall gives a difference of
            // 600, which is over the 500 threshold, so the keyboard counts as visible.
            if (heightDiff > activityRootView.rootView.height * 0.25) { // if more than 25% of the screen, its probably a keyboard...
                if (!isKeyboardVisible) {
                    keyboardVisibilityListener.get()?.onKeyboardVisible()
                    isKeyboardVisible = true
                }
            } else {
                if (isKeyboardVisible) {
                    keyboardVisibilityListener.get()?.onKeyboardHidden()
                    isKeyboardVisible = false
                }
            }
        }
    }

    fun start() {
        getActivityRootView()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun stop() {
        getActivityRootView()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    interface KeyboardVisibilityListener {
        @MainThread
        fun onKeyboardVisible()

        @MainThread
        fun onKeyboardHidden()
    }
}
