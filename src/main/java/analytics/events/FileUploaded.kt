/*
 * Analytics event for a file uploaded within an upload session. It reports sizes, file and thread
 * counts, hash and full-upload flags, and a timing breakdown. toParams writes all seventeen
 * constructor values plus the fixed version tag as strings, so the map always has eighteen keys.
 */
package analytics.events

data class FileUploaded(
    private val session_id: String,
    private val size_file: Long,
    val extension: String,
    private val is_hash: Boolean?,
    private val connection_type: String,
    private val upload_type: String,
    private val count_files: Int,
    private val number_threads: Int,
    private val is_full_upload: Boolean?,
    private val is_need_full_upload: Boolean?,
    private val full_time: Long,
    private val check_hash_time: Long,
    private val processing_time: Long,
    private val upload_time: Long,
    private val file_id: String,
    private val size_file_need_upload: Long,
    private val isGeoSkip: Boolean
) : AnalyticsEvent2 {
    override val name: String = "upload_session_file_uploaded"

    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["session_id"] = session_id
            it["size_file"] = size_file.toString()
            it["extension"] = extension
            // Nullable Booleans go through Any?.toString(), so a null is sent as the literal text
            // "null" and the key is kept rather than dropped.
            it["is_hash"] = is_hash.toString()
            it["connection_type"] = connection_type
            it["upload_type"] = upload_type
            it["count_files"] = count_files.toString()
            it["number_threads"] = number_threads.toString()
            it["is_full_upload"] = is_full_upload.toString()
            it["is_need_full_upload"] = is_need_full_upload.toString()
            it["full_time"] = full_time.toString()
            it["check_hash_time"] = check_hash_time.toString()
            it["processing_time"] = processing_time.toString()
            it["upload_time"] = upload_time.toString()
            it["file_id"] = file_id
            it["autoupload_version"] = "New_SDK"
            it["size_file_need_upload"] = size_file_need_upload.toString()
            // The camel-case property is sent under a snake_case key to match the other parameter
            // names.
            it["is_geo_skip"] = isGeoSkip.toString()
        }
    }
}
