/*
 * Describes how a promo banner looks. The background image and close icon take the dark-theme flag
 * so each theme gets its own drawable, and the button position is computed whenever it is asked
 * for.
 */
package promobanner

import android.graphics.drawable.Drawable

import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonPosition
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

data class BannerConfig(
    val background: Int,
    val backgroundImage: (isDarkTheme: Boolean) -> Drawable?,
    val corners: Int,
    val title: TextConfig,
    val subtitle: TextConfig,
    val closeIcon: (isDarkTheme: Boolean) -> Drawable?,
    val button: IconButtonConfig,
    val buttonPosition: () -> ButtonPosition,
)
