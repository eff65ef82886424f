package pricing

import ru.pelraro.cloud.billing.domains.configs.ABTestCountryModel

/**
 * Holds the reduced-price test models by country, as last read from the remote configuration.
 */
object ReducedPriceStore {

    @Volatile
    var countryModels: Map<String, ABTestCountryModel> = emptyMap()
}
