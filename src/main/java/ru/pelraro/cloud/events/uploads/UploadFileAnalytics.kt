/*
 * Turns points in an upload's life into analytics reports. Each public report method flattens its
 * arguments into a string map and hands reportPacket a named event carrying that map plus a
 * RadarVisitor block. That block calls a matching private specify helper, which stamps type
 * "old_upload", an id naming the same point and the same map, so both views of one report carry
 * identical parameters. The class keeps no state beyond the injected Preferences provider, so the
 * report methods can be called in any order.
 */
package ru.pelraro.cloud.events.uploads

import javax.inject.Inject
import android.content.Context
import app.network6.ConnectionInfo
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Preferences are fetched through the provider on every report, so first_session reflects the
 * stored value at report time rather than at construction.
 */
class UploadFileAnalytics @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) {

    /**
     * The five specify helpers differ only in the id string; each mutates the given visitor in
     * place and returns nothing, so they take effect only inside the specifyAs block that passes
     * this.
     */
    private fun specifyBodyError(params: Map<String, String>, builder: RadarVisitor) {
        builder.apply {
            setType("old_upload")
            setIds("file-upload-body-error")
            setParams(params)
        }
    }

    private fun specifyError(params: Map<String, String>, builder: RadarVisitor) {
        builder.apply {
            setType("old_upload")
            setIds("file-upload-error")
            setParams(params)
        }
    }

    private fun specifyStart(params: Map<String, String>, builder: RadarVisitor) {
        builder.apply {
            setType("old_upload")
            setIds("file-upload-start")
            setParams(params)
        }
    }

    private fun specifyCriticalError(params: Map<String, String>, builder: RadarVisitor) {
        builder.apply {
            setType("old_upload")
            setIds("file-upload-critical-error")
            setParams(params)
        }
    }

    private fun specifySummary(params: Map<String, String>, builder: RadarVisitor) {
        builder.apply {
            setType("old_upload")
            setIds("file-upload-summary")
            setParams(params)
        }
    }

    fun reportBodyError(
        context: Context,
        visibility: String,
        uploadType: String,
        isUnlimitedAutoParam: Boolean,
        hash: String,
        isHash: Boolean,
        fileSize: Long,
        extension: String,
        errorName: String,
    ) {
        // first_session is the negation of isFirstSessionPassed, so it reads "true" until that
        // preference says the first session passed; is_unique likewise inverts isHash, so isHash =
        // true gives "false". Booleans and numbers go in as toString text, so fileSize 2048
        // becomes "2048".
        val params = mapOf(
            "first_session" to preferencesProvider().isFirstSessionPassed().not().toString(),
            "visibility" to visibility,
            "upload_type" to uploadType,
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "is_unique" to isHash.not().toString(),
            "hash" to hash,
            "error_name" to errorName,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension,
        )
        // The event name repeats the id set in specifyBodyError, with an event_old_upload_ prefix
        // and dashes turned into underscores; keep the two in step when renaming either.
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_old_upload_file_upload_body_error", params),
                RadarVisitor::class
            ) {
                specifyBodyError(params, this)
            }
        )
    }

    fun reportUploadError(
        context: Context,
        visibility: String,
        uploadType: String,
        isUnlimitedAutoParam: Boolean,
        hash: String,
        isHash: Boolean,
        fileSize: Long,
        extension: String,
        errorName: String,
    ) {
        // Same ten keys as reportBodyError; only the event name and the specify helper differ.
        val params =
            mapOf(
                "first_session" to preferencesProvider().isFirstSessionPassed().not().toString(),
                "visibility" to visibility,
                "upload_type" to uploadType,
                "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
                "is_unique" to isHash.not().toString(),
                "hash" to hash,
                "error_name" to errorName,
                "file_size" to fileSize.toString(),
                "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
                "extension" to extension,
            )
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_old_upload_file_upload_error", params),
                RadarVisitor::class
            ) {
                specifyError(params, this)
            }
        )
    }

    fun reportUploadStart(
        context: Context,
        visibility: String,
        uploadType: String,
        isUnlimitedAutoParam: Boolean,
        isHash: Boolean,
        uploadResumed: Boolean,
        hash: String,
        fileSize: Long,
        extension: String,
    ) {
        // Has no error_name key; instead it adds upload_resumed exactly as the caller passed it.
        val params = mapOf(
            "first_session" to preferencesProvider().isFirstSessionPassed().not().toString(),
            "visibility" to visibility,
            "upload_type" to uploadType,
            "is_unique" to isHash.not().toString(),
            "upload_resumed" to uploadResumed.toString(),
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "hash" to hash,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension,
        )
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_old_upload_file_upload_start", params),
                RadarVisitor::class
            ) {
                specifyStart(params, this)
            }
        )
    }

    fun reportCriticalError(context: Context, extension: String, errorName: String) {
        // Reads no Preferences and no file details: only the extension, the error name and the
        // connection code go into the map. ConnectionInfo is queried here with the given Context,
        // as in the other methods, so the code describes the network when the report is built.
        val params = mapOf(
            "extension" to extension,
            "error_name" to errorName,
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode()
        )
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_old_upload_file_upload_critical_error", params),
                RadarVisitor::class
            ) {
                specifyCriticalError(params, this)
            }
        )
    }

    /**
     * isHash comes first here, unlike the other report methods, so callers passing positional
     * arguments must follow this order; upload_time is the caller's uploadTime written as plain
     * text in whatever unit the caller measured.
     */
    fun reportUploadSummary(
        isHash: Boolean,
        context: Context,
        visibility: String,
        uploadTypeParam: String,
        isUnlimitedAutoParam: Boolean,
        hash: String,
        fileSize: Long,
        uploadTime: Long,
        extension: String,
    ) {
        val params = mapOf(
            "first_session" to preferencesProvider().isFirstSessionPassed().not().toString(),
            "visibility" to visibility,
            "upload_type" to uploadTypeParam,
            "upload_time" to uploadTime.toString(),
            "is_unlimited_auto" to isUnlimitedAutoParam.toString(),
            "is_unique" to isHash.not().toString(),
            "hash" to hash,
            "file_size" to fileSize.toString(),
            "connection_type" to ConnectionInfo.getNetworkType(context).getCode(),
            "extension" to extension,
        )
        reportPacket(
            ReportDsl.specifyAs(
                ReportDsl.namedWithParams("event_old_upload_file_upload_summary", params),
                RadarVisitor::class
            ) {
                specifySummary(params, this)
            })
    }

    companion object
}
