package analytics

import com.vk.superapp.navigation.api.di.VkAnalyticsFactory

/**
 * The mini-app analytics factory the analytics component builds.
 */
class VkAnalyticsFactoryImpl : VkAnalyticsFactory
