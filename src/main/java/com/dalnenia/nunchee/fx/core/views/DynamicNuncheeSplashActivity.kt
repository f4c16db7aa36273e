package com.dalnenia.nunchee.fx.core.views

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.di.activity.NuncheeCompatActivity
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.core.utils.Dialogs
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.anim.SplashLottieAnimationHelper
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import javax.inject.Inject

/**
 * Base Activity that gets the cinematics through its view model
 * and after that launches the service given by [serviceClass]
 *
 * Every client application can extend it in order to show
 * a nunchee splash, either static or animated
 */
abstract class DynamicNuncheeSplashActivity : NuncheeCompatActivity() {

    /*
     * DIs
     */

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    /*
     * Fields
     */

    private val lottieAnimationHelper = SplashLottieAnimationHelper()
    private lateinit var dynamicNuncheeSplashViewModel: DynamicNuncheeSplashViewModel
    private val compositeDisposable = CompositeDisposable()

    //region Lyfecycle

    /**
     * Set up the views, bind view model and trigger its onCreate method
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dynamic_splash_layout)
        // Views are set up before binding, so the animation is already playing when its stream
        // reaches the view model. The progress bar must exist before the loading observer runs.
        setupViews()
        bindViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // splashVariation() is called again here and in setup and binding, so it must return the
        // same kind every time. Only the animated kind started the helper, so only that kind stops
        // it.
        if (splashVariation() is Variation.Animated) {
            lottieAnimationHelper.stop()
        }
    }

    /**
     * Bind view model to the live data and trigger the onCreate function
     *
     */

    private fun bindViewModel() {

        dynamicNuncheeSplashViewModel =
            ViewModelProviders.of(this, globalViewModelFactory).get(
                DynamicNuncheeSplashViewModel::class.java
            )

        dynamicNuncheeSplashViewModel.startCinematicsMovieLiveData.observeSingleShotEvent(
            this,
            this::startNuncheeService
        )

        dynamicNuncheeSplashViewModel.getCinematicsErrorLiveData.observeSingleShotEvent(
            this,
            this::onGetCinematicsError
        )

        dynamicNuncheeSplashViewModel.checkTokenErrorLiveData.observeSingleShotEvent(
            this,
            this::onCheckTokenError
        )

        dynamicNuncheeSplashViewModel.logoutLiveData.observeSingleShotEvent(
            this
        ) {
            logout()
        }

        dynamicNuncheeSplashViewModel.throwableLiveData.observeSingleShotEvent(
            this
        ) {
            Dialogs.showErrorDialog(this, it, Utilities.NuncheeDialog.SupportedType.GENERIC)
        }

        // The bar's visibility follows each loading event: true shows it and false removes it from
        // the layout.
        dynamicNuncheeSplashViewModel.loadingLiveData.observeSingleShotEvent(
            this
        ) {
            val progressBar = findViewById<ProgressBar>(R.id.progress)
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The animated splash hands the helper's progress stream to the view model, which can then
        // follow the animation's progress. The static splash passes nothing.
        val splashType = when (splashVariation()) {
            is Variation.Static -> DynamicNuncheeSplashViewModel.SplashType.Static
            is Variation.Animated -> DynamicNuncheeSplashViewModel.SplashType.Animated(
                lottieAnimationHelper.animationProgressStream
            )
        }
        dynamicNuncheeSplashViewModel.onCreate(splashType, FXCoreApplication.getInstance().apiKey)
    }

    /**
     * Triggered when there is an error getting the cinematics from the API
     * [throwable] it's the error
     */
    private fun onGetCinematicsError(throwable: Throwable) {
        // take(1) means one dialog action triggers exactly one new cinematics request.
        Dialogs.createAndShowErrorDialog(this, throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
            .selectedDialogActionStream()
            .take(1)
            .subscribe {
                dynamicNuncheeSplashViewModel.getCinematics()
            }.addTo(compositeDisposable)
    }

    /**
     * Triggered when there is an error logging with the given token
     * [throwable] it's the error
     */
    private fun onCheckTokenError(throwable: Throwable) {
        Dialogs.createAndShowErrorDialog(this, throwable, Utilities.NuncheeDialog.SupportedType.GENERIC)
            .selectedDialogActionStream()
            .take(1)
            .subscribe {
                // Only an IOException is treated as retryable, so it fetches the cinematics again.
                // Any other token error closes the splash once the dialog action is picked.
                if (throwable is IOException) {
                    dynamicNuncheeSplashViewModel.getCinematics()
                } else {
                    finish()
                }
            }.addTo(compositeDisposable)
    }

    private fun logout() {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification"))
        // Logout restarts the service with false, so the film is not downloaded again.
        startNuncheeService(false)
    }

    //endregion

    //region Views

    private fun setupViews() {
        when (val variation = splashVariation()) {
            is Variation.Static -> setupStaticSplash(variation)
            is Variation.Animated -> setupAnimatedSplash(variation)
        }
    }

    private fun setupStaticSplash(variation: Variation.Static) {

        // A null background keeps whatever the layout already defines.
        variation.background?.let {
            val staticSplashIV = findViewById<ImageView>(R.id.staticSplashIV)
            staticSplashIV.background = it
        }

        findViewById<ImageView>(R.id.staticLogoIV).background = variation.logo

        val view = findViewById<ImageView>(R.id.staticLogoIV)
        val scale = 0.8.toFloat()
        val duration: Long = 500
        // The logo moves up 135 px and shrinks to 80% over 500 ms. The animation starts on its own
        // with no start() call.
        view.animate().translationYBy(-135f).scaleX(scale).scaleY(scale).setDuration(duration)
    }

    private fun setupAnimatedSplash(variation: Variation.Animated) {
        val animationFL = findViewById<FrameLayout>(R.id.animSplashFL)

        val staticSplashFL = findViewById<FrameLayout>(R.id.staticSplashFL)
        staticSplashFL.visibility = View.GONE
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        // INVISIBLE keeps the bar's layout space, and the loading observer may show it later.
        progressBar.visibility = View.INVISIBLE
        animationFL.visibility = View.VISIBLE
        lottieAnimationHelper.setupLottieAnimation(animationFL, variation.assetName)
        lottieAnimationHelper.play()
    }

    //endregion

    /**
     * Start the service through the application to create the movie
     *
     * @param withCustomScenes whether the film has to be downloaded again
     */
    private fun startNuncheeService(withCustomScenes: Boolean) {
        // The application is used as the intent context rather than this activity.
        val recapCreatorServiceIntent = Intent(FXCoreApplication.getInstance(), serviceClass())
        recapCreatorServiceIntent.putExtra("hasToDownloadFilmAgain", withCustomScenes)
        recapCreatorServiceIntent.putExtra("fromHome", true)
        FXCoreApplication.getInstance().createMovie(recapCreatorServiceIntent)
    }

    /**
     * Class that we should pass to create the intent for the service
     */
    abstract fun serviceClass(): Class<*>

    /**
     * Should return the type of splash to be shown
     */
    abstract fun splashVariation(): Variation

    /**
     * Sealed, so each `when` over the variation stays exhaustive with no else branch.
     */
    sealed class Variation {
        data class Static(val background: Drawable?, val logo: Drawable) : Variation()
        data class Animated(val assetName: String) : Variation()
    }
}
