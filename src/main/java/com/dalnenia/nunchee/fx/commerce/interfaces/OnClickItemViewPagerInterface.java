package com.dalnenia.nunchee.fx.commerce.interfaces;

import android.view.View;

/**
 * Interface that describes the dispatch of click events to the View Pager
 */

public interface OnClickItemViewPagerInterface {

    /**
     * One overload carries the clicked view and its page position, the other a flag.
     */
    void onClick(View view, int position);
    void onClick(boolean value);

}
