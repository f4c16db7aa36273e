package com.norvino.nunchee.fx.news.Interfaces;

import android.view.View;

import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;

/**
 * Click callback giving the tapped view, its news item and adapter position.
 */
public interface NewsClick {

    /***
     * This method is used to run actions on user clicks
     * @param view the clicked view
     * @param clickedNews the clicked news
     * @param position position of the clicked item
     */
    void onNewsClick(View view, NewsModel clickedNews, int position);
}
