/*
 * Configures a tariff list: its type, card styling, cards, title, subtitle, buy button and
 * optional size, discount and extra button.
 */
package billing.promo.config2

import promobanner.IconButtonConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffType

/**
 * tariffSize, discount and additionalButton are nullable, and period converts a String to a
 * display String.
 */
data class TariffsConfig(
    val type: TariffType,
    val cardCornerRadius: Int,
    val cardBackground: Int,
    val tariffSize: TariffSize?,
    val cards: List<CardDescriber>,
    val discount: DiscountConfig?,
    val title: TextConfig,
    val subtitle: TextConfig,
    val buyButton: BuyConfig,
    val additionalButton: IconButtonConfig?,
    val period: (String) -> String
)
