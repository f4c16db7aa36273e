/*
 * Shows a list of Answer items as CardView rows with the answer text, and tints each card by
 * whether the answer is selected. Tints come from configuration.answer under the COLOR_SELECTED
 * and COLOR_UNSELECTED keys. Theme colors 20001 and 20005 are used instead when a key is missing
 * or its string fails Utilities.isColorStringValid. updateData swaps in a new list and redraws
 * every row. A click on a row is passed to onItemClickLister with the position that row was bound
 * at.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.item

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Answer
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.TriviasQuizzesDetailsConfiguration
import com.dalnenia.nunchee.fx.trivias.utilities.OnItemClickListener

class TriviasQuizzesDetailsItemAdapter(
    var context: Context,
    data: List<Answer>,
    var configuration: TriviasQuizzesDetailsConfiguration
) : RecyclerView.Adapter<TriviasQuizzesDetailsItemAdapter.Holder>() {

    var onItemClickLister: OnItemClickListener? = null
    /**
     * updateData replaces this list rather than changing it in place, so the caller owns the
     * list's contents.
     */
    var mData = data

    fun updateData(data: List<Answer>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_trivias_quizzes_details_row, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // The row is reset to the unselected look first because holders are reused, so a card
        // cannot keep an earlier row's selected tint.
        val answer = mData[position]
        holder.text_view_answer_title.text = answer.text
        NuncheeThemes.applyStyle(holder.text_view_answer_title, "FONT_REGULAR", "H4")
        unSelectedColorButton(holder.item_view_layout,
            holder.text_view_answer_title)

        // A null selected value keeps the unselected look; only true switches to the selected
        // tint.
        answer.selected?.let {
            if(it)
                selectedColorButton(holder.item_view_layout,
                    holder.text_view_answer_title)
            else
                unSelectedColorButton(holder.item_view_layout,
                    holder.text_view_answer_title)
        }

        // The listener is read when the click happens, so it can be set after binding; with no
        // listener the click does nothing.
        holder.item_view_layout.setOnClickListener {
            if(onItemClickLister != null) {
                onItemClickLister?.onItemClickLisnter(holder.item_view_layout,position)
            }
        }
    }

    /**
     * Uses white text, and SRC_IN so the chosen color replaces the background drawable's color but
     * keeps its shape and transparency.
     */
    fun selectedColorButton(container: View, title : TextView) {
        title.setTextColor(Color.WHITE)
        if(configuration.answer.containsKey(TriviasQuizzesDetailsConfiguration.COLOR_SELECTED)) {
            if(Utilities.isColorStringValid(configuration.answer[TriviasQuizzesDetailsConfiguration.COLOR_SELECTED])){
                container.background.setColorFilter(
                    Color.parseColor(configuration.answer[TriviasQuizzesDetailsConfiguration.COLOR_SELECTED]),
                    PorterDuff.Mode.SRC_IN);
            } else {
                container.background.setColorFilter(
                    NuncheeThemes.getColor(20001),
                    PorterDuff.Mode.SRC_IN);
            }
        } else {
            container.background.setColorFilter(
                NuncheeThemes.getColor(20001),
                PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Mirrors selectedColorButton with black text, the COLOR_UNSELECTED key and fallback theme
     * color 20005.
     */
    fun unSelectedColorButton(container: View, title : TextView) {
        title.setTextColor(Color.BLACK)
        if(configuration.answer.containsKey(TriviasQuizzesDetailsConfiguration.COLOR_UNSELECTED)) {
            if(Utilities.isColorStringValid(configuration.answer[TriviasQuizzesDetailsConfiguration.COLOR_UNSELECTED])){
                container.background.setColorFilter(
                    Color.parseColor(configuration.answer[TriviasQuizzesDetailsConfiguration.COLOR_UNSELECTED]),
                    PorterDuff.Mode.SRC_IN);
            } else {
                container.background.setColorFilter(
                    NuncheeThemes.getColor(20005),
                    PorterDuff.Mode.SRC_IN);
            }
        } else {
            container.background.setColorFilter(
                NuncheeThemes.getColor(20005),
                PorterDuff.Mode.SRC_IN);
        }
    }

    class Holder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var text_view_answer_title = itemView.findViewById<TextView>(R.id.text_view_answer_title)
        /**
         * The inflated row's root must be a CardView, or this cast throws ClassCastException when
         * the holder is created.
         */
        var item_view_layout = itemView as CardView
    }
}
