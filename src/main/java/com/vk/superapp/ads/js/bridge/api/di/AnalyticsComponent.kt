/*
 * Defines a factory contract for analytics listeners along with a stub implementation. The stub's
 * factory never invokes the provider it receives and always returns AnalyticsListener.STUB.
 */
package com.vk.superapp.ads.js.bridge.api.di

import com.vk.superapp.ads.js.bridge.api.AnalyticsListener
import com.vk.superapp.navigation.api.VkBridgeAnalytics

internal interface AnalyticsComponent {

    /**
     * The analytics object arrives as a function, so an implementation can defer fetching it.
     */
    fun createAnalytics(
        bridgeAnalyticsProvider: () -> VkBridgeAnalytics
    ): AnalyticsListener

    companion object {
        // A new stub instance is created on every access
        val STUB: AnalyticsComponent
            get() = object : AnalyticsComponent {

                override fun createAnalytics(
                    bridgeAnalyticsProvider: () -> VkBridgeAnalytics
                ): AnalyticsListener {
                    return AnalyticsListener.STUB
                }
            }
    }
}
