/*
 * Common shape of an outgoing socket request: routing fields plus a typed payload.
 */
package com.dalnenia.nunchee.fx.core.remote.websocket.request

interface WSRequest<T> {
    val data: T
    val service: String
    val resource: String
    val event: String
    val version: String
}
