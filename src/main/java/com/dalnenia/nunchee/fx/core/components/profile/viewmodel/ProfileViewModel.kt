/*
 * Keeps the profile screen's list adapter and fills it once a configuration is set. A non-null
 * configuration set while the adapter is empty starts a load. Offline, the adapter is filled at
 * once from an empty map. Online, the profile request runs on the IO scheduler, and its result is
 * stored in UserProfile and handed to the adapter on the main thread. The request's subscription
 * is held in a CompositeDisposable, which is cleared along with the view model.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.NetworkCallback.NuncheeObserver
import com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration
import com.dalnenia.nunchee.fx.core.components.profile.view.adapter.ProfileListAdapter
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote.ApiInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the list adapter of the profile screen and fills it with the user's profile
 * (GET auth/users/profile/) once the component configuration is known.
 */
class ProfileViewModel : ViewModel() {

    val postListAdapter = ProfileListAdapter()

    private val disposables = CompositeDisposable()

    var configuration: ProfileConfiguration? = null
        set(value) {
            field = value
            // A load starts only when the value is non-null and the adapter is still empty, so
            // reassigning the configuration after data has arrived does not refetch.
            if (value != null && postListAdapter.items.isEmpty()) {
                loadProfile(value)
            }
        }

    private fun loadProfile(configuration: ProfileConfiguration) {
        if (!NetworkConnection(FXCoreApplication.getAppContext()).isNetworkOnline()) {
            // Offline the stored profile is shown
            postListAdapter.setData(HashMap(), configuration)
            return
        }

        ApiInstance().userEndpoints.getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NuncheeObserver<FXResponse<HashMap<Any, Any>>>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                @Suppress("UNCHECKED_CAST")
                override fun onNuncheeSuccess(response: FXResponse<HashMap<Any, Any>>) {
                    // A response with null data is treated as an empty profile.
                    val data = response.data ?: HashMap()
                    // Unchecked cast: nothing verifies that the keys are strings.
                    UserProfile.setProfile(data as HashMap<String, Any>)
                    postListAdapter.setData(data, configuration)
                }

                // Error responses leave the adapter as it is.
                override fun onNuncheeError(error: FXError) = Unit

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The stored profile is shown when the request fails
                    if (postListAdapter.items.isEmpty()) {
                        postListAdapter.setData(HashMap(), configuration)
                    }
                }

                override fun onComplete() = Unit
            })
    }

    override fun onCleared() {
        disposables.clear()
    }
}
