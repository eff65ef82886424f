/*
 * A source that doesn't override these reports no features and disabled.
 */
package ru.pelraro.id.core.config.features

interface FeatureSource {
    val featureNames: List<String> get() = emptyList()
    val isEnabled: Boolean get() = false
}
