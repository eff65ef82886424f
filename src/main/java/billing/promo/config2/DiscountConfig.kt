/*
 * Groups a discount's background color, background drawable and text styling into one value.
 */
package billing.promo.config2

import android.graphics.drawable.Drawable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

data class DiscountConfig(
    val backgroundColor: Int,
    val background: Drawable,
    val text: TextConfig
)
