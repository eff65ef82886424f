/*
 * Builds the analytics event for a failed write of the cached bundle, with cause and bundle
 * version delegated to named under their parameter keys.
 */
package ru.pelraro.synolio.analytics.event

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

/**
 * Событие ошибки записи закэшированного бандла
 *  @property bundleVersion версия бандла
 */
internal class CachedBundleWriteFailed(
    configure: (CachedBundleWriteFailed.() -> Unit)? = null
) : AnalyticsEvent(EVENT_NAME) {

    object Param {
        const val BUNDLE_VERSION = "bundle_version"
    }

    var cause: String? by named("cause")
    var bundleVersion: String? by named(Param.BUNDLE_VERSION)

    companion object {
        const val EVENT_NAME = "synolio_cached_bundle_write_fail"
    }

    /**
     * This block comes after the delegated properties, so their delegates already exist when
     * configure assigns them.
     */
    init {
        configure?.invoke(this)
    }
}
