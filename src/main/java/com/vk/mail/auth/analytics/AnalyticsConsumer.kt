package com.vk.mail.auth.analytics

/** Receives the mail auth SDK's analytics events (event name and its parameters). */
interface AnalyticsConsumer {

    fun track(name: String, params: Map<String, String>)

    companion object {
        // Drops every event.
        val STUB: AnalyticsConsumer = object : AnalyticsConsumer {
            override fun track(name: String, params: Map<String, String>) = Unit
        }
    }
}
