package com.vk.superapp.bridges

import app.features.FeatureFlags
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.core.SuperappConfig

/**
 * Short access to the bridges that SuperappKit registers in [SuperappBridges] at init
 * (SuperappKitCommon.registerBridges). Every accessor reads the registered bridge, so it must not
 * be called before SuperappKit is initialised.
 */
object SuperAppBridge {

    /** Throws when SuperappKit has not been initialised yet. */
    fun checkInitialized() {
        check(SuperappKitCommon.isInitialized()) { "SuperappKit is not initialized" }
    }

    fun ensureInitialized() = checkInitialized()

    /** The config SuperappKit was initialised with (SuperappKitCommon.config). */
    fun getConfig() = SuperappKitCommon.config

    // API clients
    fun getSuperappApi(): SuperappApiProvider = SuperappBridges.superappApi

    fun getApi(): SuperappApiProvider = SuperappBridges.superappApi

    fun api(): SuperappApiProvider = SuperappBridges.superappApi

    fun superappApi(): SuperappApiProvider = SuperappBridges.superappApi

    fun getApiProvider(): SuperappApiProvider = SuperappBridges.superappApi

    // Authorisation
    fun getSuperappAuth(): ConnectAuthBridge = SuperappBridges.superappAuth

    fun getAuthBridge(): ConnectAuthBridge = SuperappBridges.superappAuth

    fun auth(): ConnectAuthBridge = SuperappBridges.superappAuth

    // Analytics
    fun getSuperappAnalytics(): SuperappAnalyticsBridge = SuperappBridges.superappAnalytics

    // Links
    fun getLinksBridge(): WebAppBridge = SuperappBridges.superappLinksBridge

    fun linksBridge(): WebAppBridge = SuperappBridges.superappLinksBridge

    fun getLocationBridge(): LocationBridge = SuperappBridges.superappHostBridge

    fun getAdBridge(): AdBridge = SuperappBridges.superappAdBridge

    /** The image bridge (SuperappBridges.superappImage) that creates image controllers. */
    fun imageLoader(): SharingBridge = SuperappBridges.superappImage

    /** The names of the features the host app has on (app.features.FeatureFlags). */
    fun getFeatures(): List<String>? = FeatureFlags.getFeatures()
}

// Top-level forms used by the sign-in flow.
fun superappApi(): SuperappApiProvider = SuperappBridges.superappApi

fun superappAuth(): ConnectAuthBridge = SuperappBridges.superappAuth

fun superappAnalytics(): SuperappAnalyticsBridge = SuperappBridges.superappAnalytics

fun getSuperappAnalytics(): SuperappAnalyticsBridge = SuperappBridges.superappAnalytics

/** The settings SuperappKit was initialised with (SuperappKitCommon.config). */
fun getSuperappSettings(): SuperappConfig = SuperappKitCommon.config
