package delegate

import com.vk.superapp.base.js.bridge.JsBridge

/**
 * A mini app's JS-method delegate: it answers the page's calls through its bridge.
 */
interface JsBridgeDelegate {

    companion object {
        /** A delegate that answers through [bridge]. */
        fun create(bridge: JsBridge): JsBridgeDelegate = BridgeDelegate(bridge)

        private class BridgeDelegate(private val bridge: JsBridge) : JsBridgeDelegate
    }
}
