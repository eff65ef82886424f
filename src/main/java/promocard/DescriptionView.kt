package promocard

import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder.TariffDescription

/** A promo card view that shows a tariff's description. */
interface DescriptionView {
    var description: TariffDescription?
}
