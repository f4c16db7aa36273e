/*
 * Gives login screens a shared base that builds a login view model from injected use cases,
 * analytics and a scheduler, then binds the screen to its live data. Creation must come before
 * binding, because every observer reads loginViewModel. Loading events toggle the progress dialog.
 * A home transition runs the subclass hook and then dispatches login success. A policy event shows
 * the subclass's dialog, whose acceptance calls back into the view model, and errors open an
 * alert.
 */
package com.dalnenia.nunchee.fx.core.components.login

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.viewmodel.nonNullObserve
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.PolicyDialog

import javax.inject.Inject

/**
 * Base fragment for login screens.
 * Creates the shared login view model and reacts to its loading, success, policy and error events.
 */
abstract class LoginFragment : NuncheeFragment() {
    /**
     * These injected fields must be set before onViewCreated, since createLoginViewModel hands
     * them all to the factory; reading one unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var loginReferrerUseCase: LoginReferrerUseCase

    @Inject
    lateinit var acceptPolicyUseCase: AcceptPolicyUseCase

    @Inject
    lateinit var fxAnalytics: FxAnalytics

    @Inject
    lateinit var scheduler: RxScheduler

    /**
     * Assigned only in onViewCreated, so subclasses must not read it earlier.
     */
    protected lateinit var loginViewModel: LoginViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before binding, so the progress dialog is ready when the first loading event
        // arrives.
        setProgressDialog()
        createLoginViewModel()
        bindViewModel()
    }

    /**
     * Called after a successful login; does nothing by default
     */
    open fun onSuccessfulLogin() {}

    /**
     * This methods provides the terms & conditions data specific for a fragment
     * @return Terms and conditions dialog configuration, or null to skip the dialog
     */
    abstract fun providePolicyDialogModel(): PolicyDialogConfiguration?

    private fun createLoginViewModel() {
        val loginViewModelFactory = LoginViewModelFactory(
                loginUseCase,
                loginReferrerUseCase,
                acceptPolicyUseCase,
                fxAnalytics,
                scheduler)

        // Scoped to this fragment, so the factory is used only when no instance exists yet; later
        // calls return the same view model.
        loginViewModel = ViewModelProviders.of(this, loginViewModelFactory).get(LoginViewModel::class.java)
    }

    private fun bindViewModel() {
        loginViewModel.loadingLiveData.observeSingleShotEvent(this) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }

        // The subclass hook runs before the app-wide login success dispatch.
        loginViewModel.homeTransitionLiveData.observeSingleShotEvent(this) {
            onSuccessfulLogin()
            SessionHandler.dispatchLoginSuccess(context)
        }

        loginViewModel.displayAcceptPolicyDialogLiveData.nonNullObserve(this) {
            // A null configuration skips the dialog, so acceptPolicy is not called for this event.
            val policyDialogModel = providePolicyDialogModel() ?: return@nonNullObserve

            // The host activity must be an AppCompatActivity, or this cast throws.
            val policyDialog = PolicyDialog(activity as AppCompatActivity, object : PolicyDialog.PolicyAcceptance {
                override fun onUserAccept() {
                    loginViewModel.acceptPolicy()
                }
            }, policyDialogModel)

            policyDialog.showDialog()
        }

        // The fragment must be attached when an error is delivered, since activity!! throws
        // otherwise.
        loginViewModel.showErrorDialogLiveData.observeSingleShotEvent(this) { throwable ->
            Dialogs.showErrorDialog(activity!!, throwable, Utilities.NuncheeDialog.SupportedType.ALERT)
        }
    }
}
