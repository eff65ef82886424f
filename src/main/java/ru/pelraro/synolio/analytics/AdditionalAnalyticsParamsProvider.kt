/*
 * Declares storing extra key-value pairs and merging them into an event's parameter map.
 */
package ru.pelraro.synolio.analytics

interface AdditionalAnalyticsParamsProvider {

    fun addParam(key: String, value: String)

    fun appendAdditionalParams(originParams: Map<String, String>): Map<String, String>
}
