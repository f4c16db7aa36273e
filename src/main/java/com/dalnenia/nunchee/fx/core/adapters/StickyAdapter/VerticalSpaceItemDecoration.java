/*
 * Item decoration that adds a fixed gap below each item and can override the spacing for the first
 * and last items. RecyclerView calls getItemOffsets for each child, and the result depends only on
 * the values set at construction.
 */
package com.dalnenia.nunchee.fx.core.adapters.StickyAdapter;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

  private static final String TAG = "VerticalSpaceItem" ;
  private boolean padding = false ;
  private int size = 0 ;
  private final int mVerticalSpaceHeight;
  private int paddingAlt = 0 ;

  public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
    this.mVerticalSpaceHeight = mVerticalSpaceHeight;
  }

  /**
   * sized is the item count the caller expects; the overrides apply only when paddingmBot is true
   * and sized is positive.
   */
  public VerticalSpaceItemDecoration(int mVerticalSpaceHeight,boolean paddingmBot ,int pad, int sized) {
    this.mVerticalSpaceHeight = mVerticalSpaceHeight ;
    this.padding = paddingmBot ;
    this.paddingAlt = pad ;
    this.size = sized ;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view,
                             RecyclerView parent, RecyclerView.State state) {
    // Bottom margin for every item; with padding, the last item gets a top
    // margin and the first item a different bottom margin.
    outRect.bottom = mVerticalSpaceHeight;
    int position = parent.getChildLayoutPosition(view);
    Log.d(TAG,"position "+position) ;
    // With size 10 and pad 24, position 9 gets a top inset of 24 and keeps the normal bottom gap.
    if( padding && size > 0 ) {
      if (position == size - 1) {
        outRect.top = paddingAlt;
      }
    }
    if( padding && size > 0 ) {
      // The first item's bottom gap is replaced by paddingAlt, not added to it.
      if (position == 0) {
        outRect.bottom = paddingAlt;
      }
    }
  }
}
