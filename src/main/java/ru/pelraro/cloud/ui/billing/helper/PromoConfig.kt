/*
 * Promo settings loaded as a Configurable: a time window, an on-off flag, SKUs, separate show
 * rules for screen and banner, and an app version limit. isEnabled needs both the window check and
 * the version check to pass.
 */
package ru.pelraro.cloud.ui.billing.helper

import androidx.annotation.Keep
import appearance.AppearanceLocalConditions
import config.Configurable

@Keep
data class PromoConfig(
        val start: Long,
        val end: Long,
        val conditions: AppearanceLocalConditions,
        val experimentId: String,
        val enabled: Boolean,
        val sku: List<String>,
        val screenShowConfig: ShowConfig,
        val bannerShowConfig: ShowConfig,
        val appVersion: Int
) : Configurable {


    fun isEnabled(nowTime: Long): Boolean {
        return somePromoAvailable(nowTime
        ) && configForPromo()
    }


    /**
     * True only while appVersion is at most this fixed build number.
     */
    fun configForPromo() = appVersion <= 10083950


    fun somePromoAvailable(nowTime: Long): Boolean {
        // Both bounds are exclusive. With start 100 and end 200, a nowTime of 100 or 200 gives
        // false, while 150 gives true.
        return enabled && end > nowTime && start < nowTime
    }

    fun availableForAccount() {

    }
}
