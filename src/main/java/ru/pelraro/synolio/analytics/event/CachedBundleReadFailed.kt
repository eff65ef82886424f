package ru.pelraro.synolio.analytics.event

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

/**
 * Событие ошибки чтения закэшированного бандла. Причины ошибки:
 * *  [REASON_BUNDLE_READING_ERROR] Ошибка чтения бандла
 * *  [REASON_METADATA_ERROR] Ошибка получения метаданных
 * *  [REASON_REFRESH_ERROR] Ошибка обновления
 *  @property bundleVersion версия бандла
 */
class CachedBundleReadFailed(
    configure: (CachedBundleReadFailed.() -> Unit)? = null
) : AnalyticsEvent(EVENT_NAME) {

    /**
     * Keys shared with the delegated properties below, so callers can read event parameters by the
     * same names.
     */
    object Param {
        const val REASON = "reason"
        const val BUNDLE_VERSION = "bundle_version"
    }

    var reason: String? by named(Param.REASON)
    var cause: String? by named("cause")
    var bundleVersion: String? by named(Param.BUNDLE_VERSION)

    companion object {
        const val EVENT_NAME = "synolio_cached_bundle_read_fail"
        const val REASON_BUNDLE_READING_ERROR = "bundle_reading_error"
        const val REASON_METADATA_ERROR = "metadata_reading_error"
        // Expected values for reason; reason is a free string, so other values are not rejected.
        const val REASON_REFRESH_ERROR = "refresh_error"
    }

    /**
     * Runs after the delegated properties are set up, so the configure block can assign them; a
     * null block leaves every parameter unset.
     */
    init {
        configure?.invoke(this)
    }
}
