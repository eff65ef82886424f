/*
 * Declares how an ads delegate is built for a JS bridge, given an optional presenter and a context
 * supplier.
 */
package com.vk.superapp.ads.js.bridge.api.di

import android.content.Context
import com.vk.superapp.ads.js.bridge.api.AdsDelegate
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgePresenter

internal interface PresenterFactory {

    fun createDelegate(
        presenter: JsBridgePresenter?,
        bridge: JsBridge,
        contextProvider: () -> Context?
    ): AdsDelegate

    companion object {
        val STUB = object : PresenterFactory {
            override fun createDelegate(
                presenter: JsBridgePresenter?,
                bridge: JsBridge,
                contextProvider: () -> Context?
            ): AdsDelegate {
                // The stub passes on only the bridge. The presenter, which may be null, and the
                // context provider are both ignored here.
                return AdsDelegate.create(bridge)
            }
        }
    }
}
