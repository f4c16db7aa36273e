/*
 * Looks up the device's public IP address by fetching a JSON document over HTTP and reading its
 * query field, wrapped in an RxJava Single.
 */
package com.dalnenia.nunchee.jwplayer.provider

import io.reactivex.Single

import java.io.IOException

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class DefaultPublicIPProvider @Inject constructor() : PublicIPProvider {

    override fun getMyPublicIP(): Single<String> {
        return Single.create { emitter ->
            try {
                val ip = queryPublicIp()
                emitter.onSuccess(ip)
            } catch (e: IOException) {
                // An error is emitted only while a subscriber is still attached.
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
    }

    private fun queryPublicIp(): String {
        val url = "http://ip-api.com/json"
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        // execute blocks the calling thread, so the Single has to be subscribed on a background
        // scheduler.
        val response = client.newCall(request).execute()

        // A failed status or missing body leaves this empty, so the Single still succeeds, with an
        // empty string.
        var ip = ""
        if (response.isSuccessful) {
            val data = response.body()?.string()
            if (data != null) {
                ip = JSONObject(data).getString("query")
            }
        }

        return ip
    }
}
