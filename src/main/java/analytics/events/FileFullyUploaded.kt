/*
 * Analytics summary event for one finished autoupload file. toParams flattens the constructor
 * values into a string map, writing Booleans as "true" or "false" and numbers in decimal, under
 * keys spelled like the snake_case properties.
 */
package analytics.events

data class FileFullyUploaded(
    private val is_unique: Boolean,
    private val hash: String,
    private val upload_resumed: Boolean,
    private val first_session: Boolean,
    private val upload_time: Long,
    private val file_size: Long,
    private val extension: String,
    private val connection_type: String,
    private val upload_type: String
) : AnalyticsEvent2 {
    override val name: String = "event_autoupload_file_upload_summary"

    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["is_unique"] = is_unique.toString()
            it["upload_resumed"] = upload_resumed.toString()
            it["first_session"] = first_session.toString()
            it["upload_time"] = upload_time.toString()
            it["file_size"] = file_size.toString()
            it["hash"] = hash
            it["extension"] = extension
            it["connection_type"] = connection_type
            // This value is fixed rather than taken from the constructor, so every summary carries
            // the same version tag.
            it["autoupload_version"] = "New_SDK"
            it["upload_type"] = upload_type
        }
    }
}
