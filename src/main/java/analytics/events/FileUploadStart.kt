/*
 * Analytics event marking the start of an autoupload file upload. toParams turns the eight
 * constructor values into strings and adds the fixed version tag.
 */
package analytics.events

data class FileUploadStart(
    private val first_session: Boolean,
    private val is_unique: Boolean,
    private val hash: String,
    private val upload_resumed: Boolean,
    private val file_size: Long,
    private val connection_type: String,
    private val extension: String,
    private val upload_type: String
) : AnalyticsEvent2 {
    override val name: String = "event_autoupload_file_upload_start"

    /**
     * The map has nine keys and no timing or error entry, since neither is known at start.
     */
    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["is_unique"] = is_unique.toString()
            it["upload_resumed"] = upload_resumed.toString()
            it["first_session"] = first_session.toString()
            it["autoupload_version"] = "New_SDK"
            it["hash"] = hash
            it["upload_type"] = upload_type
            it["file_size"] = file_size.toString()
            it["connection_type"] = connection_type
            it["extension"] = extension
        }
    }
}
