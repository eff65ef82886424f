/*
 * A singleton engine capability with Unit configuration; toString returns its name.
 */
package app.websocket

import io.ktor.client.engine.HttpClientEngineCapability

object WebSocketCapability : HttpClientEngineCapability<Unit> {

    override fun toString(): String = "WebSocketCapability"
}
