/*
 * Shows the confirmation screen after a password reset: a title, a message and an OK button, each
 * worded and styled from the OnboardingConfiguration given to newInstance. The configuration is
 * stored as a Parcelable argument, read back in onCreate, and applied to the inflated views in
 * onViewCreated. The parent fragment must implement MessageListener, and pressing OK is forwarded
 * to it.
 */
package com.dalnenia.nunchee.fx.core.components.forgot

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.components.forgot.config.ForgotPasswordConfiguration
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingConfiguration
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader

import javax.inject.Inject

class ResetPasswordConfirmationFragment: NuncheeFragment() {

    companion object {
        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
        private val TAG = ResetPasswordConfirmationFragment::class.java.name
        /**
         * Alpha for the top divider, which setupViews first paints white.
         */
        private const val TOP_DIVIDER_ALPHA = 0.15f

        /**
         * Use this factory rather than the constructor, because onCreate throws when the argument
         * bundle lacks the configuration.
         */
        fun newInstance(configuration: OnboardingConfiguration): ResetPasswordConfirmationFragment {
            val confirmationFragment = ResetPasswordConfirmationFragment()
            val bundle = Bundle()
            bundle.putParcelable(CONFIGURATION_KEY, configuration)
            confirmationFragment.arguments = bundle
            return confirmationFragment
        }
    }

    private lateinit var messageListener: MessageListener
    private lateinit var configuration: OnboardingConfiguration

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the parent fragment, not from the activity, so attaching
        // under any other parent fails at once.
        if (parentFragment !is MessageListener) {
            throw IllegalStateException("parent fragment should implement StandardLoginListener")
        }
        messageListener = parentFragment as MessageListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if no bundle was set at all, and a bundle without the key throws
        // IllegalStateException.
        val config = arguments!!.getParcelable<OnboardingConfiguration>(CONFIGURATION_KEY)
            ?: throw IllegalStateException("missing argument of class ${OnboardingConfiguration::class.java}")

        configuration = config
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reset_password_confirmation, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<View>(R.id.topDividerV).setBackgroundColor(Color.WHITE)
        requireView().findViewById<View>(R.id.topDividerV).alpha = TOP_DIVIDER_ALPHA

        // Inside this block, successTitle, successMessage and okButton come from
        // forgotPasswordConfiguration, and every text is resolved through
        // LocalizedString.getLocalizedString.
        with(configuration.forgotPasswordConfiguration) {
            requireView().findViewById<TextView>(R.id.titleTv).also {
                it.text = LocalizedString.getLocalizedString(successTitle)
                NuncheeThemes.applyStyle(it, Utilities.getColor(20004), "FONT_REGULAR_BOLD", "H2")
            }

            requireView().findViewById<TextView>(R.id.messageTv).also {
                it.text = LocalizedString.getLocalizedString(successMessage)
                NuncheeThemes.applyStyle(it, Utilities.getColor(20004), "FONT_REGULAR", "H5")
            }

            with(okButton) {
                val text = LocalizedString.getLocalizedString(okButton.text)
                with(requireView().findViewById<NuncheeButton>(R.id.okNBT)) {
                    visibility = View.VISIBLE
                    setButtonAppearance(this, okButton)
                    // The fragment does not navigate on its own; it only tells the parent that OK
                    // was pressed.
                    setOnClickListener { messageListener.onOkButtonPressed() }
                    setText(text)
                }
            }
        }

    }

    /**
     * Copies the button configuration into a ButtonAppearance. The left icon id is null when the
     * config has no icon. Otherwise it is whatever imageLoader.getDrawableIdIfExists returns for
     * the icon's _id.
     */
    private fun setButtonAppearance(
        btn: NuncheeButton,
        buttonConfig: ForgotPasswordConfiguration.ButtonConfiguration
    ) {
        btn.setAppearance(ButtonAppearance(
            roundCorners = buttonConfig.roundCorners,
            textColorId = buttonConfig.textColor.colorInt,
            backgroundColor = buttonConfig.color,
            stroke = buttonConfig.stroke,
            leftIconDrawableId = buttonConfig.icon?._id
                ?.let { imageLoader.getDrawableIdIfExists(it) }
        ))
    }

    /**
     * onAttach checks that the parent fragment implements this interface.
     */
    interface MessageListener {
        fun onOkButtonPressed()
    }
}
