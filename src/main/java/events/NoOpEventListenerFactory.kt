package events

import okhttp3.Call
import okhttp3.EventListener

/**
 * Hands every call OkHttp's listener that records nothing.
 */
class NoOpEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener = EventListener.NONE
}
