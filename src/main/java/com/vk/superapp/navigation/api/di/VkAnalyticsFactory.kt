package com.vk.superapp.navigation.api.di

/**
 * Factory of the mini-app analytics that [VkAnalyticsComponent] hands out.
 */
interface VkAnalyticsFactory
