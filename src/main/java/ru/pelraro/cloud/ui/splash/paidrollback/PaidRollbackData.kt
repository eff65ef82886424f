/*
 * Holds one paid rollback offer, kept as JSON in preferences; every field defaults to empty or
 * zero.
 */
package ru.pelraro.cloud.ui.splash.paidrollback

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class PaidRollbackData(
    val tariffId: String = "",
    val tariffSize: Int = 0,
    val fullPrice: Int = 0,
    val discountPrice: Int = 0,
    val discountPercent: Int = 0
) {
}
