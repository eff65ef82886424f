/*
 * Sends upload-completion analytics events and tracks, separately for the auto and manual sources,
 * whether an upload-done push was shown. markPushShown sets a Preferences flag. A later
 * clearPushAndReportInProgress resets that flag and sends the in-progress event, but only if the
 * flag was set, so each mark yields at most one such event.
 */
package upload.analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.analytics.UploadDoneAnalyticsSource
import ru.pelraro.cloud.utils.Preferences

object UploadDoneAnalytics {
    /**
     * JvmStatic exposes these methods as static methods to Java callers.
     */
    @JvmStatic
    fun reportUploadDone(source: UploadDoneAnalyticsSource) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "event_main_function_upload_push_done",
                params = mapOf("source" to source.source)
            )
        )
    }

    @JvmStatic
    fun reportUploadPushNewApp() {
        reportPacket(
            ReportDsl.namedWithDefaults(
                name = "event_main_function_upload_push_newapp"
            )
        )
    }

    object UploadDonePushState {

        @JvmStatic
        fun markPushShown(source: UploadDoneAnalyticsSource) {
            with(Preferences.getInstance()) {
                when (source) {
                    UploadDoneAnalyticsSource.AUTO -> setAutoUploadPushShown(true)
                    UploadDoneAnalyticsSource.MANUAL -> setManualUploadPushShown(true)
                }
            }
        }

        @JvmStatic
        fun clearPushAndReportInProgress(source: UploadDoneAnalyticsSource) {
            with(Preferences.getInstance()) {
                when (source) {
                    UploadDoneAnalyticsSource.AUTO -> {
                        // Because with is inline, this return leaves the whole function and skips
                        // the report when no push was marked.
                        if (!isAutoUploadPushShown()) return

                        setAutoUploadPushShown(false)
                    }
                    UploadDoneAnalyticsSource.MANUAL -> {
                        if (!isManualUploadPushShown()) return

                        setManualUploadPushShown(false)
                    }
                }

                // Reached only after a set flag was cleared, so a repeated call without a new mark
                // sends nothing.
                reportPacket(
                    ReportDsl.namedWithParams(
                        name = "event_main_function_upload_push_inprogress",
                        params = mapOf("source" to source.source)
                    )
                )
            }
        }
    }
}
