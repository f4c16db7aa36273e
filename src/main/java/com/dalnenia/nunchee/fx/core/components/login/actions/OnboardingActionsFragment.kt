/*
 * Shows the onboarding action buttons (username/password login, anonymous login, register and,
 * when enabled, a Facebook login button), driven by an OnboardingConfiguration passed in the
 * fragment arguments. The configuration is read in onCreate. onViewCreated then runs auto-login
 * and builds the buttons. Clicks go to the parent fragment's listener, to the inherited
 * loginViewModel for anonymous login, or out as a local broadcast for register. Facebook login is
 * handled by a FacebookLoginHandler: this fragment forwards resume, activity results and view
 * destruction to it, and it reports back through the dispatcher callbacks. The
 * registerWithFacebookTransition flag survives saved instance state so the handler can be told
 * about a pending register transition on the next resume.
 */
package com.dalnenia.nunchee.fx.core.components.login.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.FacebookSdk
import com.facebook.login.widget.LoginButton
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.provider.FacebookLoginHandler
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.ProviderLoginUseCase
import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.components.login.LoginFragment
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingActions
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingConfiguration
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance
import java.lang.ref.WeakReference
import javax.inject.Inject

class OnboardingActionsFragment : LoginFragment(), FacebookLoginHandler.FacebookLoginResultDispatcher {

    /**
     * The parent fragment must implement this; onAttach throws IllegalStateException otherwise.
     */
    interface LoginActionListener {
        fun onLoginWithUsernameAndPasswordClicked()
    }

    /**
     * get reference to the onboarding configuration object
     */
    private lateinit var configuration: OnboardingConfiguration

    /**
     * reference to the facebook login handler
     */
    private var facebookLoginHandler: FacebookLoginHandler? = null

    /**
     * Assigned in onAttach from the parent fragment, so it is usable from attach onward.
     */
    private lateinit var loginActionListener: LoginActionListener

    /**
     * create a flag to determine whether or not need go to register view when we go to background
     */
    private var registerWithFacebookTransition: Boolean = false

    /**
     * Use case used by [FacebookLoginHandler]
     */
    @Inject
    lateinit var providerLoginUseCase: ProviderLoginUseCase

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A null parent also fails the is-check, so the !! on the next line can never throw.
        check(parentFragment is LoginActionListener) { "parent fragment implement LoginActionListener" }
        loginActionListener = parentFragment!! as LoginActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was not built through newInstance, since arguments would be null
        // or lack the configuration.
        configuration = arguments!!.getParcelable(ONBOARDING_CONFIG_KEY) ?: throw IllegalStateException("missing argument of class ${OnboardingConfiguration::class.java}")

        // Only restored after recreation; on a fresh start the flag stays false.
        savedInstanceState?.let {
            registerWithFacebookTransition = it.getBoolean(REGISTER_WITH_FACEBOOK_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_actions, container, false)
    }

