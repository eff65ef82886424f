/*
 * Builds the analytics event for a failed extraction of the embedded bundle, with cause, bundle
 * version and attempt delegated to named and filled in by the optional configure lambda.
 */
package ru.pelraro.synolio.analytics.event

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

/**
 * Событие ошибки распаковки встроенного бандла
 * @property bundleVersion версия бандла
 * @property attempt номер попытки
 */
class EmbeddedBundleExtractFailed(
    configure: (EmbeddedBundleExtractFailed.() -> Unit)? = null
) : AnalyticsEvent(EVENT_NAME) {

    object Param {
        const val BUNDLE_VERSION = "bundle_version"
        const val ATTEMPT = "attempt"
    }

    var cause: String? by named("cause")
    var bundleVersion: String? by named(Param.BUNDLE_VERSION)
    /**
     * The attempt number is held as text, so callers convert it, for example 2 becomes "2".
     */
    var attempt: String? by named(Param.ATTEMPT)

    companion object {
        const val EVENT_NAME = "synolio_embedded_bundle_extract_fail"
    }

    init {
        configure?.invoke(this)
    }
}
