/*
 * Bundles the styling of a tariff screen: header and message text, colors, background, optional
 * conditions and an extra-info flag.
 */
package billing.promo.config2

import android.graphics.drawable.Drawable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

/**
 * image and backBtn take a Boolean and may return null, so callers must handle a missing drawable.
 */
data class TariffScreenConfig(
    val header: TextConfig,
    val message: TextConfig,
    val image: (Boolean) -> Drawable?,
    val backBtn: (Boolean) -> Drawable?,
    val allPlansColor: Int,
    val extraInfoColor: Int,
    val waitColor: Int,
    val errorColor: Int,
    val screenBackground: Int,
    val conditions: TariffScreenConditions?,
    val allTariffText: TextConfig,
    val showExtraInfo: Boolean
)
