/*
 * Fills the callback slot that the me-request builder requires and ignores it; results are read
 * from the executed response.
 */
package com.dalnenia.nunchee.fx.core.remote.api.facebook

import com.facebook.GraphRequest
import com.facebook.GraphResponse

import org.json.JSONObject

internal object MeRequestCallback : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        // no-op
    }

}
