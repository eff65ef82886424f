package com.vk.maps

import android.content.Context
import android.content.res.AssetManager
import java.io.File

/**
 * SDK initialization entry point
 */
object MapsSdk {
    /**
     * Initializes Android maps SDK. Does nothing if it is already initialized.
     *
     * @param baseUrl base url of the maps service
     * @param apiKey API key to authenticate requests
     * @param context used to obtain the AssetManager
     * @param cacheDir directory for the disk cache; the disk cache is not configured when null
     * @param maxCacheSizeBytes maximum allowed cache size in bytes
     * @param cacheFileTTL maximum data expiration timeout in seconds
     * @param timeoutParams Settings of network timeouts
     */
    fun initialize(
        baseUrl: String,
        apiKey: String,
        context: Context,
        cacheDir: File? = null,
        maxCacheSizeBytes: Long = 0,
        cacheFileTTL: Int = 0,
        timeoutParams: NetworkTimeoutParams = NetworkTimeoutParams(),
    ) {
        // Later calls return early, so their arguments, including a different key or URL, have no
        // effect.
        if (isInitialized) return
        val assetManager = context.assets
        nativeSetAssetManager(assetManager)
        nativeSetNetworkConfig(apiKey, baseUrl, timeoutParams)
        // maxCacheSizeBytes and cacheFileTTL are only passed on when cacheDir is given.
        cacheDir?.let {
            nativeSetDiskCacheConfig(it.absolutePath, maxCacheSizeBytes, cacheFileTTL)
        }
        // Set only after all native config calls succeed; if one throws, a later call retries the
        // whole setup.
        isInitialized = true
    }

    @JvmStatic
    private external fun nativeSetNetworkConfig(apiKey: String, baseUrl: String, networkTimeoutParams: NetworkTimeoutParams)
    @JvmStatic
    private external fun nativeSetAssetManager(assetManager: AssetManager)
    @JvmStatic
    private external fun nativeSetDiskCacheConfig(cachePath: String, maxCacheSizeBytes: Long, fileTTLSeconds: Int)

    var isInitialized = false
        private set

    /**
     * Runs on first access to the object, so the library is loaded before initialize reaches any
     * external function.
     */
    init {
        System.loadLibrary("maps_native_sdk")
    }
}
