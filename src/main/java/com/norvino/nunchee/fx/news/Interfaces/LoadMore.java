package com.norvino.nunchee.fx.news.Interfaces;

/**
 * Callback for requesting the next batch of list items.
 */
public interface LoadMore {

    /***
     * This method is used to load more items
     */
    void onLoadMore();
}
