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

    /** One [Source] per provider app that is installed and enabled when this is called. */
    fun providersIterator(): Iterator<Source> =
        DefaultJalsaVelClient(context).providersFinder.findProviders(true)
            .map { Source(context, it) }
            .iterator()

    /** One provider app. */
    class Source(context: Context, val component: ComponentName) {

        private val client = object : DefaultJalsaVelClient(context) {
            override val providersFinder = JalsaVelClient.ProvidersFinder { listOf(component) }
        }

        /** Blocking; waits at most [timeoutMillis] for the app's accounts. */
        fun getJalsaVelInfos(timeoutMillis: Long): List<JalsaVelInfo> = client.getInfo(timeoutMillis)
    }
}
