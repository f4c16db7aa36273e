/*
 * Renders a text header for each PageRow and animates it on focus. Binding sets the header name
 * and installs an OnFocusChangeWrapper on the view. On each focus change, the wrapper first calls
 * whatever listener was there before, then scales the text and switches it between bold and
 * normal.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import com.dalnenia.nunchee.fx.cinematics.R

class HeaderTextPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_header_text, parent, false).apply {
                    isFocusable = true
                }
        return RowHeaderPresenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items that are not a PageRow are ignored here.
        if (item is PageRow) {
            val textView = viewHolder.view.findViewById<TextView>(R.id.headerTV)
            textView.text = item.headerItem.name

            viewHolder.view.wrapOnFocusChangeListener()
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    inner class OnFocusChangeWrapper(private val onFocusChangeListener: View.OnFocusChangeListener?) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            onFocusChangeListener?.onFocusChange(view, hasFocus)

            val text = view.findViewById<TextView>(R.id.headerTV)

            animateFocusedText(text, hasFocus)
            text.typeface = if (hasFocus) Typeface.create(text.typeface, Typeface.BOLD) else Typeface.create(text.typeface, Typeface.NORMAL)
        }
    }

    private fun animateFocusedText(tv: TextView, hasFocus: Boolean) {
        // Gaining focus runs the scale from 1.0 to 1.1, and losing it runs 1.1 back to 1.0, so a
        // focused header is ten percent larger.
        val animator = ValueAnimator.ofFloat(if (hasFocus) 1f else 1.1f, if (hasFocus) 1.1f else 1.0f)

        animator.addUpdateListener {
            // The pivot sits at the left edge and vertical center, so the text grows to the right
            // and stays level with its row.
            tv.pivotX = 0.0f
            tv.pivotY = tv.height.toFloat() / 2

            tv.scaleX = it.animatedValue as Float
            tv.scaleY = it.animatedValue as Float
        }

        animator.start()
    }

    private fun View.wrapOnFocusChangeListener() {
        // Views are reused across binds, so a rebound view already holds a wrapper. Wrapping again
        // would wrap the wrapper, and the animation and callbacks would then run once more per
        // bind.
        if (this.onFocusChangeListener is OnFocusChangeWrapper) {
            return
        }

        val onFocusChangeListener = this.onFocusChangeListener
        this.setOnFocusChangeListener(OnFocusChangeWrapper(onFocusChangeListener))
    }
}
