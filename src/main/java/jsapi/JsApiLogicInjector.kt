package jsapi

import com.vk.superapp.base.js.bridge.JsBridge

/**
 * The dating SDK's JS-method logic of a mini app: it answers the page's calls through its bridge.
 */
interface JsApiLogicInjector {

    companion object {
        /** Logic that answers through [bridge]. */
        fun create(bridge: JsBridge): JsApiLogicInjector = BridgeLogicInjector(bridge)

        private class BridgeLogicInjector(private val bridge: JsBridge) : JsApiLogicInjector
    }
}
