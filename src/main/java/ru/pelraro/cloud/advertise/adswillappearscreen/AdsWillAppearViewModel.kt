/*
 * Sends this screen's analytics events, tagging each with the screen's launch source and the fixed
 * value "will_ads".
 */
package ru.pelraro.cloud.advertise.adswillappearscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import ru.pelraro.cloud.analytics.Analytics4

class AdsWillAppearViewModel(private val savedStateHandle: SavedStateHandle): ViewModel() {

    /**
     * Read once at construction from the saved state, which holds the fragment arguments by
     * default; a missing key becomes "none".
     */
    private val source = savedStateHandle.get<String>("source") ?: "none"

    fun trackEvent(eventName: String, params: Map<String, String>? = null) {
        Analytics4.AnalyticsEvents.sendScreenEvent(eventName, source, paramValue = "will_ads", params = params)
    }
}
