/*
 * Defines what the authentication screen offers its presenter: reading the two entered keys,
 * reporting validation errors per key, applying configuration and signalling success.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication

import com.fx.architecture.mvp.MvpView

interface ITriviasAuthenticationView : MvpView {

    fun authenticationSuccessfully()

    fun errorPrimaryKey(validationError: Int)

    fun errorSecondaryKey(validationError: Int)

    fun setDataConfigurationView(configuration: TriviasAuthenticationConfiguration)

    fun showSimpleToastMessage(message: String )

    fun getPrimaryKey(): String

    fun getSecondaryKey(): String
}
