package com.vk.push.common.analytics

/**
 * An analytics event of the push client: its name and the parameters sent with it.
 */
abstract class BaseAnalyticsEvent(val eventName: String) {

    abstract fun getParams(): Map<String, String>
}
