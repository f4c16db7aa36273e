/*
 * Shows trivia items as cards with a title and subtitle taken from each item's meta, styled
 * through NuncheeThemes, and reports taps to an optional OnItemClickListener with the card and its
 * current adapter position. The list and configuration are set from outside; setConfiguration also
 * calls notifyDataSetChanged, while setData only replaces the list.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.trivias.R
import com.dalnenia.nunchee.fx.trivias.utilities.OnItemClickListener

class TriviasListAdapter(
    var context: Context
) : RecyclerView.Adapter<TriviasListAdapter.Holder>() {

    private var data: List<Item> = arrayListOf<Item>()
    private var onItemClickListener: OnItemClickListener? = null
    private var configuration: TriviasListConfiguration? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setConfiguration(configuration: TriviasListConfiguration) {
        this.configuration = configuration
        notifyDataSetChanged()
    }

    fun setData(data: List<Item>) {
        this.data = data
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    fun getItemByPosition(position: Int): Item {
        return this.data[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_trivias_list_row, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        val item = data[position]

        // Only a non-null meta sets the texts, so a row for an item without meta keeps the texts
        // from its previous binding; a null title or description becomes an empty text.
        item.meta?.let { meta ->
            holder.text_view_title.text = if (meta.title != null) Utilities.getStringFromHash(meta.title) else ""
            holder.text_view_subtitle.text = if (meta.description != null) Utilities.getStringFromHash(meta.description) else ""
        }
        NuncheeThemes.applyStyle(holder.text_view_title, "FONT_REGULAR_BOLD", "H2")
        NuncheeThemes.applyStyle(holder.text_view_subtitle, "FONT_REGULAR", "H4")
        holder.text_view_title.setTextColor(NuncheeThemes.getColor(20001))

        holder.card.setOnClickListener {
            // The position is read at tap time, so it follows moves made after binding; it is
            // NO_POSITION (-1) while the row is being removed.
            onItemClickListener?.onItemClickLisnter(holder.card, holder.adapterPosition)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card = itemView.findViewById<CardView>(R.id.card)
        var text_view_title = itemView.findViewById<TextView>(R.id.text_view_title)
        var text_view_subtitle = itemView.findViewById<TextView>(R.id.text_view_subtitle)
    }
}
