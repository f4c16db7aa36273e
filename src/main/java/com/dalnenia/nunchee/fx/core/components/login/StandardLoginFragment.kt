/*
 * Shows a username and password sign-in form built from an OnboardingConfiguration, and links it
 * to the Google Play services Credentials API to read and save passwords. The configuration comes
 * in through the arguments set by newInstance, and setupViews then decides which fields, button,
 * recovery link and title appear, and in which colors. When Play services is available,
 * onCreateView builds an auto-managed GoogleApiClient. Once it connects, the fields are disabled
 * while stored credentials are requested, then filled in directly or after the user picks one. A
 * single LiveData of booleans turns the fields back on. Submitting validates both fields and hands
 * a LoginModel to loginViewModel, and after a successful login the entered pair is offered for
 * saving; the parent fragment must implement StandardLoginListener.
 */
package com.dalnenia.nunchee.fx.core.components.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.textfield.TextInputLayout
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.UtilitiesLogin
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.components.login.config.LoginConfiguration
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingActions
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingConfiguration
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.KeyboardVisibilityObserver
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.checkUserField
import com.dalnenia.nunchee.fx.core.utils.getLocalizedString
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader

import kotlinx.android.synthetic.main.fragment_standard_login_fragment.view.*

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * Acts as its own GoogleApiClient connection listener and as its own keyboard visibility listener,
 * so client and keyboard events arrive as the overrides below.
 */
