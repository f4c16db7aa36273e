/*
 * View contract built on MvpView for a trivia result message, whose setters take plain strings, an
 * Int resource, or a whole TriviasMessageConfiguration.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import com.fx.architecture.mvp.MvpView

interface ITriviasMessageView : MvpView {

    fun setButtonActionLabel(message: String)

    fun setImageMessageResult(resource: Int)

    fun setTitleMessageResult(message: String)

    fun setSubTitleMessageResult(message: String)

    fun setDataConfigurationView(dataConfigutaion: TriviasMessageConfiguration)

    fun sendDataToRankingView(message:String)

}
