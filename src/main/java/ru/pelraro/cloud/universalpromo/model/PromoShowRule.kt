/*
 * Holds a serializable rule for showing a promo; every field has a default, so decoding accepts
 * input with missing keys.
 */
package ru.pelraro.cloud.universalpromo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Period defaults to -1, screens to all three Screen values, and each condition to a fresh
 * PromoCondition read from a snake_case key.
 */
@Serializable
data class PromoShowRule(
    val period: Int = -1,
    val priority: Int = 0,
    val screens: List<Screen> = listOf(Screen.CLOUD, Screen.GALLERY, Screen.ALBUMS),
    val triggers: Map<String, Boolean> = emptyMap(),
    val flags: Map<String, Boolean> = emptyMap(),
    @SerialName("end_condition")
    val endCondition: PromoCondition = PromoCondition(),
    @SerialName("second_show_condition")
    val secondShowCondition: PromoCondition = PromoCondition(),
    @SerialName("other_group_show_condition")
    val otherGroupShowConditions: PromoCondition = PromoCondition(),
) {
    @Serializable
    enum class Screen {
        /**
         * SerialName sets the lowercase wire strings, so "gallery" decodes to GALLERY.
         */
        @SerialName("cloud")
        CLOUD,

        @SerialName("gallery")
        GALLERY,

        @SerialName("albums")
        ALBUMS
    }
}