class StandardLoginFragment : LoginFragment(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    KeyboardVisibilityObserver.KeyboardVisibilityListener {

    /**
     * Stays null when Play services is unavailable. Every credential call checks isConnected
     * first, so a null client just skips reading and saving.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Makes sure only one resolution intent runs at a time. It is set once a resolution starts and
     * cleared in onActivityResult.
     */
    private var mIsResolving: Boolean = false
    private var mIsRequesting: Boolean = false
    /**
     * Created in onViewCreated, started in onResume, stopped in onPause and dropped in
     * onDestroyView, so keyboard callbacks only arrive while a view exists.
     */
    internal var keyboardVisibilityObserver: KeyboardVisibilityObserver? = null
    /**
     * true enables the user and password fields and false disables them. It is false while a
     * credential request is in flight and true on every failure, result or fallback path.
     */
    private val didSignInCredentialsLoadLiveData = MutableLiveData<SingleShotEvent<Boolean>>()

    private lateinit var configuration: OnboardingConfiguration
    private lateinit var loginConfiguration: LoginConfiguration
    private lateinit var standardLoginListener: StandardLoginListener

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Must be implemented by the parent fragment, as onAttach enforces.
     */
    interface StandardLoginListener {

        fun onForgotPasswordClicked()

        /**
         * The parent calls didEndWork once it has adjusted for the focused form; here that
         * callback hides the top divider.
         */
        fun onFormFocused(didEndWork: () -> Unit)

        fun onFormUnfocused(didEndWork: () -> Unit)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Hosting this fragment directly in an activity, or under a parent without the interface,
        // fails at attach time rather than at the first callback.
        if (parentFragment is StandardLoginListener) {
            standardLoginListener = parentFragment as StandardLoginListener
        } else {
            throw IllegalStateException("parent fragment should implement StandardLoginListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments holding a configuration under ONBOARDING_KEY, as newInstance sets
        // them. Without arguments the !! throws; with arguments but no parcelable, the elvis
        // branch throws.
        arguments!!.getParcelable<OnboardingConfiguration>(ONBOARDING_KEY)?.let {
            configuration = it
        } ?: throw IllegalStateException("missing argument of class ${OnboardingConfiguration::class.java}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so a new client is built each time. LiveData keeps the last
        // value, so a value set here before setupViews subscribes can still reach the field
        // observer.
        loadmoduleCredentials()
        return inflater.inflate(R.layout.fragment_standard_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Weak references keep the observer from holding the fragment or activity alive past their
        // lifecycle.
        keyboardVisibilityObserver = KeyboardVisibilityObserver(WeakReference(this), WeakReference(requireActivity()))

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        keyboardVisibilityObserver?.start()
    }

    override fun onPause() {
        super.onPause()
        keyboardVisibilityObserver?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mGoogleApiClient != null) {
            // Stopping auto-management releases client id 0 on the activity. The next onCreateView
            // registers a new client under the same id, which the API refuses while an earlier one
            // is still managed.
            mGoogleApiClient?.stopAutoManage(requireActivity())
            mGoogleApiClient!!.disconnect()
        }

        keyboardVisibilityObserver = null
    }

    private fun loadmoduleCredentials() {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(requireContext())

        if (result == ConnectionResult.SUCCESS) {
            var credentialsOptions: Auth.AuthCredentialsOptions? = null
            try {
                // Builds the options through a declared constructor that takes a Builder, so the
                // builder's forceEnableSaveDialog setting is carried in. Any reflection failure is
                // printed and leaves credentialsOptions null.
                val c =
                    Auth.AuthCredentialsOptions::class.java.getDeclaredConstructor(Auth.AuthCredentialsOptions.Builder::class.java)
                c.isAccessible = true
                credentialsOptions = c.newInstance(Auth.AuthCredentialsOptions.Builder().forceEnableSaveDialog())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val builder = GoogleApiClient.Builder(requireActivity())
                .addConnectionCallbacks(this)
                .enableAutoManage(requireActivity(), 0/* clientId */, this)
            // With the reflected options the API gets the forced save dialog; without them it is
            // added with default options.
            if (credentialsOptions != null) {
                builder.addApi(Auth.CREDENTIALS_API, credentialsOptions)
            } else {
                builder.addApi(Auth.CREDENTIALS_API)
            }
            mGoogleApiClient = builder.build()
        } else {
            // Without Play services there is nothing to wait for, so the fields are enabled at
            // once.
            didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)
        }
    }

    private fun setupViews() {
        loginConfiguration = configuration.loginConfiguration
        val onboardingActions = configuration.onboardingActions
        val forgotPasswordConfig = onboardingActions.forgotPassword
        val textColor = loginConfiguration.textColor
        // With an overlay the form card gets the overlay color; otherwise the background counts as
        // transparent. This color decides the fallback text color.
        val mainArea = if (configuration.useOverlay) {
            ContextCompat.getColor(requireContext(), R.color.defaultLoginOverlay)
        } else {
            ContextCompat.getColor(requireContext(), R.color.colorTransparent)
        }
        // Example: with no textColor configured, a contrasting color is picked for mainArea. A
        // configured hex string is converted to a color int instead.
        val textColorInt = if (textColor == null) {
            // use contrasting color
            NuncheeThemes.getTextColorByColor(mainArea)
        } else {
            // use the provided color
            NuncheeHexColor(textColor).colorInt
        }

        if (configuration.useOverlay) {
            val cvSpacing = resources.getDimensionPixelSize(R.dimen.core_spacing_normal)
            requireView().loginFormCV.setContentPadding(cvSpacing, cvSpacing, cvSpacing, cvSpacing)
            requireView().loginFormCV.setCardBackgroundColor(mainArea)
        }

        // The divider is only whitened and dimmed to TOP_DIVIDER_ALPHA when there are what's-new
        // pages. Keyboard callbacks later toggle its visibility.
        configuration.whatsNew?.let {
            if (!CollectionUtils.isEmpty(it.pages)) {
                requireView().topDividerV.setBackgroundColor(Color.WHITE)
                requireView().topDividerV.alpha = TOP_DIVIDER_ALPHA
            }
        }

        val signInConfig = onboardingActions.signIn
        if (signInConfig != null) {
            // Subscribed only when sign-in is configured; every true or false event enables or
            // disables both input fields together.
            didSignInCredentialsLoadLiveData.observeSingleShotEvent(this) {
                requireView().userTIET.isEnabled = it
                requireView().passwordTIET.isEnabled = it
            }

            with(requireView().userTIET) {
                visibility = View.VISIBLE
            }

            with(requireView().passwordTIET) {
                visibility = View.VISIBLE
            }

            requireView().userTIET.setTextColor(textColorInt)
            requireView().passwordTIET.setTextColor(textColorInt)

            requireView().userTIET.setHintTextColor(textColorInt)
            requireView().passwordTIET.setHintTextColor(textColorInt)

            if (loginConfiguration.togglePasswordVisibility) {
                requireView().passwordTIL.apply {
                    isPasswordVisibilityToggleEnabled = true
                    passwordVisibilityToggleDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.selector_password_visibility_toggle
                    )
                    setPasswordVisibilityToggleTintList(ColorStateList.valueOf(textColorInt))
                }
            }

            // A configured input color is parsed with Color.parseColor, which throws on a
            // malformed string. With no input color, the hint follows the text color and both
            // fields share one fixed field color.
            loginConfiguration.inputColors?.let {
                UtilitiesLogin.setInputTextLayoutColor(requireView().userTIL, requireView().userTIET, Color.parseColor(it))
                UtilitiesLogin.setInputTextLayoutColor(requireView().passwordTIL, requireView().passwordTIET, Color.parseColor(it))
            } ?: run {
                UtilitiesLogin.setInputTextLayoutHintColor(requireView().userTIL, textColorInt, false)
                UtilitiesLogin.setInputTextLayoutFieldColor(requireView().userTIET, Utilities.getColor(20001))

                UtilitiesLogin.setInputTextLayoutHintColor(requireView().passwordTIL, textColorInt, false)
                UtilitiesLogin.setInputTextLayoutFieldColor(requireView().passwordTIET, Utilities.getColor(20001))

            }

            requireView().userTIL.hint = loginConfiguration.userPlaceholder.getLocalizedString()
            setupManualKeyboardHandling(requireView().userTIET)
            setupTextChangedListener(requireView().userTIET, requireView().userTIL)
            requireView().userTIET.imeOptions = EditorInfo.IME_ACTION_NEXT

            // Only the value "number" switches to a numeric keyboard. Null or any other value
            // gives an email-style text field.
            if (loginConfiguration.userInputType == null) {
                requireView().userTIET.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else {
                val userInputType = loginConfiguration.userInputType
                requireView().userTIET.inputType = when (userInputType) {
                    "number" -> InputType.TYPE_CLASS_NUMBER
                    else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }

            requireView().passwordTIL.hint = loginConfiguration.passwordPlaceholder.getLocalizedString()

            setupManualKeyboardHandling(requireView().passwordTIET)
            setupTextChangedListener(requireView().passwordTIET, requireView().passwordTIL)
            // The IME done action on the password field goes through the login button's click, so
            // keyboard submit and tap share login(). Other actions return false and keep their
            // default handling.
            requireView().passwordTIET.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().loginNBT.performClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            val text = signInConfig.text.getLocalizedString()

            requireView().loginNBT.apply {
                visibility = View.VISIBLE
                setButtonAppearance(this, signInConfig)
                setOnClickListener { login() }
                setText(text)
            }
        } else {
            with(requireView().userTIL) {
                visibility = View.GONE
            }
            with(requireView().passwordTIL) {
                visibility = View.GONE
            }
            with(requireView().loginNBT) {
                visibility = View.GONE
            }
        }

        if (forgotPasswordConfig == null) {
            with(requireView().recoverPasswordHolderFL) {
                visibility = View.GONE
            }
        } else {
            with(requireView().recoverPasswordHolderFL) {
                visibility = View.VISIBLE
                setOnClickListener {
                    standardLoginListener.onForgotPasswordClicked()
                }
            }
            with(requireView().recoverPasswordTV) {
                text = forgotPasswordConfig.text.getLocalizedString()
            }
            requireView().recoverPasswordTV.setTextColor(textColorInt)
        }

        with(requireView().loginTitleTV) {
            visibility = View.INVISIBLE
        }
        loginConfiguration.titleText?.let {
            requireView().loginTitleTV.text = it.getLocalizedString()
            NuncheeThemes.applyStyle(requireView().loginTitleTV, textColorInt, "FONT_REGULAR_BOLD", "H2")
            requireView().loginTitleTV.setTextColor(textColorInt)
        }

        // Autologin hides the inputs with INVISIBLE, so they still take up layout space and can
        // still be filled by processRetrievedCredential. The button and recovery text are removed
        // with GONE.
        if (configuration.autologin) {
            with(requireView().userTIET) {
                visibility = View.INVISIBLE
            }
            with(requireView().passwordTIET) {
                visibility = View.INVISIBLE
            }
            with(requireView().userTIL) {
                visibility = View.INVISIBLE
            }
            with(requireView().passwordTIL) {
                visibility = View.INVISIBLE
            }
            with(requireView().loginNBT) {
                visibility = View.GONE
            }
            with(requireView().recoverPasswordTV) {
                visibility = View.GONE
            }
        }
    }

    private fun setupTextChangedListener(editText: EditText, textInputLayout: TextInputLayout) {
        // Clears the field error once the user edits it
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides the error set by checkUserPass or checkUserField on the first keystroke
                // after validation.
                textInputLayout.isErrorEnabled = false
            }
        })
    }

    private fun setupManualKeyboardHandling(editText: EditText) {
        // Opens the soft keyboard for the touched field
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Focus is requested before showing the keyboard because showSoftInput acts on the
                // focused view.
                editText.requestFocus()
                val inputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            // Returning false lets the EditText still handle the touch itself, for cursor
            // placement and selection.
            false
        }
    }

    override fun onKeyboardVisible() {
        // The title only shows and fades in while the keyboard is open, and only when a title is
        // configured; setupViews starts it invisible.
        loginConfiguration.titleText?.let {
            requireView().loginTitleTV.visibility = View.VISIBLE
            requireView().loginTitleTV.animate().alpha(1f).start()
        }

        standardLoginListener.onFormFocused {
            requireView().topDividerV.visibility = View.INVISIBLE
        }
    }

    override fun onKeyboardHidden() {
        loginConfiguration.titleText?.let {
            requireView().loginTitleTV.visibility = View.INVISIBLE
            requireView().loginTitleTV.animate().alpha(0f).withEndAction { requireView().loginTitleTV.visibility = View.INVISIBLE }
                .start()
        }
        // The divider reappears and fades back to its dimmed alpha only after the parent signals
        // its own work is done.
        standardLoginListener.onFormUnfocused {
            requireView().topDividerV.visibility = View.VISIBLE
            requireView().topDividerV.animate().alpha(TOP_DIVIDER_ALPHA).start()
        }
    }

    private fun login() {
        val userRegex = loginConfiguration.userRegex

        // The password is only validated when the user field passes, so a bad username stops the
        // flow before any password error is set.
        if (checkUserField(userRegex, requireView().userTIET, requireView().userTIL)) {
            if (checkUserPass(requireView().passwordTIET, requireView().passwordTIL)) {
                val device = DeviceModel(activity)
                val username = requireView().userTIET.text.toString()
                val password = requireView().passwordTIET.text.toString()
                val userPassModel = UserPassModel(username, password)
                val app = AppModel(activity)
                val loginModel = LoginModel(userPassModel, device, app)

                // Device and app models come from the host activity. The policy dialog flag is
                // handed to the view model along with the credentials.
                loginViewModel.login(LoginUseCase.LoginType.Standard, loginModel, configuration.hasToShowPolicyDialog)
            }
        }
    }

    private fun checkUserPass(edit: EditText, passwordTIL: TextInputLayout): Boolean {
        val passLength = edit.text.toString().length
        var result = false

        // Example: "" sets the empty-password error, "abc" sets the generic password error, and
        // "abcd" clears the error and returns true.
        if (passLength > 0 && edit.text.toString().length >= 4) {
            passwordTIL.isErrorEnabled = false
            result = true
        } else {
            if (passLength == 0) {
                passwordTIL.error = getString(R.string.fragment_login_pass_empty)
            } else {
                passwordTIL.error = getString(R.string.fragment_login_pass_error)
            }
        }
        return result
    }

    private fun setButtonAppearance(button: NuncheeButton, config: OnboardingActions.Configuration) {
        val cornerRadius = config.roundCorners
        val textColor = config.textColor.colorInt
        val color = config.color
        val stroke = config.stroke
        // image is null when the action has no icon, so the button then has no left icon.
        val image = config.icon?.let { imageLoader.getDrawableIdIfExists(it._id) }

        button.setAppearance(
            ButtonAppearance(cornerRadius, textColor, color, stroke, leftIconDrawableId = image)
        )
    }

    override fun providePolicyDialogModel(): PolicyDialogConfiguration? {
        return configuration.policyDialog
    }

    /**
     * Offers the typed pair for saving only after the view model reports success, so failed
     * attempts are never stored.
     */
    override fun onSuccessfulLogin() {
        val username = requireView().userTIET.text.toString()
        val password = requireView().passwordTIET.text.toString()

        saveCredential(username, password)
    }

    override fun onConnected(connectionHint: Bundle?) {
        // Disables the fields before requesting stored credentials, so typed input cannot race
        // with auto-filled values.
        didSignInCredentialsLoadLiveData.value = SingleShotEvent(false)
        requestCredentials()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Re-enables the fields for any result, including codes other than RC_READ and RC_SAVE.
        didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)

        Log.d(TAG, "onActivityResult:$requestCode:$resultCode:$data")

        if (requestCode == RC_READ) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e(TAG, "Credential Read: NOT OK")
            } else {
                // A successful picker result fills the fields and logs in at once, unlike the
                // silent read in requestCredentials.
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                processRetrievedCredential(credential, true)
            }
        } else if (requestCode == RC_SAVE) {
            Log.d(TAG, "Result code: $resultCode")

            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Credential Save: OK")
            } else {
                Log.e(TAG, "Credential Save Failed")
            }
            goToContent()
        }

        // Cleared after any result so the next read or save resolution may start.
        mIsResolving = false
    }

    private fun requestCredentials() {
        // Does nothing unless the client is connected; onConnected is the only caller.
        if (mGoogleApiClient?.isConnected == true) {
            mIsRequesting = true

            val credentialRequest = CredentialRequest.Builder()
                .setSupportsPasswordLogin(true)
                .build()

            Auth.CredentialsApi.request(mGoogleApiClient!!, credentialRequest).setResultCallback { credentialRequestResult ->
                mIsRequesting = false

                val status = credentialRequestResult.status
                if (status.isSuccess) {
                    // Successfully read the credential without any user interaction, this
                    // means there was only a single credential and the user has auto
                    // sign-in enabled.
                    val credential = credentialRequestResult.credential
                    // A silently returned credential fills the fields but does not log in; the
                    // user still submits.
                    processRetrievedCredential(credential, false)
                } else {
                    // Reading the credential requires a resolution, which means the user
                    // may be asked to pick among multiple credentials if they exist.
                    if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        // Starts the account picker; its choice comes back in onActivityResult
                        // under RC_READ, and the fields stay disabled until then.
                        resolveResultRetrieve(status, RC_READ)
                    } else {
                        if (status.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                            // The user must create an account or sign in manually.
                            Log.d(TAG, "Sign in required")
                        } else {
                            Log.w(TAG, "Unrecognized status code: ${status.statusCode}")
                        }

                        // No stored credential can be used, so manual entry is enabled.
                        didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)
                    }
                }
            }
        }
    }

    private fun resolveResultRetrieve(status: Status, rc: Int) {
        // Returns without starting anything when a resolution is already in progress.
        if (mIsResolving) {
            Log.w(TAG, "resolveResult: already resolving.")
            return
        }

        Log.d(TAG, "Resolving: $status")
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING")
            try {
                status.resolution.intentSender.let {
                    // Starting from the fragment sends the result to this fragment's
                    // onActivityResult with rc as the request code.
                    startIntentSenderForResult(it, rc, null, 0, 0, 0, null)
                }
                mIsResolving = true
            } catch (e: IntentSender.SendIntentException) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e)
            }
        } else {
            goToContent()
        }
    }

    private fun goToContent() {}

    private fun processRetrievedCredential(credential: Credential, autoLogin: Boolean) {
        // Re-enables the fields and overwrites their text with the stored id and password;
        // autoLogin decides whether login() runs right away.
        didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)
        requireView().userTIET.setText(credential.id)
        requireView().passwordTIET.setText(credential.password)

        if (autoLogin) {
            login()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        didSignInCredentialsLoadLiveData.value = SingleShotEvent(true)
    }

    private fun saveCredential(username: String, password: String) {
        if (mGoogleApiClient?.isConnected == true) {
            val credential = Credential.Builder(username)
                .setPassword(password)
                .build()

            // Saves the username as the credential id. A failed status may carry a resolution that
            // asks the user to confirm saving a new credential.
            Auth.CredentialsApi.save(mGoogleApiClient!!, credential).setResultCallback { status ->
                if (!status.isSuccess) {
                    // Try to resolve the save request. This will prompt the user if
                    // the credential is new.
                    resolveResult(status, RC_SAVE)
                }
            }
        }
    }

    private fun resolveResult(status: Status, rc: Int) {
        if (mIsResolving) {
            Log.w(TAG, "resolveResult: already resolving.")
            return
        }
        Log.d(TAG, "Resolving: $status")
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING")
            try {
                // Starts from the activity, so the result is delivered to the activity's
                // onActivityResult rather than straight to this fragment, unlike
                // resolveResultRetrieve.
                status.startResolutionForResult(activity, rc)
                mIsResolving = true
            } catch (e: IntentSender.SendIntentException) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e)
            }
        } else {
            Log.e(TAG, "STATUS: FAIL")
            // The user must create an account or sign in manually.
            if (rc == RC_SAVE) {
                goToContent()
            }
        }
    }

    companion object {

        private val TAG = StandardLoginFragment::class.java.name
        private const val ONBOARDING_KEY = "ONBOARDING_KEY"
        private const val TOP_DIVIDER_ALPHA = 0.15f
        /**
         * Request codes that onActivityResult uses to tell a save resolution from a read
         * resolution.
         */
        private val RC_SAVE = 1
        private val RC_READ = 3

        /**
         * The only shown way to supply the configuration that onCreate requires under
         * ONBOARDING_KEY.
         */
        fun newInstance(onboardingConfiguration: OnboardingConfiguration): StandardLoginFragment {
            val fragment = StandardLoginFragment()
            val args = Bundle().apply {
                putParcelable(ONBOARDING_KEY, onboardingConfiguration)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
