/*
 * Hosts the login onboarding screen: it reads an OnboardingConfiguration from its arguments,
 * styles the title, background and logo from it, and can show a what's-new pane. Child fragments
 * are swapped into contentFL: the actions, login, forgot-password and reset-confirmation screens.
 * Every push onto the child back stack is paired with FXCoreApplication.addFragmentToStack, and
 * every pop with removeFragmentToStack, so the app-wide count follows the child stack depth.
 * Focusing a form hides the what's-new pane and pins contentFL under identityContainer, and
 * unfocusing reverses this. Instances must come from newInstance, because onCreate throws without
 * the configuration argument.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.GsonBuilder
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.components.forgot.ResetPasswordConfirmationFragment
import com.dalnenia.nunchee.fx.core.components.forgot.StandardForgotPasswordFragment
import com.dalnenia.nunchee.fx.core.components.login.StandardLoginFragment
import com.dalnenia.nunchee.fx.core.components.login.actions.OnboardingActionsFragment
import com.dalnenia.nunchee.fx.core.components.login.config.OnboardingConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.NuncheeWhatsNew
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.fragment.SceneHolder
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.deserializer.NuncheeHexColorDeserializer
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest
import kotlinx.android.synthetic.main.fragment_onboarding.*

import javax.inject.Inject

/**
 * Implements the callback interfaces declared by the child fragment classes it places in
 * contentFL.
 */
