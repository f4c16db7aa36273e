/*
 * Socket states emitted by lifecycle: open, then closed.
 */
package com.dalnenia.nunchee.fx.core.remote.websocket.client

sealed class WSClientLifecycle {
    object Opened : WSClientLifecycle()
    object Closed : WSClientLifecycle()
}
