/*
 * Sends a payload string with its id to the host's view, tagged with the host's own id.
 */
package com.vk.superapp.browser.internal.bridges.js

import bridgehost.BridgeHost

private class SendPayloadAction(
    private val host: BridgeHost,
    private val id: Long,
    private val payload: String
) : () -> Unit {
    override fun invoke() {
        host.view.sendPayload(host.hostId, id, payload)
    }
}
