// Stand-in for the VK API SDK's OkHttp provider (com.vk.api.sdk): the HTTP client the API calls go through, and the
// configurators queued to change it (an implementation applies them to the client it hands out next).
package com.vk.api.sdk

import okhttp3.OkHttpClient

abstract class OkHttpProvider {

    abstract fun getOkHttpClient(): OkHttpClient

    abstract fun enqueueConfigurator(f: Configurator)

    /** Turns a builder of the current client into the builder of the next one. */
    interface Configurator {
        fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder
    }
}
