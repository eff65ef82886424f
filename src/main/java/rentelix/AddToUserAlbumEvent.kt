package rentelix

import com.vk.superapp.base.js.bridge.AnimationTrack

/**
 * The core JS-method delegate of a mini app: it answers the page's core calls through its bridge.
 */
interface AddToUserAlbumEvent {

    companion object {
        /** A delegate that answers through [bridge]. */
        fun create(bridge: AnimationTrack): AddToUserAlbumEvent = BridgeDelegate(bridge)

        private class BridgeDelegate(private val bridge: AnimationTrack) : AddToUserAlbumEvent
    }
}
