/*
 * Pairs a conditions URL with its title styling; equality compares both fields.
 */
package billing.promo.config2

import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

data class TariffScreenConditions(val url: String, val title: TextConfig)
