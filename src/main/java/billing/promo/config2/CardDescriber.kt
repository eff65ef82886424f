/*
 * Describes one tariff card: its header, gift styling, optional multiplier, id and attached
 * presents.
 */
package billing.promo.config2

import android.graphics.drawable.Drawable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.CardHeader

/**
 * Icons are supplied as lambdas, so each drawable is obtained only when a caller invokes one;
 * giftIcon is required.
 */
data class CardDescriber(
    val icon: (() -> Drawable)?,
    val giftSize: Int?,
    val giftTextColor: Int?,
    val giftIcon: () -> Drawable,
    val multiplierInfo: MultiplierInfo?,
    val id: String?,
    val header: CardHeader,
    val cardPresent: CardPresent
)
