/*
 * Looks up the public IP address when the view is created and publishes it through LiveData. The
 * Rx lookup runs on threads chosen by the injected RxScheduler, and RxViewModel takes the
 * subscription for disposal.
 */
package com.dalnenia.nunchee.jwplayer.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.viewmodel.RxViewModel
import com.dalnenia.nunchee.jwplayer.provider.PublicIPProvider

import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class YouboraJWPlayerViewModel @Inject constructor(private val publicIPProvider: PublicIPProvider,
                                                   private val scheduler: RxScheduler) : RxViewModel() {

    private val _publicIP = MutableLiveData<String>()
    val publicIP: LiveData<String>
        get() = _publicIP

    /**
     * Each call starts a new lookup and a new subscription.
     */
    fun onViewCreated() {
        val single = publicIPProvider.getMyPublicIP()
            .applyScheduler(scheduler)

        // On failure an empty string is published, the same value the default provider returns for
        // a bad response, so observers cannot tell the two apart.
        val subscription = single.subscribeBy(
                onError = {
                    _publicIP.value = ""
                },
                onSuccess = {
                    _publicIP.value = it
                })

        forDisposing(subscription)
    }
}
