package bridge

import com.vk.superapp.base.js.bridge.AnimationTrack

/**
 * The sign-in part of a mini app's JS bridge: it answers the page's auth calls through its bridge.
 */
interface AuthHandler {

    /** What the host screen does for the page's auth calls. */
    interface Callbacks

    companion object {
        /** A handler that answers through [bridge]. */
        fun create(bridge: AnimationTrack): AuthHandler = BridgeAuthHandler(bridge)

        private class BridgeAuthHandler(private val bridge: AnimationTrack) : AuthHandler
    }
}
