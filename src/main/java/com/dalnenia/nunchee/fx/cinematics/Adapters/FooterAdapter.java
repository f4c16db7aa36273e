package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implement this interface if you would like to attach a footer to a RecyclerView
 */
public interface FooterAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Get the footer id for the item at the given position.
     *
     * @param position position of item
     * @return the corresponding footer id
     */
    long getFooterId(int position);

    /**
     * Method used to create any viewHolder that you want, to be positioned as a footer item in your RecyclerView
     *
     * @param parent the parent RecyclerView
     * @return viewHolder for your footer
     */
    T onCreateFooterViewHolder(ViewGroup parent);

    /**
     * Method used to bind data to your created footerView
     *
     * @param viewHolder view holder containing footer view
     * @param position   position of item in adapter
     */
    void onBindFooterViewHolder(T viewHolder, int position);

}
