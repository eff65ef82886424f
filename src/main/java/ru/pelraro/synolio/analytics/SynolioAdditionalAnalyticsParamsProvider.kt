package ru.pelraro.synolio.analytics

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps params added at run time; an event's own params win over them.
 */
class SynolioAdditionalAnalyticsParamsProvider : AdditionalAnalyticsParamsProvider {
    private val params = ConcurrentHashMap<String, String>()

    override fun addParam(key: String, value: String) {
        params[key] = value
    }

    override fun appendAdditionalParams(originParams: Map<String, String>): Map<String, String> =
        params + originParams
}
