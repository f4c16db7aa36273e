package com.dalnenia.nunchee.fx.ott.components.common.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A standard [RecyclerView.Adapter] implementation that can be initialized with a list of [items]
 * and allows to add more items.
 */
abstract class SimpleAdapter<T>(
    items: List<T>
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Copied into a new list, so addItems never changes the caller's list.
     */
    protected val adapterItems: ArrayList<T> = ArrayList(items)

    /**
     * Appends [newItems] to the list and notifies the inserted range.
     */
    fun addItems(newItems: List<T>) {
        // Taken before addAll so the range starts at the first new item. For example, 20 items
        // plus 10 notifies positions 20 to 29.
        val sizeBeforeNewItems = adapterItems.size
        adapterItems.addAll(newItems)
        notifyItemRangeInserted(sizeBeforeNewItems, newItems.size)
    }
}
