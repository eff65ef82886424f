package analytics

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

/** Sends each safe-storage hook as a named report packet of the "safe_storage" group. */
class QualeZaAnalyticsImpl : QualeZaAnalytics {

    private fun send(event: String, params: Map<String, String> = emptyMap()) {
        reportPacket(ReportDsl.namedWithParams("safe_storage_$event", params))
    }

    override fun logUnknownSaveError(exception: String) = send("unknown_save_error", mapOf("exception" to exception))
    override fun logUnknownRestoreError(exception: String) = send("unknown_restore_error", mapOf("exception" to exception))
    override fun logNoSpaceError(exception: String) = send("no_space_error", mapOf("exception" to exception))
    override fun logEmptyError(exception: String) = send("empty_error", mapOf("exception" to exception))
    override fun logErrorCode(code: String) = send("error_code", mapOf("code" to code))
    override fun logArchiveLimitError(exception: String) = send("archive_limit_error", mapOf("exception" to exception))
    override fun logNotOverQuotaError(exception: String) = send("not_over_quota_error", mapOf("exception" to exception))
    override fun logSuccessError(exception: String) = send("success_error", mapOf("exception" to exception))
    override fun logRestoreError(exception: String) = send("restore_error", mapOf("exception" to exception))
    override fun logSaveError(exception: String) = send("save_error", mapOf("exception" to exception))
    override fun logOperationError(exception: String) = send("operation_error", mapOf("exception" to exception))
    override fun logErrorWithMessage(exception: String, message: String) =
        send("error", mapOf("exception" to exception, "message" to message))
    override fun logCode(code: String) = send("code", mapOf("code" to code))
    override fun logEvent() = send("event")
    override fun logMessage(exception: String, message: String) =
        send("message", mapOf("exception" to exception, "message" to message))
    override fun logStatusCode(code: String) = send("status_code", mapOf("code" to code))
    override fun logRestoreCode(code: String) = send("restore_code", mapOf("code" to code))
    override fun logSaveCode(code: String) = send("save_code", mapOf("code" to code))
    override fun logSafeStatusSuccess() = send("status_success")
    override fun logSafeStatusError(exception: String) = send("status_error", mapOf("exception" to exception))
    override fun logRestoreSuccessParsingError(exception: String) =
        send("restore_success_parsing_error", mapOf("exception" to exception))
    override fun logRestoreErrorParsingError(exception: String) =
        send("restore_error_parsing_error", mapOf("exception" to exception))
    override fun logSaveSuccessParsingError(exception: String) =
        send("save_success_parsing_error", mapOf("exception" to exception))
    override fun logSaveErrorParsingError(exception: String) =
        send("save_error_parsing_error", mapOf("exception" to exception))
}
