/*
 * Hooks for reporting missing resources and replaced strings or plurals. Every method has an empty
 * default, so implementers override only the events they track.
 */
package ru.pelraro.cloud.resources.analytics

interface ResourcesAnalytics {
    fun onResourceNotFound(id: Int) {}

    fun onPluralReplaced(id: Int, quantity: Int, defaultString: String, newString: String) {}

    fun onStringReplaced(id: Int, defaultString: String, newString: String) {}
}
