/*
 * Runs the splash screen's startup: it checks whether a stored cinematics film version matches the
 * API key, downloads and saves a new film when it does not, and then checks the user token.
 * Results reach the view only through the one-shot LiveData events, which signal a download error,
 * a token error, a logout, or permission to start the film. onCreate must run first because it
 * fills the lateinit fields that every later step reads. With an animated splash, each network
 * step is zipped with the end of the animation, so no event fires before the animation reports 1.
 */
package com.dalnenia.nunchee.fx.core.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase
import com.dalnenia.nunchee.fx.core.usecase.cinematics.GetCinematicsFilmVersionUseCase
import com.dalnenia.nunchee.fx.core.usecase.cinematics.SaveCinematicsFilmUseCase
import com.dalnenia.nunchee.fx.core.viewmodel.RxViewModel
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class DynamicNuncheeSplashViewModel @Inject
constructor(
        private val downloadFilmUseCase: DownloadFilmUseCase,
        private val getCinematicsFilmVersionUseCase: GetCinematicsFilmVersionUseCase,
        private val checkUserTokenValidityUseCase: CheckUserTokenValidityUseCase,
        private val saveCinematicsFilmUseCase: SaveCinematicsFilmUseCase,
        private val scheduler: RxScheduler
) : RxViewModel() {

    private val _getCinematicsError = MutableLiveData<SingleShotEvent<Throwable>>()
    private val _checkTokenError = MutableLiveData<SingleShotEvent<Throwable>>()
    private val _logout = MutableLiveData<SingleShotEvent<Unit>>()
    // The Boolean is true when the stored film version already matched the API key, and false
    // after a fresh download.
    private val _startCinematicsMovie = MutableLiveData<SingleShotEvent<Boolean>>()

    val getCinematicsErrorLiveData: LiveData<SingleShotEvent<Throwable>> = _getCinematicsError
    val checkTokenErrorLiveData: LiveData<SingleShotEvent<Throwable>> = _checkTokenError
    val logoutLiveData: LiveData<SingleShotEvent<Unit>> = _logout
    val startCinematicsMovieLiveData: LiveData<SingleShotEvent<Boolean>> = _startCinematicsMovie

    private lateinit var splashType: SplashType

    private lateinit var apiKey: String

    // Set only for an Animated splash, and read only in the Animated branches, so a Static splash
    // never touches it.
    private lateinit var animationProgressStream: Observable<Int>

    fun onCreate(splashType: SplashType, apiKey: String) {
        this.splashType = splashType
        this.apiKey = apiKey

        if (splashType is SplashType.Animated) {
            this.animationProgressStream = splashType.animationProgressStream
        }

        handleCinematicsLoading()
    }

    private fun handleCinematicsLoading() {
        // An empty result becomes "", which sends the flow to the download path. The match ignores
        // case, so a stored "ABC" with apiKey "abc" skips the download and calls checkToken(true).
        getCinematicsFilmVersionUseCase
                .getCinematicsFilmVersionOnce()
                .switchIfEmpty(Single.just(""))
                .subscribeBy(
                        onError = ::showError,
                        onSuccess = {
                            if (it.isNotEmpty() && it.equals(apiKey, true)) {
                                checkToken(true)
                            } else {
                                getCinematics()
                            }
                        }
                )
                .forDisposing()
    }

    // Completes at the first emitted 1. If the stream ends without a 1, firstOrError signals
    // NoSuchElementException, which reaches the caller's error handler.
    private fun animationProgressEndedSingle(): Single<Int> {
        return animationProgressStream
                .filter { it == 1 }
                .firstOrError()
    }

    fun getCinematics() {
        // Saves the response data as a JSON string, then passes the original response on once
        // saving completes; a failed save fails the whole chain.
        val singleSource = getCinematicsSingle()
                .flatMap { response ->
                    saveCinematicsFilmUseCase
                            .saveCinematicsFilm(response.data.toString())
                            .toSingle {
                                response
                            }
                }
                .applyScheduler(scheduler)

        // With an animated splash, wait for both the download and the end of the animation
        val singleOrderMatters = when (splashType) {
            SplashType.Static -> singleSource
            is SplashType.Animated -> {
                // The zip emits only after both sources succeed, and it fails if either one fails.
                // makeLoadingVisible(true) runs as soon as the animation ends, even while the
                // download is still pending.
                Singles.zip(
                        singleSource,
                        animationProgressEndedSingle().doOnSuccess { makeLoadingVisible(true) }
                ).map { it.first }
            }
        }

        // After a successful download and save, the token is checked with false, so the start
        // event reports that the film was not reused from storage.
        singleOrderMatters.subscribe(
                { checkToken(false) },
                { _getCinematicsError.value = SingleShotEvent(it) }
        ).forDisposing()
    }


    private fun checkToken(updateCinematicsAfterwards: Boolean) {
        val singleSource = when (splashType) {
            SplashType.Static -> getCheckTokenSingle().applyScheduler(scheduler)
            is SplashType.Animated -> {
                Singles.zip(
                        getCheckTokenSingle().applyScheduler(scheduler),
                        animationProgressEndedSingle().doOnSuccess { makeLoadingVisible(true) }
                ).map { it.first }

            }
        }
        // An InvalidAppSession error asks the view to log out; every other error is passed on as a
        // token error.
        singleSource.subscribe(
                { _startCinematicsMovie.value = SingleShotEvent(updateCinematicsAfterwards) },
                { e ->
                    if (e is CheckTokenUseCase.InvalidAppSession) {
                        _logout.value = SingleShotEvent(Unit)
                    } else {
                        _checkTokenError.value = SingleShotEvent(e)
                    }
                }
        ).forDisposing()

    }

    private fun getCheckTokenSingle(): Single<Boolean> = checkUserTokenValidityUseCase.checkUserTokenValidityOnce()

    private fun getCinematicsSingle(): Single<FXResponse<JsonObject>> {
        // The platform comes from the application-wide instance, so the download request depends
        // on the device and not on any view.
        val platform = DeviceModel(FXCoreApplication.getInstance()).platform
        return downloadFilmUseCase.downloadFilm(platform, apiKey)
    }

    // Chooses whether the download and token steps wait for an animation. Animated carries the
    // progress stream that decides when that wait ends.
    sealed class SplashType {
        object Static : SplashType()
        data class Animated(val animationProgressStream: Observable<Int>) : SplashType()
    }

}