class OnboardingFragment : NuncheeFragment(),
    OnboardingActionsFragment.LoginActionListener,
    StandardLoginFragment.StandardLoginListener,
    StandardForgotPasswordFragment.StandardForgotPasswordListener,
    ResetPasswordConfirmationFragment.MessageListener {

    /**
     * Read only in setupViews, to load the logo.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    private var loginReferrer: List<String>? = null
    /**
     * Assigned in onCreate, and read by every view and child-fragment method, so none of them may
     * run before onCreate.
     */
    private lateinit var configuration: OnboardingConfiguration

    /**
     * Stays null when the host context is not a SceneHolder, so the toolbar call in onCreateView
     * is skipped.
     */
    private var sceneHolder: SceneHolder? = null

    /**
     * Undoes one child screen: it pops the top child fragment, decrements the app-wide count to
     * match, and restores the what's-new layout, the same steps as onOkButtonPressed.
     */
    private val hasToGoBackBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            childFragmentManager.popBackStack()
            FXCoreApplication.getInstance().removeFragmentToStack()
            onFormUnfocused {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SceneHolder) {
            sceneHolder = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws a NullPointerException when the fragment has no arguments at all; newInstance
        // always sets them.
        val args = arguments!!
        val config = args.getParcelable<OnboardingConfiguration>(CONFIG_KEY)
                ?: throw IllegalStateException("missing argument of class " + OnboardingConfiguration::class.java)
        configuration = config
        loginReferrer = config.loginReferrer
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?):
            View {

        sceneHolder?.hideToolbar()

        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the theme background first; setupViews may then override it with a valid configured
        // backgroundColor.
        view.setBackgroundColor(NuncheeThemes.getColor(20005))

        // Must run after inflation, because setupViews reaches views through synthetic properties
        // and requireView.
        setupViews()
    }

    /*
    Override methods
     */

    override fun onFormFocused(didEndWork: () -> Unit) {

        // With no what's-new pages there is nothing to hide, so the callback runs at once.
        if (hasWhatsNewSection()) {
            
            // The layout is changed only in the end action, so the pane fades out before the
            // constraints move.
            whatsNewFL.animate().alpha(0f).withEndAction {

                whatsNewFL.visibility = View.GONE

                val set = ConstraintSet()
                set.clone(onboardingCL)
                set.setVisibility(R.id.whatsNewFL, View.GONE)
                // Detaches identityContainer from the top of whatsNewFL, which setWhatsNew or
                // onFormUnfocused had attached, then hangs contentFL directly under it with bias 0
                // so it sits at the top of the free space.
                set.clear(R.id.identityContainer, ConstraintSet.BOTTOM)
                set.connect(R.id.contentFL, ConstraintSet.TOP, R.id.identityContainer, ConstraintSet.BOTTOM)
                set.setVerticalBias(R.id.contentFL, 0f)
                set.applyTo(onboardingCL)

                // Called only after the new constraints are applied, so callers see the final
                // layout.
                didEndWork()
            }.start()
        } else {
            didEndWork()
        }
    }

    override fun onFormUnfocused(didEndWork: () -> Unit) {

        // Mirrors onFormFocused in reverse order: the layout is restored first, and then the pane
        // fades back in from the alpha of 0 left by the earlier fade.
        if (hasWhatsNewSection()) {
            
            val set = ConstraintSet()
            set.clone(onboardingCL)
            set.setVisibility(R.id.whatsNewFL, View.VISIBLE)
            set.clear(R.id.identityContainer, ConstraintSet.BOTTOM)
            set.connect(R.id.identityContainer, ConstraintSet.BOTTOM, R.id.whatsNewFL, ConstraintSet.TOP, 0)
            // Unhooks contentFL from identityContainer, so it no longer follows the focused
            // layout.
            set.clear(R.id.contentFL, ConstraintSet.TOP)
            set.applyTo(onboardingCL)

            // Needed because the fade-out end action set GONE and onPasswordResetSuccess may have
            // set INVISIBLE.
            whatsNewFL.visibility = View.VISIBLE
            whatsNewFL.animate().alpha(1f).withEndAction {
                didEndWork()
            }.start()
        } else {
            didEndWork()
        }
    }

    override fun onLoginWithUsernameAndPasswordClicked() {
        replaceLoginFragment()
    }

    override fun onForgotPasswordClicked() {
        replaceForgotPasswordFragment()
    }

    override fun eventRefresh() {}

    override fun onPasswordResetSuccess() {
        
        if (hasWhatsNewSection()) {
            // INVISIBLE hides the pane but keeps its layout space.
            whatsNewFL.visibility = View.INVISIBLE
        }

        // Trace from the actions screen: forgot password pushes (depth 1, count +1), this pop
        // removes it (depth 0, count −1), and the confirmation push brings both back to 1.
        childFragmentManager.popBackStack()
        FXCoreApplication.getInstance().removeFragmentToStack()
        replaceResetPasswordConfirmationFragment()
    }

    override fun onOkButtonPressed() {
        // Pops the confirmation screen, which leaves the actions fragment, because the
        // forgot-password entry was already popped in onPasswordResetSuccess.
        childFragmentManager.popBackStack()
        FXCoreApplication.getInstance().removeFragmentToStack()
        onFormUnfocused {}
    }

    /*
    Private methods
     */

    private fun setupViews() {

        // Title
        val welcomeText = configuration.welcomeText

        // Both null and "" hide the title.
        if (welcomeText.isNullOrEmpty()) {
            titleTV.visibility = View.GONE
        } else {
            titleTV.text = LocalizedString.getLocalizedString(welcomeText)
            titleTV.visibility = View.VISIBLE
            // Falls back to theme color 20004 when no welcomeTextColor is configured.
            titleTV.setTextColor(if (configuration.welcomeTextColor == null) Utilities.getColor(20004) else Utilities.getColor(configuration.welcomeTextColor!!))
        }

        // Background Image
        val placeHolder = configuration.placeholderGif?.let { gif -> resources.getIdentifier(gif._id, "drawable", FXCoreApplication.getAppContext().packageName) } ?: 0
        // placeHolder is 0 when no gif is configured, and also when getIdentifier finds no
        // drawable with that name.
        configuration.backgroundImage?.let {
            Utilities.loadImage(requireContext(), bgIV, it._id, placeHolder, it.type, it.mode)
        }

        // Background Color
        val backgroundColor = configuration.backgroundColor
        if (backgroundColor != null) {
            // An invalid color string is skipped silently, which keeps the theme background.
            if (Utilities.isColorStringValid(backgroundColor!!))
                requireView().setBackgroundColor(Color.parseColor(backgroundColor))
        }

        // Logo Image
        configuration.logoImage?.let { logoImage ->
            val request = ImageRequest(Utilities.getImageResource(logoImage), null, null, null, null, true)
            imageLoader.load(request, logoIV)
            // Made visible only when a logo is configured; otherwise logoIV keeps the visibility
            // set in the layout.
            logoIV.visibility = View.VISIBLE
        }

        // WhatsNew section
        if (hasWhatsNewSection()) {
            // hasWhatsNewSection already guarantees whatsNew is non-null; the let only unwraps it.
            configuration.whatsNew?.let {
                setWhatsNew(it)
            }
        }

        // Event handlers
        val intentFilter = IntentFilter("hasToGoBackInFragment")
        // The receiver is recorded in broadcast with its filter and is also registered with
        // LocalBroadcastManager under the same action, using a second IntentFilter object.
        val broadcastModel = BroadcastModel(hasToGoBackBroadcastReceiver, intentFilter)
        
        // The actions fragment is the base screen and is never added to the back stack, so
        // popBackStack can never remove it.
        replaceOnboardingActions()
        broadcast.add(broadcastModel)
        LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext())
            .registerReceiver(
                hasToGoBackBroadcastReceiver,
                IntentFilter("hasToGoBackInFragment")
            )
    }

    /**
     * False when whatsNew is null or its pages list is empty.
     */
    private fun hasWhatsNewSection() =
        configuration.whatsNew != null && !CollectionUtils.isEmpty(configuration.whatsNew!!.pages)

    /**
     * Committed without addToBackStack and without touching the app-wide count.
     */
    private fun replaceOnboardingActions() {
        val fragment = OnboardingActionsFragment.newInstance(configuration)

        val transaction = childFragmentManager.beginTransaction()
        transaction
            .setCustomAnimations(R.anim.animation_fade_in, R.anim.animation_fade_out)
            .replace(R.id.contentFL, fragment)

        transaction.commit()

    }

    private fun replaceLoginFragment() {
        val fragment = StandardLoginFragment.newInstance(configuration)

        val transaction = childFragmentManager.beginTransaction()
        // The animations are: fade in on enter, none on exit, fade in on pop enter, none on pop
        // exit.
        transaction
            .setCustomAnimations(R.anim.animation_fade_in, 0, R.anim.animation_fade_in, 0)
            .replace(R.id.contentFL, fragment)
            .addToBackStack(null)

        transaction.commit()

        // Incremented after the commit, keeping the count equal to the child back stack depth.
        FXCoreApplication.getInstance().addFragmentToStack()
    }

    private fun replaceForgotPasswordFragment() {
        val fragment = StandardForgotPasswordFragment.newInstance(configuration)

        val transaction = childFragmentManager.beginTransaction()
        transaction
            .setCustomAnimations(R.anim.animation_fade_in, 0, R.anim.animation_fade_in, 0)
            .replace(R.id.contentFL, fragment)
            .addToBackStack(null)

        transaction.commit()

        // Keeps the count in step with the back stack entry added above.
        FXCoreApplication.getInstance().addFragmentToStack()
    }

    private fun replaceResetPasswordConfirmationFragment() {
        val fragment = ResetPasswordConfirmationFragment.newInstance(configuration)

        val transaction = childFragmentManager.beginTransaction()
        transaction
            .setCustomAnimations(R.anim.animation_fade_in, 0, R.anim.animation_fade_in, 0)
            .replace(R.id.contentFL, fragment)
            .addToBackStack(null)

        transaction.commit()

        // Keeps the count in step with the back stack entry added above.
        FXCoreApplication.getInstance().addFragmentToStack()
    }

    private fun setWhatsNew(whatsNew: NuncheeWhatsNew) {
        val set = ConstraintSet()
        set.clone(onboardingCL)
        // Anchors identityContainer above the pane, which is the constraint that onFormFocused
        // later clears.
        set.connect(R.id.identityContainer, ConstraintSet.BOTTOM, R.id.whatsNewFL, ConstraintSet.TOP, 0)
        set.applyTo(onboardingCL)
        
        val fragment = WhatsNewFragment.newInstance(whatsNew)

        val transaction = childFragmentManager.beginTransaction()
        transaction
            .replace(R.id.whatsNewFL, fragment)

        // Not added to the back stack, so back navigation never removes the pane.
        transaction.commit()
    }

    /*
    Statics
     */

    companion object {

        /**
         * Bundle key under which newInstance stores the configuration and onCreate reads it.
         */
        private const val CONFIG_KEY = "CONFIG_KEY"

        @JvmStatic
        fun newInstance(configuration: FxBaseModuleConfiguration): OnboardingFragment {
            val onboardingFragment = OnboardingFragment()

            val gson = GsonBuilder()
                    .registerTypeAdapter(NuncheeHexColor::class.java, NuncheeHexColorDeserializer())
                    .create()

            // Converts baseConfig by serializing it to JSON and parsing it as
            // OnboardingConfiguration, so only fields with matching JSON names carry over.
            // NuncheeHexColor values go through the custom deserializer.
            val onboardingConfiguration = gson.fromJson<OnboardingConfiguration>(gson.toJson(configuration.baseConfig), OnboardingConfiguration::class.java)

            val args = Bundle()
            args.putParcelable(CONFIG_KEY, onboardingConfiguration)
            onboardingFragment.arguments = args
            return onboardingFragment
        }
    }
}
