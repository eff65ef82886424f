/*
 * Holds over-quota screen values with size, label and unit resource all required and no tariff.
 */
package overquota3

import androidx.annotation.StringRes

data class OverquotaSplashScreenModel(
    val overquotaSize: Long,
    val quotaLabel: String,
    @StringRes val infoUnitLabelRes: Int,
)
