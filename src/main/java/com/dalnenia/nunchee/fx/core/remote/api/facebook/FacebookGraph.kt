/*
 * Abstracts fetching chosen fields of the current Facebook user as a Single JSONObject.
 */
package com.dalnenia.nunchee.fx.core.remote.api.facebook

import io.reactivex.Single

import org.json.JSONObject

interface FacebookGraph {

    fun newMe(fields: Array<String>): Single<JSONObject>

}
