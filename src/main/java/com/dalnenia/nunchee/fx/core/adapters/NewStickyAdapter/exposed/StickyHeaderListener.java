/*
 * Declares two callbacks, each receiving a header view and the adapter position it belongs to.
 */
package com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed;

import android.view.View;

public interface StickyHeaderListener {

   void headerAttached(View headerView , int adapterPosition);

   void headerDetached(View headerView , int adapterPosition);

}
