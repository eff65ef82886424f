/*
 * Has the same shape as the extract failure event, but reports a failed read of the embedded
 * bundle under its own event name.
 */
package ru.pelraro.synolio.analytics.event

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

/**
 * Событие ошибки чтения встроенного бандла
 * @property bundleVersion версия бандла
 * @property attempt номер попытки
 */
class EmbeddedBundleReadFailed(
    configure: (EmbeddedBundleReadFailed.() -> Unit)? = null
) : AnalyticsEvent(EVENT_NAME) {

    object Param {
        const val BUNDLE_VERSION = "bundle_version"
        const val ATTEMPT = "attempt"
    }

    var cause: String? by named("cause")
    var bundleVersion: String? by named(Param.BUNDLE_VERSION)
    var attempt: String? by named(Param.ATTEMPT)

    companion object {
        const val EVENT_NAME = "synolio_embedded_bundle_read_fail"
    }

    /**
     * Configure runs only after the three delegates above are initialised, because Kotlin runs
     * initialisers in the order they are written.
     */
    init {
        configure?.invoke(this)
    }
}
