/*
 * View contract the quiz details screen implements: show and hide a loader, show toast messages,
 * and apply a TriviasQuizzesDetailsConfiguration. It also receives the question pages as
 * fragments, moves to the next question, reports pass or fail for a quiz Item, and disables or
 * enables the button.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import androidx.fragment.app.Fragment

import com.fx.architecture.mvp.MvpView
import com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list.Item

interface ITriviasQuizzesDetailsView: MvpView {
    fun showLoader()
    fun hideLoader()
    fun shoeSimpleMessageToast(message: String)
    fun setDataConfigurationView(configurarion: TriviasQuizzesDetailsConfiguration)
    fun setData(data: MutableList<Fragment>)
    fun sendTransitionsView()
    fun moveNextQuestion()
    fun quizUnSuccessfully(mItemQuiz: Item)
    fun quizSuccessfully(mItemQuiz: Item)
    fun desableButton()
    fun activeButton()
}
