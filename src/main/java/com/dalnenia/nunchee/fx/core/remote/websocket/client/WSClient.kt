package com.dalnenia.nunchee.fx.core.remote.websocket.client

import io.reactivex.Observable

/**
 * Call listen, then wait for Opened before send; streams are replaced after every close or
 * failure.
 */
interface WSClient {

    /**
     * instance used to subscribe to socket lifecycle updates
     */
    fun lifecycle(): Observable<WSClientLifecycle>

    /**
     * main method to open the socket connection and be a listener for any
     * messages that are arriving from the socket
     */
    fun listen(): Observable<String>

    /**
     * sending a message to the socket (server)
     */
    fun send(text: String)

    /**
     * checks if socket is active
     */
    fun isActive(): Boolean

    /**
     * closing the socket
     */
    fun close()
}
