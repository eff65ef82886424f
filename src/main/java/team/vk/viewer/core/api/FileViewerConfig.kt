/*
 * Holds a suspend error-logging callback and an optional analytics callback, set through a chained
 * builder whose setters return the builder.
 */
package team.vk.viewer.core.api

class FileViewerConfig private constructor(
    val onErrorLog: suspend (Throwable) -> Unit,
    val analytics: ((AnalyticsEvent2) -> Unit)?
) {
    class Builder {
        /**
         * Defaults to a no-op, so a built config always has an error logger.
         */
        private var onErrorLog: suspend (Throwable) -> Unit = {}

        /**
         * Stays null unless setAnalytics is called.
         */
        private var analytics: ((AnalyticsEvent2) -> Unit)? = null

        fun setAnalytics(analytics: (AnalyticsEvent2) -> Unit) = apply {
            this.analytics = analytics
        }

        fun setOnErrorLog(onErrorLog: suspend (Throwable) -> Unit) = apply {
            this.onErrorLog = onErrorLog
        }

        fun build(): FileViewerConfig {
            return FileViewerConfig(
                onErrorLog = onErrorLog,
                analytics = analytics
            )
        }
    }
}
