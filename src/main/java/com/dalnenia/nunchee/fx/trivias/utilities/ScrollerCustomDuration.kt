package com.dalnenia.nunchee.fx.trivias.utilities

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * Scroller for CustomViewPager whose scroll durations are multiplied by a factor
 */
class ScrollerCustomDuration(context: Context, interpolator: Interpolator) :
    Scroller(context, interpolator) {

    private var mScrollFactor = 1

    /**
     * Set the factor by which the duration will change
     */
    fun setScrollDurationFactor(scrollFactor: Int) {
        mScrollFactor = scrollFactor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, duration * mScrollFactor)
    }
}
