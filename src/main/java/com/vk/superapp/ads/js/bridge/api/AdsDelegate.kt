package com.vk.superapp.ads.js.bridge.api

import com.vk.superapp.base.js.bridge.JsBridge

/**
 * The ad part of a mini app's JS bridge: the delegate that answers the page's ad methods through
 * its bridge.
 */
interface AdsDelegate {

    companion object {
        /** A delegate that answers through [bridge]. */
        fun create(bridge: JsBridge): AdsDelegate = BridgeAdsDelegate(bridge)

        private class BridgeAdsDelegate(private val bridge: JsBridge) : AdsDelegate
    }
}
