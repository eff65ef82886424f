package com.vk.superapp.navigation.api.di

import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey

/**
 * Scoped component that hands out the factory of the mini-app analytics.
 */
interface VkAnalyticsComponent : DiScopedComponent<ComponentKey> {

    val analyticsFactory: VkAnalyticsFactory
}
