/*
 * Holds the core tracer settings, which are collected in a mutable TracerConfigBuilder and copied
 * into an immutable TracerConfig by build(). Unset builder values get defaults: a 30-second
 * timeout, -1 retries, debug upload off, and an endpoint chosen by the isRfEndpoint flag. The
 * endpoint and key are read through their providers on every call. If a provider fails, the code
 * falls back to the default endpoint or a null key. The config is reported under the CORE feature,
 * and getConfig() looks it up there or builds an all-default one.
 */
package ru.ok.tracer

import java.util.concurrent.Executor
import javax.inject.Provider

// This class is immutable
class TracerConfig private constructor(builder: TracerConfigBuilder) : TracerFeatureProvider {

    class TracerConfigBuilder {
        var endpointProvider: Provider<String>? = null
        var isRfEndpoint: Boolean = false
        var keyProvider: Provider<String>? = null
        var appKey: String? = null
        var debugUpload: Boolean? = null
        var timeoutSeconds: Int? = null
        val headers = mutableMapOf<String, String>()
        var maxRetries: Int? = null
        var callbackExecutor: Executor? = null
        var networkExecutor: Executor? = null

        fun setDebugUpload(debugUpload: Boolean): TracerConfigBuilder {
            this.debugUpload = debugUpload
            return this
        }

        fun build(): TracerConfig {
            return TracerConfig(this)
        }
    }

    private val endpointProvider: Provider<String>? = builder.endpointProvider
    private val rfEndpoint = builder.isRfEndpoint
    private val keyProvider: Provider<String>? = builder.keyProvider
    val appKey: String? = builder.appKey
    private val debugUploadEnabled: Boolean = builder.debugUpload ?: false

    val timeoutSeconds = builder.timeoutSeconds ?: 30
    /**
     * toMap copies the headers, so changing the builder's map after build() leaves this config
     * unchanged.
     */
    val headers = builder.headers.toMap()
    val maxRetries = builder.maxRetries ?: -1
    val callbackExecutor: Executor? = builder.callbackExecutor
    val networkExecutor: Executor? = builder.networkExecutor

    override val feature: TracerFeature
        get() = TracerCore.core

    /**
     * If endpointProvider throws or returns null, the exception, including requireNotNull's, is
     * caught and the default endpoint is returned.
     */
    fun getEndpoint(): String {
        return if (endpointProvider != null) {
            try {
                requireNotNull(endpointProvider.get())
            } catch (e: Exception) {
                defaultEndpoint()
            }
        } else {
            defaultEndpoint()
        }
    }

    private fun defaultEndpoint(): String {
        return if (rfEndpoint) "https://sdk-api-rf.apptracer.ru" else "https://sdk-api.apptracer.ru"
    }

    fun isDebugUploadEnabled(): Boolean {
        return debugUploadEnabled
    }

    fun getKey() = try {
        keyProvider?.get()
    } catch (e: Exception) {
        null
    }

    companion object {

        /**
         * Returns a fresh all-default config whenever no TracerConfig is registered for CORE or
         * the registered entry has another type.
         */
        fun getConfig() = (Tracer.getConfigs()[TracerCore.core] as? TracerConfig) ?: TracerConfigBuilder().build()
    }
}
