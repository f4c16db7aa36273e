/*
 * Turns a module configuration plus scene extras into a playing video. newInstance copies the
 * module's baseConfig into a JWPlayerConfiguration through a Gson round trip and packs it with the
 * extras and license into the arguments, which onCreate reads back. The view is an empty
 * FrameLayout that retryVideoLoading fills: it takes a video id from the extras, fetches the video
 * on the injected scheduler and, on success, puts a player fragment into the container. Failures
 * all end in one OK dialog, whose action either requests the product-required transition or closes
 * the activity and the scene. Fetches live in one CompositeDisposable, cleared in onDestroy.
 */
package com.dalnenia.nunchee.jwplayer.Components

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.HttpClientHolder
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.remote.api.AssetsAPI
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.jwplayer.R
import com.dalnenia.nunchee.jwplayer.view.JWPlayerFragment
import com.dalnenia.nunchee.jwplayer.view.YouboraJwPlayerFragment
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import java.util.regex.Pattern

import javax.inject.Inject

/**
 * Entry fragment of the JW Player module: asks the backend for the video named by the scene's
 * extras (an id or a deep link ending with it), handles its errors and hosts the player fragment.
 */
class JWPlayerComponentFragment : NuncheeFragment() {

    @Inject
    lateinit var userOptionsRepository: FxRepository<FXUserOptions>

    /**
     * Must be injected before onViewCreated, where retryVideoLoading first reads it; reading this
     * lateinit earlier throws.
     */
    @Inject
    lateinit var scheduler: RxScheduler

    /**
     * Set in onCreate and read by startPlayer, so startPlayer needs onCreate to have run first.
     */
    private lateinit var jwPlayerConfiguration: JWPlayerConfiguration
    private var license: String? = null
    private var serializedExtras: String? = null
    /**
     * Holds every pending fetch; clear disposes them yet lets later retries add new ones.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Compared with fxError.code and passed as the dialog action, where it selects the
        // product-required transition instead of closing the scene.
        const val SUBSCRIPTION_NEEDED = 4043

        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
        private const val SERIALIZED_EXTRAS_KEY = "SERIALIZED_EXTRAS_KEY"
        private const val LICENSE_KEY = "LICENSE_KEY"
        // Exactly 24 hex characters; extras that match are the id itself, anything else is read as
        // a URI.
        private val ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{24}$")

        @JvmStatic
        fun newInstance(
            model: FxBaseModuleConfiguration?,
            actorId: String?,
            serializedExtras: String?,
            finishTrigger: String?,
            license: String?
        ): NuncheeBaseFragment {
            val fragment = JWPlayerComponentFragment()
            val gson = Gson()
            // Serializing baseConfig to JSON and reading it back maps its keys by field name or
            // @SerializedName, e.g. enableChromeCast; a missing model or baseConfig gives the
            // defaults.
            val configuration = model?.baseConfig?.let {
                gson.fromJson(gson.toJson(it), JWPlayerConfiguration::class.java)
            } ?: JWPlayerConfiguration()
            val args = Bundle()
            // Stored as a Parcelable, so the configuration survives recreation of the fragment.
            args.putParcelable(CONFIGURATION_KEY, configuration)
            args.putString(SERIALIZED_EXTRAS_KEY, serializedExtras)
            args.putString(LICENSE_KEY, license)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to defaults when the arguments lack it, e.g. when the fragment was built
        // without newInstance.
        jwPlayerConfiguration = arguments?.getParcelable(CONFIGURATION_KEY) ?: JWPlayerConfiguration()
        license = arguments?.getString(LICENSE_KEY)
        serializedExtras = arguments?.getString(SERIALIZED_EXTRAS_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val containerView = FrameLayout(inflater.context)
        // startPlayer replaces into this id and onViewCreated looks up a restored player in it.
        containerView.id = R.id.fragmentContainer
        containerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation a restored player sits in the container already; a fetch runs only on
        // first creation or when none was restored.
        if (savedInstanceState == null || childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            retryVideoLoading()
        }
    }

    override fun onDestroy() {
        // Disposing before super stops callbacks from reaching a fragment being destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Fetches the video again and starts a new player with it.
     */
    fun retryVideoLoading() {
        val videoId = videoIdFrom(serializedExtras)
        if (videoId == null) {
            // Action 0 makes the OK button close the scene.
            showErrorDialog(getString(R.string.jwplayer_video_error), 0)
            return
        }
        val getVideoUseCase = GetVideoUseCase(
            HttpClientHolder.injectHttpClient().createService(AssetsAPI::class.java)
        )
        compositeDisposable.add(
            getVideoUseCase.getVideo(videoId)
                .applyScheduler(scheduler)
                .subscribe({ response ->
                    val video = response.data
                    // A successful response without data is treated as an error too.
                    if (video == null) {
                        showErrorDialog(getString(R.string.jwplayer_video_error), 0)
                    } else {
                        startPlayer(video)
                    }
                }, { throwable ->
                    onVideoError(throwable)
                })
        )
    }

    private fun startPlayer(video: FXVideoJsonModel) {
        // The response can arrive after the fragment left its activity; then no player is started.
        if (!isAdded) return
        // A missing license is passed on as an empty string.
        val playerLicense = license ?: ""
        val playerFragment: JWPlayerFragment =
            if (jwPlayerConfiguration.youboraAccountCode.isNotEmpty())
                YouboraJwPlayerFragment.newInstance(jwPlayerConfiguration, video, playerLicense)
            else
                JWPlayerFragment.newInstance(jwPlayerConfiguration, video, playerLicense)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, playerFragment)
            .commitAllowingStateLoss()
    }

    private fun onVideoError(throwable: Throwable) {
        // Only FxHttpException carries fxError; any other failure gets the generic message.
        if (throwable is FxHttpException) {
            val error = throwable.fxError
            // The server's message is localized into the app's language; without it the generic
            // string is used.
            val message = error.userMessage?.let {
                LocalizedString.getLocalizedString(it, FXCoreApplication.getInstance().language)
            } ?: getString(R.string.jwplayer_video_error)
            // Only this code keeps the scene open and requests the product-required transition.
            if (error.code == SUBSCRIPTION_NEEDED) {
                showErrorDialog(message, SUBSCRIPTION_NEEDED)
            } else {
                showErrorDialog(message, 0)
            }
        } else {
            showErrorDialog(getString(R.string.jwplayer_video_error), 0)
        }
    }

    // OK on a subscription error asks for the paywall; on any other error the scene closes
    private fun showErrorDialog(message: String, action: Int) {
        // Without an activity no dialog is shown and nothing is closed.
        val activity = activity ?: return
        Dialogs.showMessage(activity, "", message, getString(android.R.string.ok)) { dialog ->
            if (action == SUBSCRIPTION_NEEDED) {
                // The dialog and activity stay as they are in this branch.
                TransitionsIntents.sendProductRequiredTransition()
            } else {
                // Cancel, finish, then report the close, so the scene is closed only after the
                // activity finishes.
                dialog.cancel()
                activity.finish()
                TransitionsIntents.notifySceneClosed()
            }
        }.show()
    }

    private fun videoIdFrom(extras: String?): String? {
        if (extras == null) return null
        // The id check runs first so ids are not parsed as URIs; a URI without a path yields null,
        // which retryVideoLoading reports as an error.
        return if (ID_PATTERN.matcher(extras).matches()) extras else Uri.parse(extras).lastPathSegment
    }
}
