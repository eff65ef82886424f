package ru.pelraro.appmetricstracker.api.config

/**
 * The tracker's logging settings: messages go to the given [Logger2] only while logging is
 * enabled; with no logger set nothing is written.
 */
class AppLogger private constructor(
    val isEnabled: Boolean,
    private val logger: Logger2?,
) {

    fun log(tag: String, message: String) {
        if (isEnabled) logger?.log(tag, message)
    }

    fun logWarning(tag: String, message: String) = log(tag, message)

    fun warn(tag: String, message: String) = log(tag, message)

    fun logError(error: Throwable, message: String?) {
        if (isEnabled) logger?.logError(error, message)
    }

    fun error(error: Throwable, message: String?) = logError(error, message)

    /** Logging is off by default. */
    class MetricsConfigBuilder {
        private var enabled = false
        private var logger: Logger2? = null

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setLogger(logger: Logger2) {
            this.logger = logger
        }

        fun build() = AppLogger(enabled, logger)
    }
}
