// Stand-in for the VK API SDK's OkHttp provider (com.vk.api.sdk): the HTTP client the API calls go through, and the
// configurators queued to change it (an implementation applies them to the client it hands out next).
package com.vk.api.sdk

import okhttp3.OkHttpClient

abstract class OkHttpProvider {

    abstract fun getOkHttpClient(): OkHttpClient

    abstract fun enqueueConfigurator(f: Configurator)

    /** A plain client; the queued configurators are applied, in order, when the next client is asked for. */
    class Default : OkHttpProvider() {

        private val pending = java.util.concurrent.ConcurrentLinkedQueue<Configurator>()

        @Volatile
        private var client: OkHttpClient = OkHttpClient()

        @Synchronized
        override fun getOkHttpClient(): OkHttpClient {
            if (pending.isNotEmpty()) {
                var builder = client.newBuilder()
                while (true) {
                    val configurator = pending.poll() ?: break
                    builder = configurator.configure(builder)
                }
                client = builder.build()
            }
            return client
        }

        override fun enqueueConfigurator(f: Configurator) {
            pending.add(f)
        }
    }

    /** Turns a builder of the current client into the builder of the next one. */
    interface Configurator {
        fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder
    }
}
