/*
 * Declares a delegate that builds a handler for a bridge. Its STUB ignores the bridge and returns
 * AddToUserAlbumEvent on every call.
 */
package com.vk.superapp.libverify.js.bridge.api.di

import handler.AddToUserAlbumEffect
import handler.AddToUserAlbumEvent
import com.vk.superapp.base.js.bridge.AnimationTrack

interface LibverifyDelegate {

    fun createHandler(bridge: AnimationTrack): AddToUserAlbumEffect

    companion object {
        val STUB = object : LibverifyDelegate {
            override fun createHandler(bridge: AnimationTrack): AddToUserAlbumEffect {
                return AddToUserAlbumEvent
            }
        }
    }
}
