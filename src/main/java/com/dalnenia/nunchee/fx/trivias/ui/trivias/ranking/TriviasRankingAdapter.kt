/*
 * Shows ranking Items as rows with a rank number, a nickname and a score in points. The list
 * starts empty, so getItemCount is zero until setData is called. setData swaps in the whole list
 * and redraws every row, and getDataItem reads from that same list by adapter position.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.Item
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.trivias.R

class TriviasRankingAdapter(
    var context: Context
) : RecyclerView.Adapter<TriviasRankingAdapter.Holder> () {

    private var data: List<Item> = arrayListOf<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_trivias_ranking_row, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        val item = data[position]

        // The rank comes only from the row's position, so the first row shows 1; the adapter does
        // no sorting, so ranks follow the order of the list it was given.
        holder.textView_ranking_position.text = (position + 1).toString()
        NuncheeThemes.applyStyle(holder.textView_ranking_position, "FONT_REGULAR", "H5")

        holder.textView_ranking_nickname.text = item.nickName
        NuncheeThemes.applyStyle(holder.textView_ranking_nickname, "FONT_REGULAR", "H5")

        // The score goes through toInt before the " pts." suffix is added, so the text shows a
        // whole number, such as "12 pts.".
        holder.textView_points.text = item.score.toInt().toString() + " pts."
        NuncheeThemes.applyStyle(holder.textView_points, "FONT_REGULAR", "H5")
    }

    fun setData(data: List<Item>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Any position outside the current list throws IndexOutOfBoundsException.
     */
    fun getDataItem(position: Int): Item {
        return this.data[position];
    }

    class Holder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var textView_ranking_position = itemView.findViewById<TextView>(R.id.textView_ranking_position)
        var textView_ranking_nickname = itemView.findViewById<TextView>(R.id.textView_ranking_nickname)
        var textView_points = itemView.findViewById<TextView>(R.id.textView_points)
        var imageView_ranking_country_flag = itemView.findViewById<ImageView>(R.id.imageView_ranking_country_flag)
    }
}
