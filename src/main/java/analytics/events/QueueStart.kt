/*
 * Describes the start of an upload session, with file count, query size, connection and upload
 * type, thread count and the start reason, which toParams flattens into a string map.
 */
package analytics.events

import ru.pelraro.cloud.upload.internal.analytics.StartReason

data class QueueStart(
    val session_id: String,
    val count_files: Int,
    val size_query: Int,
    val connection_type: String,
    val upload_type: String,
    val number_threads: Int,
    val reason_start: StartReason
) : AnalyticsEvent2 {
    override val name: String = EVENT_NAME
    /**
     * Keys mirror the property names, and autoupload_version is a constant, giving eight entries
     * for seven fields.
     */
    override fun toParams(): Map<String, String> = mutableMapOf(
        "session_id" to session_id,
        "count_files" to count_files.toString(),
        "size_query" to size_query.toString(),
        "connection_type" to connection_type,
        "upload_type" to upload_type,
        "autoupload_version" to  "New_SDK",
        "number_threads" to number_threads.toString(),
        "reason_start" to reason_start.toString()
    )


    companion object {
        private val EVENT_NAME = "upload_session_start"
    }
}
