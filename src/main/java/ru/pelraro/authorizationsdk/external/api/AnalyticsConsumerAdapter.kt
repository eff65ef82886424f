package ru.pelraro.authorizationsdk.external.api

import com.vk.mail.auth.analytics.AnalyticsConsumer

/** Passes the mail sign-in flow's analytics events on to the consumer the app gave the SDK. */
internal class AnalyticsConsumerAdapter(
    private val coreAnalyticsConsumer: authanalytics.AnalyticsConsumer,
) : AnalyticsConsumer {

    override fun track(name: String, params: Map<String, String>) {
        coreAnalyticsConsumer.track(name, params)
    }
}
