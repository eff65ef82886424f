/*
 * Positions tariff size labels, holding separate text styles named gb and tb.
 */
package billing.promo.config2

import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.SizePosition

data class TariffSize(
    val position: SizePosition,
    val gb: TextConfig,
    val tb: TextConfig
)
