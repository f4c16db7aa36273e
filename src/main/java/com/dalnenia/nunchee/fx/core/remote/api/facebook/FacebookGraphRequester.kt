/*
 * Runs a Facebook Graph me-request lazily inside a Single, reading the token from the supplied
 * function at each subscription.
 */
package com.dalnenia.nunchee.fx.core.remote.api.facebook

import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest

import io.reactivex.Single

import org.json.JSONObject

class FacebookGraphRequester(
    private val accessTokenFn: () -> AccessToken
) : FacebookGraph {

    override fun newMe(fields: Array<String>): Single<JSONObject> {
        // Nothing runs until subscription, and executeAndWait then blocks the subscribing thread.
        return Single.fromCallable {
            val request = GraphRequest.newMeRequest(
                accessTokenFn.invoke(),
                MeRequestCallback
            )
            val bundle = Bundle()
            // For example, arrayOf("id", "email") becomes "id,email".
            bundle.putString("fields", fields.joinToString(","))
            request.parameters = bundle
            // Under RxJava 2, a null jsonObject ends the Single with an error.
            return@fromCallable request.executeAndWait().jsonObject
        }
    }

}
