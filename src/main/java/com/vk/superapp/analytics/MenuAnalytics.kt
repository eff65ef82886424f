package com.vk.superapp.analytics

/**
 * Analytics of the credentials saving step; SakAnalyticsComponent creates one per component. Like
 * the component's other analytics it reports nowhere.
 */
class MenuAnalytics {

    fun trackStart() = Unit

    fun trackSuccess() = Unit

    fun trackFailure() = Unit
}
