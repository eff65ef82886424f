/*
 * Describes the end of an upload session: file counts, uploaded bytes, connection and upload type,
 * thread count and the reason it ended. toParams converts it to a string map reported under the
 * name upload_session_end.
 */
package analytics.events

import ru.pelraro.cloud.upload.internal.analytics.EndReason

data class QueueEnd(
    val session_id: String,
    val count_files: Int,
    val upload_files: Int,
    val error_upload_files: Int,
    val size_upload_files: Long,
    val connection_type: String,
    val upload_type: String,
    val number_threads: Int,
    val reason_end: EndReason
) : AnalyticsEvent2 {
    override val name: String = EVENT_NAME
    /**
     * Adds a fixed autoupload_version entry that no field backs, so nine properties yield ten
     * keys.
     */
    override fun toParams(): Map<String, String> = mutableMapOf(
        "session_id" to session_id,
        "count_files" to count_files.toString(),
        "upload_files" to upload_files.toString(),
        "error_upload_files" to error_upload_files.toString(),
        "size_upload_files" to size_upload_files.toString(),
        "connection_type" to connection_type,
        "upload_type" to upload_type,
        "autoupload_version" to  "New_SDK",
        "number_threads" to number_threads.toString(),
        "reason_end" to reason_end.toString()
    )


    companion object {
        private val EVENT_NAME = "upload_session_end"
    }
}
