/*
 * Request to validate a pairing code: auth service, pair resource, validate event, version 1.0,
 * with the code as data.
 */
package com.dalnenia.nunchee.fx.core.remote.websocket.request

data class ValidatePairingCodeWSRequest(override val data: PairingCode) :
    WSRequest<ValidatePairingCodeWSRequest.PairingCode> {
    override val service: String = "auth"
    override val resource: String = "pair"
    override val event: String = "validate"
    override val version: String = "1.0"

    data class PairingCode(
        val pairCode: String
    )
}
