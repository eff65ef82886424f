/*
 * Holds over-quota screen values where labels and tariffs may be absent, with the tariff given as
 * web text or a string resource.
 */
package overquota3

import androidx.annotation.StringRes

data class OverquotaSplashScreenData(
    val overquotaSize: Long,
    val quotaLabel: String?,
    @StringRes val infoUnitLabelRes: Int?,
    val webTariff: String?,
    @StringRes val nativeTariff: Int?
)
