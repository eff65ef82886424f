package analytics

import ru.pelraro.synolio.logger.SynolioLogger

class CampaignNameResolver(private val logger: SynolioLogger) {

    /**
     * A null, blank or invalid pattern yields null, which makes the resolver return the promo id
     * unchanged; invalid patterns are logged, not thrown.
     */
    private fun compileExclusionRule(pattern: String?): Regex? {
        return if (pattern.isNullOrBlank()) {
            null
        } else {
            runCatching { pattern.toRegex() }
                .onFailure {
                    logger.e(TAG, "Invalid farm promo id exclusion rule '$pattern'", it)
                }
                .getOrNull()
        }
    }

    /**
     * Возвращает значение actions_farm без частей, подходящих под паттерн.
     * Если результат пустой или паттерн не задан, возвращается исходное значение.
     *
     * @param promoId значение actions_farm
     * @param pattern паттерн (регулярное выражение), которое следует исключить из промо ид.
     */
    fun resolveCampaignName(promoId: String, pattern: String?): String {
        if (promoId.isEmpty()) {
            return promoId
        }

        // The pattern is recompiled on every call.
        val promoIdExclusionRule = compileExclusionRule(pattern) ?: return promoId

        val replacement = ""
        // Every match is removed; if that strips the whole id, the original is returned so the
        // campaign name is never empty.
        return promoIdExclusionRule.replace(promoId, replacement).ifEmpty { promoId }
    }

    private companion object {
        private const val TAG = "SynolioCampaignNameResolver"
    }
}
