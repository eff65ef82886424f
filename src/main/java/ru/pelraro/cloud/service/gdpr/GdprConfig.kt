package ru.pelraro.cloud.service.gdpr

import com.google.gson.reflect.TypeToken

/**
 * The type tokens keep generic element types at runtime so Gson can deserialize config sets, lists
 * and maps.
 */
class GdprConfig {
    internal class CountrySetToken : TypeToken<Set<String>>()

    internal class CurrencyInfoListToken : TypeToken<List<CurrencyInfo>>()

    internal class RateMapToken : TypeToken<Map<String, Double>>()
}
