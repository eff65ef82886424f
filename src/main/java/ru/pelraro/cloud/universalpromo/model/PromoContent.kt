package ru.pelraro.cloud.universalpromo.model

import kotlinx.serialization.Serializable

/**
 * Content part of a promo config. A config without a "content" (or "timer") key gets a zero-hour
 * timer.
 */
@Serializable
data class PromoContent(
    val timer: Timer = Timer(),
) {
    /** How long the promo runs once shown, in hours. */
    @Serializable
    data class Timer(
        val durationHours: Int = 0,
    )
}
