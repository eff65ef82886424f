/*
 * Describes a banner button; a null icon means there is no icon supplier at all, while a supplier
 * may still return null.
 */
package promobanner

import android.graphics.drawable.Drawable

import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonType
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

data class IconButtonConfig(
    val icon: (() -> Drawable?)?,
    val textConfig: TextConfig,
    val buttonBackground: Drawable?,
    val buttonType: ButtonType
)
