/*
 * Analytics sink that takes an area name, a list of tags and string parameters.
 */
package ru.pelraro.synolio.services.billing.utils

interface BillingTracker {
    fun track(area: String, tags: List<String>, params: Map<String, String>)
}
