/*
 * Limits on how often a promo may be closed, ignored or shown within given periods, used by
 * PromoConfig for its screen and its banner.
 */
package ru.pelraro.cloud.ui.billing.helper

import androidx.annotation.Keep
import config.Configurable

@Keep
data class ShowConfig(
        val maxCloseCountInPeriod: Int,
        val closePeriod: Long,
        val maxNotInteractedInPeriod: Int,
        val notInteractedPeriod: Long,
        val shownLength: Long,
        val periodBetweenShow: Long
) : Configurable
