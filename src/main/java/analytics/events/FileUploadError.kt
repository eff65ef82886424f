/*
 * Analytics event for an autoupload file whose upload ended with an error. It reports the error
 * name alongside the same file, hash and connection fields used by the start and summary events.
 * toParams converts each value to a string and adds the fixed version tag.
 */
package analytics.events

data class FileUploadError(
    private val first_session: Boolean,
    private val hash: String,
    private val is_unique: Boolean,
    private val upload_resumed: Boolean,
    private val error_name: String,
    private val file_size: Long,
    private val connection_type: String,
    private val extension: String,
    private val upload_type: String
) : AnalyticsEvent2 {
    override val name: String = "event_autoupload_file_upload_error"

    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["is_unique"] = is_unique.toString()
            it["upload_resumed"] = upload_resumed.toString()
            it["first_session"] = first_session.toString()
            // This is the same constant tag sent by the start, summary and session upload events.
            it["autoupload_version"] = "New_SDK"
            it["hash"] = hash
            it["upload_type"] = upload_type
            it["error_name"] = error_name
            it["file_size"] = file_size.toString()
            it["connection_type"] = connection_type
            it["extension"] = extension
        }
    }
}
