/*
 * Adds Youbora analytics to the JW Player fragment. Once the base view exists, it builds a Plugin
 * from Options filled with account, user and content data taken from jwPlayerConfiguration,
 * videoJsonModel and the player view, and attaches an adapter over that view. A view model then
 * supplies the public IP, which is written into the plugin options. fireInit and fireStop follow
 * the fragment's start and stop, which come after onViewCreated, so the plugin already exists.
 */
package com.dalnenia.nunchee.jwplayer.view

import android.net.TrafficStats
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.npaw.youbora.lib6.jwplayer.JWPlayerAdapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory
import com.dalnenia.nunchee.fx.jwplayer.R
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerConfiguration

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

import javax.inject.Inject

class YouboraJwPlayerFragment() : JWPlayerFragment() {

    companion object {
        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
        private const val VIDEO_MODEL_KEY = "VIDEO_MODEL_KEY"
        private const val LICENSE_KEY = "LICENSE_KEY"
        /**
         * Packs the three inputs into the arguments bundle under the keys above, so they are kept
         * when the system recreates the fragment.
         */
        fun newInstance(
            jwPlayerConfiguration: JWPlayerConfiguration,
            videoModel: FXVideoJsonModel, license: String
        ): YouboraJwPlayerFragment {
            val youboraJwPlayerFragment = YouboraJwPlayerFragment()
            val bundle: Bundle = Bundle()
            bundle.putParcelable(CONFIGURATION_KEY, jwPlayerConfiguration)
            bundle.putParcelable(VIDEO_MODEL_KEY, videoModel)
            bundle.putString(LICENSE_KEY, license)
            youboraJwPlayerFragment.arguments = bundle
            return youboraJwPlayerFragment
        }
    }

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    private lateinit var youboraJWPlayerViewModel: YouboraJWPlayerViewModel
    private lateinit var youboraPlugin: Plugin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The plugin must exist before bindViewModel, because its observer writes into
        // youboraPlugin.options and would hit an uninitialised lateinit otherwise.
        initYouboraPlugin()
        bindViewModel()
    }


    private fun initYouboraPlugin() {
        val youboraOptions = Options()
        // The options are filled before the Plugin is built, so the plugin starts with them.
        setupYoubouraOptions(youboraOptions)
        youboraPlugin = Plugin(youboraOptions, requireContext())
        youboraPlugin.activity = activity
        youboraPlugin.adapter =
            object : JWPlayerAdapter(requireView().findViewById(R.id.playerJWV)) {
                override fun getPlayerVersion(): String {
                    return "jwplayer:+"
                }
            }
    }

    private fun setupYoubouraOptions(youboraOptions: Options) {
        youboraOptions.accountCode = jwPlayerConfiguration.youboraAccountCode

        val userProfile = UserProfile.getProfile()
        val accountCode: String = jwPlayerConfiguration.youboraAccountCode
        val anonymous: String = "Anonymous"
        val registered = "Registered"
        // A profile with an e-mail counts as a registered user
        val hasEmail = userProfile?.data?.get("email") != null
        val userType = if (hasEmail) registered else anonymous
        val options: Options = youboraOptions
        val userName: String? =
            if (hasEmail) userProfile!!.data["email"]?.toString() else anonymous
        options.accountCode = accountCode
        options.username = userName
        options.userType = userType
        options.httpSecure = true
        options.parseHls = true
        // This is the total byte count the app's uid has received so far, read once when the
        // options are built.
        options.contentThroughput = getUidRxBytes(android.os.Process.myUid())
        // The duration is read once at setup, so any later change in the player is not passed on
        // here.
        options.contentDuration = jwPlayerV.duration
        options.contentId = videoJsonModel.assetId
        options.contentIsLive = videoJsonModel.isLive
        options.contentResource = videoJsonModel.url
        options.contentTitle = videoJsonModel.assetTitle


    }

    private fun bindViewModel() {
        youboraJWPlayerViewModel = ViewModelProviders.of(
            this,
            globalViewModelFactory
        ).get(YouboraJWPlayerViewModel::class.java)
        youboraJWPlayerViewModel.publicIP.observe(this, Observer {
            youboraPlugin.options.networkIP = it
            // The options are assigned back through the setter so the plugin receives the new
            // network IP.
            youboraPlugin.options = youboraPlugin.options
        })
        // The observer is registered first, so an IP the view model emits afterwards is delivered.
        youboraJWPlayerViewModel.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        youboraPlugin.fireInit()

    }

    override fun onStop() {
        super.onStop()
        youboraPlugin.fireStop()
    }

    // Received bytes for the uid; falls back to TrafficStats when the proc file is missing
    private fun getUidRxBytes(uid: Int): Long {
        return try {
            val br = BufferedReader(FileReader("/proc/uid_stat/${uid}/tcp_rcv"))
            // A file holding "12345" yields 12345.
            val rv = br.readLine().toLong()
            br.close()
            rv
        } catch (e: FileNotFoundException) {
            TrafficStats.getUidRxBytes(uid)
        } catch (e: IOException) {
            e.printStackTrace()
            // Read errors other than a missing file report 0 bytes.
            0
        }
    }
}
