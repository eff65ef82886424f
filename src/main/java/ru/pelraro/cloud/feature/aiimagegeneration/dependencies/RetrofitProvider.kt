/*
 * Gives the AI image generation module a Retrofit instance that shares the injected configuration
 * but uses longer network timeouts.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.network7.AiImageGenerationDependencies

internal class RetrofitProvider(
    private val retrofit: Retrofit,
    private val okHttpClient: OkHttpClient,
) : AiImageGenerationDependencies {

    /**
     * Builds a new client and a new Retrofit on every call, leaving the injected instances
     * unchanged. OkHttp's newBuilder shares the original connection pool and dispatcher.
     */
    override fun retrofit(): Retrofit {
        // Same client with every timeout raised to 120 seconds
        val newClient = okHttpClient.newBuilder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
        // Keeps the base URL and converters of the injected Retrofit and replaces only its client.
        return retrofit.newBuilder()
            .client(newClient)
            .build()
    }

    private companion object
}
