/*
 * Contract an MVP view fulfils for the trivia list: showing and hiding loader and data, filling
 * and reading list items, a toast, toggling the button and applying a TriviasListConfiguration.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.list

import com.fx.architecture.mvp.MvpView
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item

interface ITriviasListView : MvpView {
    fun setDataConfigurationView(configuration: TriviasListConfiguration)
    fun shoeSimpleMessageToast(message: String)
    fun sendTransitionsView()
    fun hideData()
    fun showData()
    fun showLoader()
    fun hideLoader()
    fun setData(items: List<Item>)
    fun getDataFromAdapter(position: Int): Item
    fun enableButton()
    fun desableButton()
    fun showEmptyDataMessage()
}
