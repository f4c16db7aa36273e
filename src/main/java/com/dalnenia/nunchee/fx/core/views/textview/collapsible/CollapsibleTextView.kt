/*
 * Shows only the first maxLines lines of a text followed by a clickable "see more" action; tapping
 * the action shows the full text, followed by an optional "see less" action. asCollapsible lays
 * out the full text and, once the layout exists, calls collapse if it has too many lines. collapse
 * and expand rebuild the text with actions that call each other, and both keep the original text.
 */
package com.dalnenia.nunchee.fx.core.views.textview.collapsible

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Turns a text view into a collapsible text: when the text takes more lines than the behavior allows,
 * it is cut after them and followed by the "see more" action; tapping it shows the whole text,
 * followed by the "see less" action when there is one.
 */
object CollapsibleTextView {

    private const val ELLIPSIS = "\u2026 "

    @JvmStatic
    fun asCollapsible(textView: TextView, text: CharSequence, behavior: Behavior) {
        // maxLines is lifted so the layout holds every line and the real line count can be read.
        // LinkMovementMethod makes the ClickableSpans respond to taps.
        textView.maxLines = Int.MAX_VALUE
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = text
        // Posted because the layout exists only after the view has been measured. If the layout is
        // still null, the full text stays.
        textView.post {
            val layout = textView.layout
            if (layout != null && layout.lineCount > behavior.maxLines) {
                collapse(textView, text, behavior)
            }
        }
    }

    private fun collapse(textView: TextView, text: CharSequence, behavior: Behavior) {
        val layout = textView.layout ?: return
        val lineEnd = layout.getLineEnd(behavior.maxLines - 1)
        // Makes room for the ellipsis and the action at the end of the last allowed line. If that
        // line ends at offset 120 and the action has 9 characters, 120 - 9 - 2 = 109 characters
        // are kept, clamped to the text's length.
        val keep = (lineEnd - behavior.seeMore.text.length - ELLIPSIS.length).coerceIn(0, text.length)
        textView.text = SpannableStringBuilder(text.subSequence(0, keep).trimEnd())
                .append(ELLIPSIS)
                .appendAction(textView, behavior.seeMore.text) { expand(textView, text, behavior) }
    }

    private fun expand(textView: TextView, text: CharSequence, behavior: Behavior) {
        val seeLess = behavior.seeLess
        textView.text = if (seeLess == null) {
            text
        } else {
            SpannableStringBuilder(text)
                    .append(" ")
                    .appendAction(textView, seeLess.text) { collapse(textView, text, behavior) }
        }
    }

    private fun SpannableStringBuilder.appendAction(textView: TextView, action: String, onClick: () -> Unit): SpannableStringBuilder {
        val start = length
        append(action)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = textView.currentTextColor
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
