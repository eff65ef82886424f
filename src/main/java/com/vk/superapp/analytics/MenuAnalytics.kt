package com.vk.superapp.analytics

/**
 * Analytics of the mini app action menu; SakAnalyticsComponent creates one per component. No
 * caller reports through it yet.
 */
class MenuAnalytics