    override fun providePolicyDialogModel(): PolicyDialogConfiguration? {
        return (configuration.policyDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Auto-login hides the actions card before setupViews runs, so the buttons are still
        // configured but sit inside an invisible card.
        handleAutoLogin()
        setupViews()
    }

    private fun handleAutoLogin() {
        if (configuration.autologin) {
            val actionsCV: CardView = view!!.findViewById(R.id.actionsCV) as CardView
            actionsCV.visibility = View.INVISIBLE

            attemptAnonymousLogin()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored so a register request raised just before the fragment went to the background is
        // not lost if it is recreated.
        outState.putBoolean(REGISTER_WITH_FACEBOOK_KEY, registerWithFacebookTransition)

        super.onSaveInstanceState(outState)
    }

    override fun facebookLoginSucceeded() {
        // Facebook success goes straight to the session success dispatch, not through
        // loginViewModel.
        SessionHandler.dispatchLoginSuccess(activity, null)
    }

    override fun facebookLoginError(throwable: Throwable) {
        // Callbacks can arrive after the fragment is detached; requireActivity would throw then,
        // so they are dropped.
        if (activity == null) {
            return
        }

        Dialogs.showErrorDialog(requireActivity(), throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
    }

    override fun facebookNeedsRegister() {
        // The broadcast is sent now, and the flag makes the next onResume pass true to the handler
        // once.
        requestRegisterTransition()
        registerWithFacebookTransition = true
    }

    override fun facebookCancel() {
        if (activity == null) {
            return
        }

        Dialogs.showMessage(requireActivity(), null, getString(R.string.error_auth_provider_cancel)).show()
    }

    /**
     * Created on first use; the no-argument Handler binds to the Looper of the thread that first
     * reads it.
     */
    private val progressHandler: Handler by lazy { Handler() }

    private val startLoadingRunnable = Runnable {
        TransitionsIntents.startLoading()
    }

    override fun facebookProgress(inProgress: Boolean) {
        if (inProgress) {
            // Loading is shown only if progress lasts longer than 500 ms; for example, a 300 ms
            // request ends before the runnable fires, so nothing appears.
            progressHandler.postDelayed(startLoadingRunnable, 500)
        } else {
            // Cancels a still-pending start so a short request never shows loading; stopLoading is
            // called either way.
            progressHandler.removeCallbacks(startLoadingRunnable)
            TransitionsIntents.stopLoading()
        }
    }

    /**
     * create a new instance of the facebook login handler
     *
     * @return the handler
     */
    private fun createFacebookLoginHandler(loginButton: LoginButton): FacebookLoginHandler {
        // Weak references keep the handler from holding the button, this fragment or the activity
        // alive beyond their lifecycle.
        return FacebookLoginHandler(
                WeakReference(loginButton),
                WeakReference(this),
                WeakReference(requireActivity()),
                providerLoginUseCase,
                scheduler
        )
    }

    /**
     * send pending events that needs to be forwarded to the facebook login handler
     */
    override fun onResume() {
        super.onResume()

        // The handler exists only when the Facebook button was created in handleFacebookLogin.
        if (facebookLoginHandler != null) {
            facebookLoginHandler!!.onResume(registerWithFacebookTransition)
            // Cleared after delivery so the register transition is reported to the handler only
            // once.
            registerWithFacebookTransition = false
        }
    }

    /**
     * will destroy the facebook login handler, if any
     */
    override fun onDestroyView() {
        if (facebookLoginHandler != null) {
            // Lets the handler release its Facebook resources when the view that owns the button
            // goes away.
            facebookLoginHandler!!.onDestroy()
        }
        super.onDestroyView()
    }

    /**
     * will handle an incoming activity result
     *
     * @param requestCode the request code that init the operation
     * @param resultCode  the operation result code
     * @param data        extra information passed by the operation
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (facebookLoginHandler != null) {
            // Passed to the handler before super; the Facebook button targets this fragment, so
            // its login result arrives here.
            facebookLoginHandler!!.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupViews() {
        val onboardingActions = configuration.onboardingActions
        // Shared by the login, anonymous and register buttons; the Facebook button reads it
        // separately.
        val roundCorners = onboardingActions.roundCorners

        // The overlay gives the card a fixed background color and equal padding on all four sides.
        if (configuration.useOverlay) {
            view!!.findViewById<CardView>(R.id.actionsCV)
                    .setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                            R.color.defaultLoginOverlay)
                    )
            val padding: Int = resources.getDimensionPixelSize(R.dimen.core_spacing_normal)
            view!!.findViewById<CardView>(R.id.actionsCV).setContentPadding(padding, padding, padding, padding)
        }

        // Runs before the other buttons are set up; the Facebook wrapper is inserted at index 0,
        // so it is listed first.
        handleFacebookLogin(onboardingActions)

        // login button
        if (onboardingActions.login != null) {
            // The click is delegated to the parent, which decides how to show the
            // username/password form.
            setupLoginMethodButton(view!!.findViewById(R.id.loginNBT), onboardingActions.login, roundCorners)
            view!!.findViewById<NuncheeButton>(R.id.loginNBT).setOnClickListener {
                loginActionListener.onLoginWithUsernameAndPasswordClicked()
            }
        } else {
            view!!.findViewById<NuncheeButton>(R.id.loginNBT).visibility = View.GONE
        }

        // anonymous button
        if (onboardingActions.anonymous != null) {
            // Runs the same anonymous login path that auto-login uses.
            setupLoginMethodButton(view!!.findViewById(R.id.anonymousNBT), onboardingActions.anonymous, roundCorners)
            view!!.findViewById<NuncheeButton>(R.id.anonymousNBT).setOnClickListener {
                attemptAnonymousLogin()
            }
        } else {
            view!!.findViewById<NuncheeButton>(R.id.anonymousNBT).visibility = View.GONE
        }

        // register button
        if (configuration.allowRegister && onboardingActions.register != null) {
            setupLoginMethodButton(view!!.findViewById(R.id.registerNBT), onboardingActions.register, roundCorners)
            view!!.findViewById<NuncheeButton>(R.id.registerNBT).setOnClickListener {
                requestRegisterTransition()
            }
        } else {
            view!!.findViewById<NuncheeButton>(R.id.registerNBT).visibility = View.GONE
        }
    }

    private fun setupLoginMethodButton(button: NuncheeButton, actionConfiguration: OnboardingActions.Configuration, roundCorners: Boolean) {
        // textColor is force-unwrapped below, so a configuration without a text color throws at
        // that point.
        val textColor = actionConfiguration.textColor.colorInt
        val backgroundColor = actionConfiguration.color
        val bordeColor = actionConfiguration.stroke

        var plusDrawableId: Int? = null
        // Matched by equality, so any button whose configuration equals the register one also gets
        // the sign-up icon; all others get none.
        if (configuration.onboardingActions.register == actionConfiguration) {
            plusDrawableId = R.drawable.ic_sign_up
        }

        button.setAppearance(
                ButtonAppearance(
                        roundCorners,
                        textColor!!,
                        backgroundColor,
                        bordeColor,
                        plusDrawableId

                )
        )
        button.setText(LocalizedString.getLocalizedString(actionConfiguration.text))
        // Made visible explicitly, because the layout may start with these buttons hidden.
        button.visibility = View.VISIBLE
    }

    private fun handleFacebookLogin(onboardingActions: OnboardingActions) {
        // When skipped, facebookLoginHandler stays null and the lifecycle forwarding in onResume,
        // onActivityResult and onDestroyView does nothing.
        if (!isFacebookAuthProviderEnabled || !FacebookSdk.isInitialized()) {
            return
        }

        // Facebook login button is only added when both login and register are configured
        if (onboardingActions.login != null && onboardingActions.register != null) {
            // The CardView wrapper supplies the rounded corners that LoginButton cannot draw by
            // itself; its elevation is set to zero so it casts no shadow.
            val wrapper = CardView(requireActivity())
            val loginButton = LoginButton(requireActivity())
            // The handler is created before the button is attached to the layout.
            facebookLoginHandler = createFacebookLoginHandler(loginButton)

            wrapper.cardElevation = 0f
            wrapper.addView(loginButton)

            // parent is guaranteed to be a linear layout
            view!!.findViewById<LinearLayout>(R.id.actionsLL).addView(wrapper, 0)

            // Must run after addView, because the wrapper's layout params exist only once it has a
            // parent, and they are cast to MarginLayoutParams there.
            setupFacebookLoginButton(loginButton, wrapper, onboardingActions)
        }
    }

    /**
     * will setup a facebook login button
     *
     * @param loginButton the button to setup
     */
    private fun setupFacebookLoginButton(loginButton: LoginButton, wrapper: CardView, onboardingActions: OnboardingActions) {
        // Returns early if the fragment is no longer attached to an activity.
        if (activity == null) {
            return
        }

        val resources = requireActivity().resources
        // Used for both the top and bottom padding of the button.
        val padding = resources.getDimensionPixelSize(R.dimen.facebook_button_vertical_padding)
        if (onboardingActions.allCaps) {
            loginButton.setAllCaps(true)
        }

        if (onboardingActions.roundCorners) {
            // The corner radius goes on the wrapper card, not on the button.
            wrapper.radius = NuncheeButton.DEFAULT_CORNER_RADIUS
        }

        // update our spec
        val params = wrapper.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is changed on the params object in place, adding form spacing below the
        // Facebook button.
        params.bottomMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.core_spacing_form_element)


        val themestyle = "FONT_REGULAR_SEMIBOLD"
        val themesizing = "H4"
        // The style and size are passed by name to NuncheeThemes so the Facebook button's text
        // matches the app theme.
        NuncheeThemes.applyStyle(loginButton as TextView, themestyle, themesizing)
        // Sets standard left padding, keeps the button's own right padding and applies the
        // vertical padding above and below.
        loginButton.setPadding(resources.getDimensionPixelSize(R.dimen.core_spacing_normal), padding, loginButton.paddingRight, padding)

        // Makes the Facebook login start from this fragment, so its result reaches
        // onActivityResult and then the handler.
        loginButton.setFragment(this)
    }

    private fun requestRegisterTransition() {
        if (activity == null) {
            return
        }
        // The local broadcast reaches only receivers registered in this app's process; this
        // fragment does not switch screens itself.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(Intent("com.dalnenia.nunchee.fx.core.FXCoreRegisterNotification"))
    }

    private fun attemptAnonymousLogin() {
        val deviceModel = DeviceModel(activity)
        val appModel = AppModel(activity)
        // Anonymous login sends an empty UserPassModel together with device and app information.
        val loginModel = LoginModel(UserPassModel(), deviceModel, appModel)

        // Whether the policy dialog is shown depends on the configuration.
        loginViewModel.login(LoginUseCase.LoginType.Anonymous, loginModel, configuration.hasToShowPolicyDialog)
    }

    private val isFacebookAuthProviderEnabled: Boolean by lazy {
        // Computed once, on first access; reading it before onCreate sets configuration would
        // throw.
        configuration.getExternalAuthProviderList().any { it == ExternalAuthProvider.Facebook }
    }

    /**
     * Left empty; this fragment does nothing on refresh.
     */
    override fun eventRefresh() {
    }

    companion object {
        /**
         * Key for the configuration parcelable written by newInstance and read in onCreate.
         */
        private const val ONBOARDING_CONFIG_KEY = "ONBOARDING_CONFIG_KEY"
        private const val REGISTER_WITH_FACEBOOK_KEY = "register_with_facebook_key"

        /**
         * will return a new instance of [OnboardingActionsFragment]
         *
         * @param configuration configuration for the onboarding form
         * @return the new instance of the OnboardingActionsFragment
         */
        fun newInstance(configuration: OnboardingConfiguration): OnboardingActionsFragment {
            // The only way to supply the arguments onCreate requires; a fragment built without
            // them throws in onCreate.
            return OnboardingActionsFragment().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable(ONBOARDING_CONFIG_KEY, configuration)
                }
            }
        }
    }
}
