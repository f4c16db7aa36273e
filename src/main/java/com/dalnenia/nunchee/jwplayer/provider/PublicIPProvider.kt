/*
 * Declares a single-value Rx source for the device's public IP address.
 */
package com.dalnenia.nunchee.jwplayer.provider

import io.reactivex.Single

interface PublicIPProvider {
    fun getMyPublicIP(): Single<String>
}
