/*
 * Wraps an OkHttp web socket as RxJava streams: listen builds a client, opens a socket to the
 * configured URL and returns the message stream, while lifecycle reports Opened and Closed. The
 * inner listener sets an active flag on open, forwards text frames, and on close or failure
 * completes both subjects and calls clear, which swaps in fresh ones. send throws until the socket
 * has opened, and callers must subscribe again after each listen.
 */
package com.dalnenia.nunchee.fx.core.remote.websocket.client

import com.google.gson.JsonSyntaxException
import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject

class OkHttpWSClient @Inject constructor(private val appConfiguration: AppConfiguration) : WSClient {

    private var webSocket: WebSocket? = null
    private var okHttpWSListener: OkHttpWSListener? = null
    /**
     * Reassigned by clear, so observables handed out earlier stay bound to the completed subject.
     */
    private var messageSubject = PublishSubject.create<String>()
    /**
     * A BehaviorSubject replays the latest state, so a late subscriber still sees Opened.
     */
    private var lifecycleSubject = BehaviorSubject.create<WSClientLifecycle>()

    override fun lifecycle(): Observable<WSClientLifecycle> {
        return lifecycleSubject.hide()
    }

    /**
     * The URL is baseWSUrl directly followed by the lower-cased environment name, with no
     * separator added.
     */
    private fun createRequest(): Request {
        return Request.Builder()
            .url("${appConfiguration.httpConfiguration.baseWSUrl}${appConfiguration.httpConfiguration.environment.name.toLowerCase()}").build()
    }

    override fun listen(): Observable<String> {
        val client = okhttp3.OkHttpClient
            .Builder()
            .apply { // To deactivate HTTPLoggingInterceptor in Release Build
                if (appConfiguration.debug) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    addInterceptor(httpLoggingInterceptor)
                }
            }
            .build()
        this.okHttpWSListener = OkHttpWSListener()
        webSocket = client.newWebSocket(createRequest(), okHttpWSListener!!)
        // Shutdown still runs the already queued connect but rejects new work on this client's
        // executor; each listen builds a fresh client.
        client.dispatcher().executorService().shutdown()
        return messageSubject.hide()
    }

    override fun send(text: String) {
        // active only becomes true in onOpen, so sending between listen and the open callback also
        // throws.
        if (okHttpWSListener == null || okHttpWSListener != null && !okHttpWSListener!!.active) {
            throw IllegalStateException("you should call listen before sending messages")
        } else {
            webSocket?.send(text)
        }
    }

    override fun isActive(): Boolean {
        return okHttpWSListener?.active ?: false
    }

    override fun close() {
        // Code 1000 is a normal closure; the listener's onClosed then does the cleanup.
        webSocket?.close(1000, null)
    }

    private fun clear() {
        webSocket = null
        okHttpWSListener = null
        lifecycleSubject.onComplete()
        messageSubject.onComplete()
        lifecycleSubject = BehaviorSubject.create()
        messageSubject = PublishSubject.create()
    }

    private inner class OkHttpWSListener : WebSocketListener() {

        var active: Boolean = false

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            active = true
            lifecycleSubject.onNext(WSClientLifecycle.Opened)
            println("onOpen socket")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                val jsonObject = JSONObject(text)
                // Messages whose data field is a Boolean are dropped; text that is not JSON is
                // only logged.
                if (jsonObject.has("data") && jsonObject.get("data") is Boolean) {
                    println("data : boolean received on message")
                } else {
                    messageSubject.onNext(text)
                }
            } catch (ex: JsonSyntaxException) {
                ex.printStackTrace()
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            active = false
            // Answers the peer's close frame so the handshake can finish and onClosed runs.
            webSocket.close(1000, "the other peer closed connection")
            println("onClosing socket")

        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            active = false
            messageSubject.onComplete()
            lifecycleSubject.onNext(WSClientLifecycle.Closed)
            lifecycleSubject.onComplete()
            clear()
            println("onClosed socket")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            //Let the host know if error occurs
            messageSubject.onError(t)
            messageSubject.onComplete()
            lifecycleSubject.onComplete()
            clear()
            println("onFailure socket")
            t.printStackTrace()

        }
    }
}
