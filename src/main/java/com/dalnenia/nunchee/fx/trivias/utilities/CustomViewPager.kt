/*
 * A ViewPager whose swiping can be switched off and whose page-change animation speed can be
 * scaled. At construction it uses reflection to swap ViewPager's private scroller for a
 * ScrollerCustomDuration. setScrollDurationFactor then forwards to that same instance, so it
 * depends on the swap having run first. One flag controls all touch handling.
 */
package com.dalnenia.nunchee.fx.trivias.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager

class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    private var isPagingEnabled = true

    lateinit var mScroller: ScrollerCustomDuration

    init {
        postInitViewPager()
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With paging disabled, the short-circuit skips the superclass entirely, so no drag or
        // fling is tracked.
        return isPagingEnabled && super.onTouchEvent(event)
    }
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here while disabled means the pager never takes over a gesture, and
        // child views keep receiving it.
        return isPagingEnabled && super.onInterceptTouchEvent(event)
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        isPagingEnabled = pagingEnabled
    }

    // Replaces ViewPager's private scroller with one whose scroll duration can be scaled.
    fun postInitViewPager() {
        try {
            // Both fields are private members of the library class, so each needs setAccessible
            // before it can be read or written.
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator =
                ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            mScroller = ScrollerCustomDuration(
                context,
                interpolator.get(null) as Interpolator
            )
            scroller[this] = mScroller
        } catch (e: Exception) {

        }

    }

    fun setScrollDurationFactor(scrollFactor: Int) {
        mScroller.setScrollDurationFactor(scrollFactor)
    }


}
