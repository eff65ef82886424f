/*
 * Declares how an ad is shown for a mini app from a web ad config and then released, with a STUB
 * whose calls do nothing.
 */
package com.vk.superapp.ads.js.bridge.api

import android.content.Context
import com.vk.external.miniapp.net.app.WebAdConfig

interface AdApi {

    fun showAd(
        context: Context,
        appId: Long?,
        webAdConfig: WebAdConfig
    )

    fun destroy()

    interface AdListener

    companion object {

        /**
         * Each read builds a new no-op instance, so two reads never return the same object.
         */
        val STUB: AdApi
            get() = NoOpAdApi()

        private class NoOpAdApi : AdApi {

            override fun showAd(
                context: Context,
                appId: Long?,
                webAdConfig: WebAdConfig
            ) = Unit

            override fun destroy() = Unit
        }
    }
}
