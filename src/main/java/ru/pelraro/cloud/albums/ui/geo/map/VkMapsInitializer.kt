package ru.pelraro.cloud.albums.ui.geo.map

import android.content.Context
import com.vk.maps.MapLogger
import com.vk.maps.MapsSdk
import com.vk.maps.corendk.logging.LogLevel
import logging.NoOpLogReceiver
import team.vk.cloud.initializer.ui.UiComponentInitializer

/**
 * VK Maps SDK initializer.
 *
 * Initializes the MapsSdk with the service URL and API key and sets up logging.
 */
class VkMapsInitializer(applicationContext: Context) :
    UiComponentInitializer<Unit> {

    /**
     * Settings passed to MapsSdk.initialize.
     */
    companion object {
        // VK Maps SDK configuration
        private const val SERVICE_URL = "https://maps.vk.com"
        private const val API_KEY = "YOUR_VK_MAPS_API_KEY"
    }

    private val context = applicationContext
    /**
     * Plain flag with no locking, so it guards repeat calls on one thread only.
     */
    private var initialized = false

    override fun getName(): String = "vk_maps"

    /**
     * Delegates to initialize, so calling both is harmless.
     */
    override fun create() {
        initialize()
    }

    /**
     * Initialize VK Maps SDK once.
     */
    fun initialize() {
        // A second call is a no-op, so the SDK is set up at most once per instance.
        if (initialized) return

        // Initialize MapsSdk with service URL and API key
        MapsSdk.initialize(
            baseUrl = SERVICE_URL,
            apiKey = API_KEY,
            context = context
        )

        // Configure logging
        MapLogger.setLogReceiver(NoOpLogReceiver)
        // Trace level logs everything, but the no-op receiver discards it.
        MapLogger.setLogLevel(LogLevel.Trace)

        initialized = true
    }
}
