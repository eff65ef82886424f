/*
 * Declares how a bridge object is built from a presenter, an AnimationTrack named bridge, optional
 * analytics and callback, and a LocalTokenDelegate. The companion also holds one shared fallback
 * implementation that only wraps the given track through AddToUserAlbumEvent.create.
 */
package com.vk.superapp.core.js.bridge.api.di

import rentelix.AddToUserAlbumEvent
import api.result.LocalTokenDelegate
import com.vk.superapp.base.js.bridge.AnimationTrack
import com.vk.superapp.base.js.bridge.BridgeMessage
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.base.js.bridge.JsFullscreenController

interface BridgeFactory {
    fun createBridge(
        presenter: JsBridgePresenter?,
        bridge: AnimationTrack,
        analytics: BridgeMessage?,
        callback: JsFullscreenController?,
        localTokenDelegate: LocalTokenDelegate
    ): AddToUserAlbumEvent

    companion object {
        /**
         * Created once with the companion, so getSTUB returns this same instance on every call.
         */
        private val STUB = object : BridgeFactory {
            override fun createBridge(
                presenter: JsBridgePresenter?,
                bridge: AnimationTrack,
                analytics: BridgeMessage?,
                callback: JsFullscreenController?,
                localTokenDelegate: LocalTokenDelegate
            ): AddToUserAlbumEvent {
                // Only bridge is used; presenter, analytics, callback and localTokenDelegate are
                // ignored.
                return AddToUserAlbumEvent.create(bridge)
            }
        }

        fun getSTUB(): BridgeFactory = STUB
    }
}
