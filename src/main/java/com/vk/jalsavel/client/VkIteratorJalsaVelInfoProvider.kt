package com.vk.jalsavel.client

import android.content.ComponentName
import android.content.Context
import com.vk.jalsavel.JalsaVelInfo

/**
 * Hands out the silent sign-in provider apps of the device one at a time, so a caller can ask
 * them in turn and stop at the first one that has accounts.
 */
class VkIteratorJalsaVelInfoProvider(context: Context) {

    private val context: Context = context.applicationContext

    @Volatile
    private var appId: Int = 0

    /** The app id the provider apps are asked with (0 until set). */
    fun f(appId: Int) {
        this.appId = appId
    }

    /** One [Source] per provider app that is installed and enabled when this is called. */
    fun providersIterator(): Iterator<Source> =
        DefaultJalsaVelClient(context).providersFinder.findProviders(true)
            .map { Source(context, it, appId) }
            .iterator()

    /** One provider app, asked with [appId]. */
    class Source(context: Context, val component: ComponentName, appId: Int = 0) {

        private val client = object : DefaultJalsaVelClient(context) {
            override val providersFinder = JalsaVelClient.ProvidersFinder { listOf(component) }
        }.also { it.setAppId(appId) }

        /** Blocking; waits at most [timeoutMillis] for the app's accounts. */
        fun getJalsaVelInfos(timeoutMillis: Long): List<JalsaVelInfo> = client.getInfo(timeoutMillis)
    }
}
