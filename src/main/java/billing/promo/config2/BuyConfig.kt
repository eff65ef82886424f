/*
 * Holds two button background drawables and the text styling for the buy button.
 */
package billing.promo.config2

import android.graphics.drawable.Drawable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

data class BuyConfig(
    val background: Drawable,
    val backgroundNotEnabled: Drawable,
    val text: TextConfig
)
