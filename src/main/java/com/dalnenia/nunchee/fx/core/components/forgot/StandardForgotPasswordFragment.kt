/*
 * Shows a forgot-password form whose look, texts and button are built from the
 * OnboardingConfiguration passed in the fragment arguments. The parent fragment must implement
 * StandardForgotPasswordListener; it is told when the keyboard opens or closes and when a reset
 * succeeds. onViewCreated builds the views first and then binds the view model. Tapping send, or
 * pressing Done, validates the user field and sends a ForgotPasswordModel to the view model. The
 * view model's error and success events close the loading state. A keyboard observer runs between
 * onResume and onPause and fades the title and the top divider in or out.
 */
package com.dalnenia.nunchee.fx.core.components.forgot

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.material.textfield.TextInputLayout
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.UtilitiesLogin
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.components.forgot.config.ForgotPasswordConfiguration
import com.dalnenia.nunchee.fx.core.components.forgot.model.ForgotPasswordModel
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.checkUserField
import com.dalnenia.nunchee.fx.core.utils.hideSoftKeyboard
import com.dalnenia.nunchee.fx.core.utils.KeyboardVisibilityObserver
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import kotlinx.android.synthetic.main.fragment_standard_forgot_password.view.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class StandardForgotPasswordFragment : NuncheeFragment(), KeyboardVisibilityObserver.KeyboardVisibilityListener {

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Set in onCreate from the arguments, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configuration: OnboardingConfiguration
    /**
     * Assigned in bindViewModel. resetPassword reaches it only through the send button, which is
     * wired after that call in onViewCreated.
     */
    private lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    /**
     * Nullable because it exists only while the view does: it is created in onViewCreated and
     * cleared in onDestroyView, so the safe calls in onResume and onPause do nothing without a
     * view.
     */
    private var keyboardVisibilityObserver: KeyboardVisibilityObserver? = null
    private lateinit var standardForgotPasswordListener: StandardForgotPasswordListener

    /**
     * Each focus callback receives a didEndWork block, which the parent runs once its own work is
     * done. The fragment changes the top divider only inside that block.
     */
    interface StandardForgotPasswordListener {

        fun onFormFocused(didEndWork: (() -> Unit))

        fun onFormUnfocused(didEndWork: (() -> Unit))

        fun onPasswordResetSuccess()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When the fragment is added straight to an activity, parentFragment is null, so the
        // is-check fails and attaching throws.
        if (parentFragment !is StandardForgotPasswordListener) {
            throw IllegalStateException("parent fragment should implement StandardLoginListener")
        }

        standardForgotPasswordListener = parentFragment as StandardForgotPasswordListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if no arguments were set at all, and a missing parcelable throws
        // IllegalStateException. newInstance supplies both.
        configuration = arguments!!.getParcelable(CONFIGURATION_KEY)
                ?: throw IllegalStateException("missing argument of class ${OnboardingConfiguration::class.java}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_standard_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both references are weak, so the observer does not keep the fragment or activity from
        // being garbage collected.
        keyboardVisibilityObserver = KeyboardVisibilityObserver(WeakReference(this), WeakReference(requireActivity()))

        setupViews()
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Paired with stop in onPause, so keyboard callbacks only arrive while the fragment is
        // resumed.
        keyboardVisibilityObserver?.start()
    }

    override fun onPause() {
        super.onPause()

        keyboardVisibilityObserver?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A later onViewCreated builds a fresh observer bound to the new view.
        keyboardVisibilityObserver = null
    }

    /**
     * Needs the view to exist, because every requireView call throws otherwise. It runs once per
     * onViewCreated.
     */
    private fun setupViews() {
        val onboardingActions = configuration.onboardingActions
        // Get login config text color if any
        val textColor = configuration.loginConfiguration.textColor
        // Define views color
        val viewsTint = if (this.configuration.useOverlay) {
            ContextCompat.getColor(requireContext(), R.color.defaultLoginOverlay)
        } else {
            ContextCompat.getColor(requireContext(), R.color.colorTransparent)
        }

        // A hex textColor from the login configuration wins. Otherwise NuncheeThemes picks a text
        // color that suits the card tint.
        val color = if (textColor == null) {
            NuncheeThemes.getTextColorByColor(viewsTint)
        } else {
            NuncheeHexColor(configuration.loginConfiguration.textColor).colorInt
        }

        // Only overlay mode pads the card evenly and fills its background. Without the overlay the
        // card keeps its layout defaults.
        if (this.configuration.useOverlay) {
            val padding = resources.getDimensionPixelSize(R.dimen.core_spacing_normal)
            requireView().forgotPasswordFormCV.setContentPadding(padding, padding, padding, padding)
            requireView().forgotPasswordFormCV.setCardBackgroundColor(viewsTint)
        }

        val whatsNew = configuration.whatsNew
        // The divider is painted white at TOP_DIVIDER_ALPHA only when a whatsNew configuration
        // with at least one page exists.
        if (whatsNew != null
                && !CollectionUtils.isEmpty(whatsNew.pages)) {
            requireView().topDividerV.setBackgroundColor(Color.WHITE)
            requireView().topDividerV.alpha = TOP_DIVIDER_ALPHA
        }

        // The form is shown only when a signIn action is configured. Otherwise the field and
        // button are hidden and only the title setup below runs.
        if (onboardingActions.signIn != null) {
            // not an optional case

            // user text field is required
            requireView().userTIET.visibility = View.VISIBLE

            // set user related editText hintTextColor and textColor
            requireView().userTIET.setTextColor(color)
            requireView().userTIET.setHintTextColor(color)

            if (configuration.loginConfiguration.inputColors != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so inputColors must be a valid color string.
                UtilitiesLogin.setInputTextLayoutColor(requireView().userTIL, requireView().userTIET, Color.parseColor(configuration.loginConfiguration.inputColors))
            } else {
                // set hint color
                UtilitiesLogin.setInputTextLayoutHintColor(requireView().userTIL, color, false)
                // edit text uses the default input color
                UtilitiesLogin.setInputTextLayoutFieldColor(requireView().userTIET, Utilities.getColor(20001))
            }

            requireView().userTIL.apply {
                hint = LocalizedString.getLocalizedString(configuration.forgotPasswordConfiguration.userPlaceholder)
            }

            // handle keyboard display on touch
            setupManualKeyboardHandling(requireView().userTIET)

            // Lets a validation error from resetPassword disappear as soon as the user edits the
            // text.
            setupTextChangedListener(requireView().userTIET, requireView().userTIL)

            requireView().userTIET.imeOptions = EditorInfo.IME_ACTION_DONE
            // Done on the keyboard goes through performClick, so it takes exactly the same path as
            // tapping send.
            requireView().userTIET.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().sendNBT.performClick()
                    return@setOnEditorActionListener true
                }

                return@setOnEditorActionListener false
            }

            // set user editText input type
            requireView().userTIET.inputType =
                    when (configuration.loginConfiguration.userInputType) {
                        // Only the value "number" gives a numeric keyboard. Null and any other
                        // string both fall back to text with the email variation.
                        null -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        "number" -> InputType.TYPE_CLASS_NUMBER
                        else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }

            val buttonConfig = configuration.forgotPasswordConfiguration.recoverButton

            val sendButtonTitle =
                    LocalizedString.getLocalizedString(buttonConfig.text)

            // show send reset password button
            requireView().sendNBT.visibility = View.VISIBLE

            // The button is styled and made visible before its listener and title are set.
            setButtonAppearance(requireView().sendNBT, buttonConfig)

            // set send button click listener
            requireView().sendNBT.setOnClickListener {
                activity.hideSoftKeyboard()

                resetPassword()
            }

            // update send button title
            requireView().sendNBT.setText(sendButtonTitle)
        } else {
            requireView().userTIL.visibility = View.GONE
            requireView().sendNBT.visibility = View.GONE
        }

        // Set the title
        requireView().forgotPasswordTitleTV.visibility = View.INVISIBLE
        // The title stays INVISIBLE after setup even when text is present. onKeyboardVisible is
        // what reveals it. Inside apply, this is the title text itself.
        configuration.forgotPasswordConfiguration.titleText?.apply {
            requireView().forgotPasswordTitleTV.text = LocalizedString.getLocalizedString(this)
            NuncheeThemes.applyStyle(requireView().forgotPasswordTitleTV, color, "FONT_REGULAR_BOLD", "H2")
            requireView().forgotPasswordTitleTV.setTextColor(color)
        }
    }

    private fun bindViewModel() {

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        forgotPasswordViewModel = ViewModelProviders.of(this,
                globalViewModelFactory).get(ForgotPasswordViewModel::class.java)

        forgotPasswordViewModel.loadingLiveData.observeSingleShotEvent(this) { }

        // Events are observed once each. On failure an error dialog is shown, if the fragment
        // still has an activity, and loading is stopped.
        forgotPasswordViewModel.throwableLiveData.observeSingleShotEvent(this) { throwable ->
            activity?.let {
                Dialogs.showErrorDialog(it, throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
            }
            TransitionsIntents.stopLoading()
        }

        // On success the parent is told first, then loading is stopped.
        forgotPasswordViewModel.recoverPasswordTransitionLiveData.observeSingleShotEvent(this) {
            standardForgotPasswordListener.onPasswordResetSuccess()
            TransitionsIntents.stopLoading()
        }
    }

    private fun setupTextChangedListener(editText: EditText, textInputLayout: TextInputLayout) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // clear a previous validation error while typing
                textInputLayout.error = null
            }
        })
    }

    /**
     * On finger-up it focuses the field and asks for the soft keyboard. Returning false lets the
     * EditText still handle the touch itself, such as cursor placement.
     */
    private fun setupManualKeyboardHandling(editText: EditText) {
        editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    editText.requestFocus()
                    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
                return false
            }
        })
    }

    /**
     * Fades the title to full opacity, then asks the parent to react to the focus, and hides the
     * divider once the parent is done.
     */
    override fun onKeyboardVisible() {

        // if title is defined, ensure it's visible if and only if keyboard is visible
        if (configuration.forgotPasswordConfiguration.titleText != null) {
            requireView().forgotPasswordTitleTV.visibility = View.VISIBLE
            requireView().forgotPasswordTitleTV.animate().alpha(1f).start()
        }

        standardForgotPasswordListener.onFormFocused {
            requireView().topDividerV.visibility = View.INVISIBLE
        }
    }

    override fun onKeyboardHidden() {

        // if title is defined, ensure it's visible if and only if keyboard is visible
        if (configuration.forgotPasswordConfiguration.titleText != null) {
            // Hiding at once and animating alpha to 0 leaves the title at alpha 0, so the next
            // onKeyboardVisible fades it from 0 up to 1.
            requireView().forgotPasswordTitleTV.visibility = View.INVISIBLE
            requireView().forgotPasswordTitleTV.animate().alpha(0f).withEndAction {
                requireView().forgotPasswordTitleTV.visibility = View.INVISIBLE
            }.start()
        }

        // The divider is restored only after the parent finishes and fades back to
        // TOP_DIVIDER_ALPHA, the same value setupViews used.
        standardForgotPasswordListener.onFormUnfocused {
            requireView().topDividerV.visibility = View.VISIBLE
            requireView().topDividerV.animate().alpha(TOP_DIVIDER_ALPHA).start()
        }
    }

    /**
     * Uses the configured userRegex. When checkUserField rejects the input, no request is made and
     * the view model is not called.
     */
    private fun resetPassword() {
        val userRegex = configuration.loginConfiguration.userRegex

        // only reset when the user field passes validation
        if (checkUserField(userRegex, requireView().userTIET, requireView().userTIL)) {

            // The field text is sent exactly as typed, with no trimming.
            val passwordModel = ForgotPasswordModel(ForgotPasswordModel.UserData(requireView().userTIET.text.toString()))

            forgotPasswordViewModel.resetPassword(passwordModel)
        }
    }

    /**
     * Maps the button configuration onto a ButtonAppearance. A left icon is set only when the
     * configuration names an icon and imageLoader finds a drawable id for it. Otherwise the icon
     * is null.
     */
    private fun setButtonAppearance(button: NuncheeButton, config: ForgotPasswordConfiguration.ButtonConfiguration) {
        val corners = config.roundCorners
        val colors = config.textColor.colorInt
        val buttonBackgroundColor = config.color
        val stroke = config.stroke
        val icon = config.icon?.let { imageLoader.getDrawableIdIfExists(it._id) }
        val appearance = ButtonAppearance(corners, colors, buttonBackgroundColor, stroke, leftIconDrawableId = icon)
        button.setAppearance(appearance)
    }

    companion object {

        private val TAG = StandardForgotPasswordFragment::class.java.name

        /**
         * Shared by setupViews and onKeyboardHidden, so the divider always returns to the same
         * opacity (0.15).
         */
        private const val TOP_DIVIDER_ALPHA = 0.15f

        /**
         * Same key used by newInstance to write the configuration and by onCreate to read it.
         */
        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"

        /**
         * The creation path shown here that puts the configuration into the arguments, as onCreate
         * requires.
         */
        fun newInstance(configuration: OnboardingConfiguration) = StandardForgotPasswordFragment().apply {

            arguments = Bundle().apply {

                putParcelable(CONFIGURATION_KEY, configuration)
            }
        }
    }
}
