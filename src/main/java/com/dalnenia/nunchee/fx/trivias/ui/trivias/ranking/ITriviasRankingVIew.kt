/*
 * Display contract for the ranking screen: it sets ranking items and the quiz name, and shows or
 * hides the data, the loader and an empty-data message.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking

import com.fx.architecture.mvp.MvpView
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.ranking.Item

interface ITriviasRankingVIew : MvpView {
    fun setData(data : List<Item>)
    fun setQuizName(title: String?)
    fun hideData()
    fun showData()
    fun showEmptyDataMessage(mMessage : String?)
    fun showLoader()
    fun hideLoader()
}
