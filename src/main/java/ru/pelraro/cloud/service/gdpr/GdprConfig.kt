/*
 * Holds the GDPR settings that GdprChecker reads: the country codes that count as GDPR, a list of
 * currencies with their countries, and per-source weights keyed by tag. A single instance is
 * parsed lazily from remote JSON with Gson, and each absent key falls back to an empty collection.
 */
package ru.pelraro.cloud.service.gdpr

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class GdprConfig(
    private val countries: Set<String> = emptySet(),
    private val currencies: List<CurrencyInfo> = emptyList(),
    private val rates: Map<String, Double> = emptyMap()
) {
    /**
     * These TypeToken subclasses keep the generic element types that Gson needs to build typed
     * collections.
     */
    internal class CountrySetToken : TypeToken<Set<String>>()

    internal class CurrencyInfoListToken : TypeToken<List<CurrencyInfo>>()

    internal class RateMapToken : TypeToken<Map<String, Double>>()

    fun countries(): Set<String> = countries

    fun currencies(): List<CurrencyInfo> = currencies

    /** A source without a rate weighs 0.0, as GdprChecker weighs an absent source. */
    fun rates(): Map<String, Double> = rates.withDefault { 0.0 }

    companion object {
        /**
         * Read once from the remote GDPR config JSON ("countries", "currencies", "rates"); a missing
         * or unreadable config gives empty values.
         */
        val instance: GdprConfig by lazy { parse(RemoteParams.getInstance().gdprConfigJson()) }

        private fun parse(json: String?): GdprConfig {
            if (json.isNullOrBlank()) return GdprConfig()
            // Any RuntimeException, such as Gson rejecting one malformed section, discards the
            // whole config. With empty values no country or currency counts as GDPR and every
            // weight is 0.0.
            return try {
                val gson = Gson()
                // Gson returns null when the JSON holds no value, and that also yields an empty
                // config.
                val root = gson.fromJson(json, JsonObject::class.java) ?: return GdprConfig()
                GdprConfig(
                    root.get("countries")?.let { gson.fromJson<Set<String>>(it, CountrySetToken().type) }.orEmpty(),
                    root.get("currencies")?.let { gson.fromJson<List<CurrencyInfo>>(it, CurrencyInfoListToken().type) }.orEmpty(),
                    root.get("rates")?.let { gson.fromJson<Map<String, Double>>(it, RateMapToken().type) }.orEmpty()
                )
            } catch (e: RuntimeException) {
                GdprConfig()
            }
        }
    }
}
