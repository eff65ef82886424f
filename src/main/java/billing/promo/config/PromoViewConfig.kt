/*
 * Bundles the tariff screen, tariffs, show and banner configurations that together describe one
 * promo view, holding data only.
 */
package billing.promo.config

import promobanner.BannerConfig
import ru.pelraro.cloud.ui.billing.helper.PromoConfig
import billing.promo.config2.TariffScreenConfig
import billing.promo.config2.TariffsConfig

data class PromoViewConfig(

    val tariffScreenConfig: TariffScreenConfig,
    val tariffsConfig: TariffsConfig,
    val showConfig: PromoConfig,
    val bannerConfig: BannerConfig,
)
