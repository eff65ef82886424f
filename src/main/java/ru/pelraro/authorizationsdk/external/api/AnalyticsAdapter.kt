package ru.pelraro.authorizationsdk.external.api

import authanalytics.AnalyticsTracker
import social.auth.events.EventSender

/** Sends the social sign-in SDK's events through the auth SDK's tracker. */
internal class AnalyticsAdapter(
    private val analyticsTracker: AnalyticsTracker,
) : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {
        analyticsTracker.track(eventName, params.orEmpty())
    }
}
