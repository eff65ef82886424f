/*
 * Holds the app's OkHttp clients and hands them out two ways. The createClient factory wraps three
 * prebuilt clients in a private holder. The static getClient and getMediaClient fetch that holder
 * through an early entry point on the application context. Code without injection can call them,
 * but only once the holder is bound.
 */
package ru.pelraro.cloud.net.base

import android.content.Context
import app.hilt.entry.EarlyEntryPoints
import okhttp3.OkHttpClient

interface CloudHttpClient {
    fun getOkClient(): OkHttpClient
    fun getMediaOkClient(): OkHttpClient

    /**
     * Named companion, so Java reaches its non-static members as
     * CloudHttpClient.CloudHttpClientFactory.
     */
    companion object CloudHttpClientFactory {
        private class CloudHttpClientImpl(
            private val okClient: OkHttpClient,
            private val mediaOkClient: OkHttpClient,
            private val retrofitOkClient: OkHttpClient
        ) : CloudHttpClient {
            override fun getOkClient(): OkHttpClient = okClient
            override fun getMediaOkClient(): OkHttpClient = mediaOkClient
        }

        fun createClient(
            okClient: OkHttpClient,
            mediaOkClient: OkHttpClient,
            retrofitOkClient: OkHttpClient
        ): CloudHttpClient {
            return CloudHttpClientImpl(okClient, mediaOkClient, retrofitOkClient)
        }

        fun getMediaClient(context: Context): OkHttpClient {
            // Goes through applicationContext, so any Context passed in resolves the same app-wide
            // holder.
            return EarlyEntryPoints.get(context.applicationContext, CloudHttpClientEntryPoint::class.java).cloudHttpClient.getMediaOkClient()
        }

        /**
         * JvmStatic lets Java call getClient as a static method on CloudHttpClient; getMediaClient
         * lacks it.
         */
        @JvmStatic
        fun getClient(context: Context): OkHttpClient {
            return EarlyEntryPoints.get(context.applicationContext, CloudHttpClientEntryPoint::class.java).cloudHttpClient.getOkClient()
        }
    }
}
