/*
 * Holds promo settings: off by default, a 72-hour period and five shows.
 */
package app.aiimage

data class AiImageGenerationPromoConfig(
    val enabled: Boolean = false,
    val periodInHours: Int = 72,
    val showCount: Int = 5,
)
