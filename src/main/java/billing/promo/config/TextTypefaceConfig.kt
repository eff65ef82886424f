/*
 * Pairs a text style with the Typeface used to render it.
 */
package billing.promo.config

import android.graphics.Typeface
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextStyle

data class TextTypefaceConfig(
    val textStyle: TextStyle,
    val typeface: Typeface
)
