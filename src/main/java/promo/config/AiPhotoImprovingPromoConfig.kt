/*
 * Promo settings with defaults of disabled, a 48-hour period and 3 shows.
 */
package promo.config

data class AiPhotoImprovingPromoConfig(
    val enabled: Boolean = false,
    val periodInHours: Int = 48,
    val showCount: Int = 3
)
