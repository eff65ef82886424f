package web.bridge

import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * JS bridge that only accepts messages whose origin host is in the allowed hosts.
 * Messages from other origins are dropped and reported via [onOriginDenied];
 * they never reach [onMessage].
 */
abstract class AuthorizedJsBridge(allowedHosts: Set<String>) {
    private val allowedHosts: Set<String> = allowedHosts.mapTo(mutableSetOf()) { it.lowercase() }

    private val eventFlow = MutableSharedFlow<BridgeEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    
    val events: SharedFlow<BridgeEvent> = eventFlow
    
    protected fun emit(event: BridgeEvent) {
        eventFlow.tryEmit(event)
    }

    /** Name of the JS bridge, used in the denial log message. */
    abstract val bridgeName: String

    @JavascriptInterface
    fun postMessageReceived(message: String, origin: String) {
        val host = runCatching { Uri.parse(origin).host?.lowercase() }.getOrNull()
        if (host == null || host !in allowedHosts) {
            onOriginDenied(origin)
            return
        }
        onMessage(message)
    }

    /** Called for every message from an allowed origin. */
    protected abstract fun onMessage(message: String)

    /**
     * Called for every message from an origin that is not allowed.
     * Logs a warning by default.
     */
    protected open fun onOriginDenied(origin: String) {
        Log.w(TAG, "JS bridge '$bridgeName' message denied for origin '$origin'")
    }

    private companion object {
        const val TAG = "AuthorizedWebViewJsBridge"
    }
}
