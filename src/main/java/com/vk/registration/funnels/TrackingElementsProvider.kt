package com.vk.registration.funnels

/**
 * A screen that lists its tracked inputs, each with a reader of the input's current value.
 */
interface TrackingElementsProvider {
    fun getTrackingElements(): List<Pair<TrackingElement.Registration, () -> String?>>
}
