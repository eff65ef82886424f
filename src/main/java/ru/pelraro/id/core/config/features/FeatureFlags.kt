/*
 * Reads feature names and the enabled flag from the current source on every call.
 */
package ru.pelraro.id.core.config.features

internal object FeatureFlags {
    var source: FeatureSource = object:FeatureSource{}

    fun getFeatureNames(): List<String> = source.featureNames
    fun isEnabled(): Boolean = source.isEnabled
}
