/*
 * Declares a single callback, onLoadMore, which takes nothing and returns nothing.
 */
package com.dalnenia.nunchee.fx.events.Interfaces;

public interface LoadMore {
    public void onLoadMore();
}
