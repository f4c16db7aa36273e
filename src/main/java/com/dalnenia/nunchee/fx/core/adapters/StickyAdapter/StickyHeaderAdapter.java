package com.dalnenia.nunchee.fx.core.adapters.StickyAdapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description an adapter which can provides data for a sticky header.
 *
 * @param <T> a subclass of {@link RecyclerView.ViewHolder}
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

  /**
   * Get the id of the header for an item.
   *
   * @param position the position of the item
   * @return the id of its header
   */
  long getHeaderId(int position);

  /**
   * Inflate a new header view.
   *
   * @param parent the parent view group of the header
   * @return a new view instance of your header layout
   */
  T onCreateHeaderViewHolder(ViewGroup parent);

  /**
   * Set the header view data for the given adapter position.
   * @param viewholder  view which is going to be bound
   * @param position  the header's item position
   */
  void onBindHeaderViewHolder(T viewholder, int position);

}
