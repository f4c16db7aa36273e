/*
 * Shows one video in a JW Player view. newInstance packs the player configuration, video model and
 * license into arguments, and onCreate reads them back. onViewCreated turns them into a playlist
 * item with ad breaks, an optional Chromecast button and an autostarting player. Each lifecycle
 * callback is forwarded to the player view. An error listener, attached only between resume and
 * pause, asks the parent fragment to reload when a live stream falls behind its window.
 */
package com.dalnenia.nunchee.jwplayer.view

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.gms.cast.framework.CastButtonFactory
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.ads.AdSource
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics
import com.dalnenia.nunchee.fx.jwplayer.R
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerConfiguration
import com.dalnenia.nunchee.jwplayer.Components.logic.AdScheduler
import com.dalnenia.nunchee.jwplayer.Components.logic.JwPlayerPlaylist

import kotlinx.android.synthetic.main.fragment_jwplayer.view.*

open class JWPlayerFragment : NuncheeFragment() {
    protected lateinit var jwPlayerConfiguration: JWPlayerConfiguration
    protected lateinit var videoJsonModel: FXVideoJsonModel
    // Assigned from the inflated layout in onCreateView; other classes can read it, but only this
    // fragment sets it.
    lateinit var jwPlayerV: JWPlayerView
        private set

    protected lateinit var license: String

    companion object {

        /**
         * These keys pair newInstance with onCreate; renaming one side breaks argument lookup.
         */
        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
        private const val VIDEO_MODEL_KEY = "VIDEO_MODEL_KEY"
        private const val LICENSE_KEY = "LICENSE_KEY"

        /**
         * Values go through the arguments Bundle so the system can recreate the fragment with the
         * same configuration, model and license.
         */
        fun newInstance(
            jwPlayerConfiguration: JWPlayerConfiguration,
            videoModel: FXVideoJsonModel,
            license: String
        ): JWPlayerFragment {

            val fragment = JWPlayerFragment()
            val args = Bundle()

            args.putParcelable(CONFIGURATION_KEY, jwPlayerConfiguration)
            args.putParcelable(VIDEO_MODEL_KEY, videoModel)
            args.putString(LICENSE_KEY, license)

            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument means the fragment was not built through newInstance, so creation
        // fails at once with IllegalStateException.
        jwPlayerConfiguration = arguments?.getParcelable(CONFIGURATION_KEY)
            ?: throw IllegalStateException()
        videoJsonModel = arguments?.getParcelable(VIDEO_MODEL_KEY)
            ?: throw IllegalStateException()
        license = arguments?.getString(LICENSE_KEY)
            ?: throw IllegalStateException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Orientation and keep-screen-on are set on the host activity and its window, so they
        // affect more than this fragment.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        requireActivity().window.decorView.apply {
            // Assigning the field replaces every other system UI flag with LAYOUT_STABLE alone.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        val rootView = inflater.inflate(R.layout.fragment_jwplayer, container, false)
        jwPlayerV = rootView.playerJWV

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupJWPlayerView()
    }

    open fun setupJWPlayerView() {
        // Create a playlist item from the video model
        val jwPlaylistItem = JwPlayerPlaylist.createPlaylistItemFrom(
            videoJsonModel,
            FXCoreApplication.getInstance().language
        )

        // Supply your player license key
        JWPlayerView.setLicenseKey(requireActivity(), license)

        // A null schedule means the playlist item carries no ads.
        jwPlaylistItem.adSchedule = createAdBreaks()

        // Setup chromecast button if the feature is on
        if (jwPlayerConfiguration.isEnableChromeCast) {
            // The route button is only shown and wired when Chromecast is enabled; otherwise it
            // keeps its layout visibility.
            requireView().chromecastMRB.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(
                requireActivity(),
                requireView().chromecastMRB
            )
        }

        // Create a player config and load it with a playlist
        val config = PlayerConfig.Builder()
            .playlist(listOf(jwPlaylistItem))
            .autostart(true)
            .mute(false)
            .build()

        // Load the config into a JWPlayerV
        requireView().playerJWV.setup(config)

        // The label joins title and id with a slash, with null parts left blank, so a title of
        // "Movie" with no id gives "Movie/".
        FXAnalytics.trackAppEvent(
            "VideoPlayer",
            "Play",
            (videoJsonModel.assetTitle ?: "") + "/" + (videoJsonModel.assetId ?: "")
        )
    }

    // Ads from the video model win when it has an ad mode and at least one VAST entry. In that
    // case the same list is scheduled twice, once as VAST and once as IMA, and the two schedules
    // are joined, VAST first. Otherwise each configured ad becomes one VAST break at its offset.
    // With neither source, the result is null.
    private fun createAdBreaks(): List<AdBreak>? {

        // Ads from the video model take precedence over the configured ones
        if (videoJsonModel.admode != null && videoJsonModel.ads?.vasts?.isNotEmpty() == true) {
            val scheduler = AdScheduler()
            val vastAdSchedule = scheduler
                .scheduleAdsOfSourceType(videoJsonModel.ads!!.vasts!!.toList(), AdSource.VAST)
            val imaAdSchedule = scheduler
                .scheduleAdsOfSourceType(videoJsonModel.ads!!.vasts!!.toList(), AdSource.IMA)

            return vastAdSchedule + imaAdSchedule
        }

        if (jwPlayerConfiguration.ads?.isNotEmpty() == true) {
            return jwPlayerConfiguration.ads?.map { AdBreak(it.offset, AdSource.VAST, it.url) }
        }

        return null
    }

    override fun onStart() {
        super.onStart()
        jwPlayerV.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached here and detached in onPause, so it fires only while the
        // fragment is resumed.
        jwPlayerV.addOnErrorListener(onErrorListener)
        jwPlayerV.onResume()
    }

    override fun onPause() {
        // The listener is detached before the player pauses, so errors raised while pausing are
        // not turned into retries.
        jwPlayerV.removeOnErrorListener(onErrorListener)
        jwPlayerV.onPause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        jwPlayerV.onStop()
    }

    override fun onDestroy() {
        // The player view is released before the fragment finishes its own teardown.
        jwPlayerV.onDestroy()
        super.onDestroy()
    }

    // Reloads the video when a live stream falls behind the live window
    private val onErrorListener =
        VideoPlayerEvents.OnErrorListener { event: ErrorEvent? ->
            if (event == null || event.exception == null || event.exception.cause == null) return@OnErrorListener
            // A null event, exception or cause is ignored. The retry requires this fragment to sit
            // inside a JWPlayerComponentFragment; with any other parent, or none, the cast throws.
            if (event.exception.cause is BehindLiveWindowException) {
                (parentFragment as JWPlayerComponentFragment).retryVideoLoading()
            }
        }
}
