/*
 * Draws one dot per page of a ViewPager2, with the selected page's dot in its own colour.
 * setupViewPager connects two listeners: a page-change callback that moves the selection, and an
 * adapter observer that recounts the pages. Measuring and drawing both derive the row width from
 * pageCount, dotRadius and dotSpacing, and the row is centred in the view.
 */
package com.dalnenia.nunchee.fx.core.views.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Row of dots showing the pages of a [ViewPager2] and which one is selected.
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var selectedColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    var unselectedColor: Int = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Converted from dp once, at construction. At a density of 2 the radius is 8 px and the
     * spacing 16 px.
     */
    private val dotRadius = dp(4f)
    private val dotSpacing = dp(8f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var pageCount = 0
    private var selectedPage = 0
    private var viewPager: ViewPager2? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedPage = position
            invalidate()
        }
    }

    /**
     * Item changes and moves keep the item count, so only the callbacks that can change it are
     * overridden.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updatePageCount()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updatePageCount()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updatePageCount()
        }
    }

    /**
     * Unhooks the previous pager first, so calling this again leaves no stale listeners behind.
     * The pager's adapter should be set before this call; with a null adapter no observer is
     * registered and the count stays 0.
     */
    fun setupViewPager(pager: ViewPager2) {
        viewPager?.let {
            it.unregisterOnPageChangeCallback(pageChangeCallback)
            it.adapter?.unregisterAdapterDataObserver(dataObserver)
        }
        viewPager = pager
        pager.adapter?.registerAdapterDataObserver(dataObserver)
        pager.registerOnPageChangeCallback(pageChangeCallback)
        selectedPage = pager.currentItem
        updatePageCount()
    }

    private fun updatePageCount() {
        pageCount = viewPager?.adapter?.itemCount ?: 0
        // Keeps the selection in range when pages are removed. With page 4 of 5 selected, dropping
        // to 3 pages moves the selection to 2; with 0 pages it becomes 0.
        if (selectedPage >= pageCount) selectedPage = maxOf(0, pageCount - 1)
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2, 3 pages give 3 * 16 + 2 * 16 = 80 px of width plus padding, and the height
        // is 16 px plus padding.
        val width = if (pageCount == 0) 0f else pageCount * dotRadius * 2 + (pageCount - 1) * dotSpacing
        val desiredWidth = (width + paddingLeft + paddingRight).toInt()
        val desiredHeight = (dotRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount == 0) return
        val totalWidth = pageCount * dotRadius * 2 + (pageCount - 1) * dotSpacing
        // Starts at the first dot's centre, offset by half the space left over, so the row sits in
        // the middle of the view's width.
        var cx = (width - totalWidth) / 2f + dotRadius
        val cy = height / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == selectedPage) selectedColor else unselectedColor
            canvas.drawCircle(cx, cy, dotRadius, paint)
            cx += dotRadius * 2 + dotSpacing
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
