/*
 * Styles one partner present with a background color, integer icon alignment, optional icon
 * factory and title.
 */
package billing.promo.config2

import android.graphics.drawable.Drawable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

class PartnerPresent2(
    val backgroundColor: Int,
    val iconAlignment: Int,
    val icon: (() -> Drawable)?,
    val title: TextConfig
)
