package com.norvino.nunchee.fx.news.Interfaces;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;

/**
 * Two routes to a news detail: one starts from a Context, the other works inside a
 * FragmentTransaction the caller supplies.
 */
public interface HandleDetailAction {

    /***
     * This method is used to handle actions of a news detail
     * @param clickedNews the clicked news
     * @param context context in use
     */
    void setActivityDetailAction(NewsModel clickedNews, Context context);


    /***
     * This method is used to handle actions of a news detail
     * @param clickedNews the clicked news
     * @param ft beginTransaction object which controls changes in this fragment
     */
    void setFragmentDetailAction(NewsModel clickedNews, FragmentTransaction ft);

}
