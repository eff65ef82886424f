/*
 * Gathers string constants for analytics. Event names all begin with EVENT_PREFIX and an
 * underscore, there is a separate mount-point prefix, and Param holds the parameter keys and fixed
 * parameter values. The constants are compile-time, so each use is inlined as its literal string.
 */
package ru.pelraro.synolio.analytics

import kotlin.e_2

@e_2
object AnalyticsConstants {
    /**
     * Prefix shared by every event name below, so each event reads as "synolio_<event>".
     */
    const val EVENT_PREFIX = "synolio"
    /**
     * Not combined with EVENT_PREFIX, and it ends in its own underscore, so whatever is appended
     * follows directly: "mountPoint_" plus "main" gives "mountPoint_main".
     */
    const val MOUNT_POINT_PREFIX = "mountPoint_"
	
    /**
     * Resolves to "synolio_mount_successful"; every event below is built the same way from
     * EVENT_PREFIX.
     */
    const val EVENT_MOUNT_SUCCESSFUL = "${EVENT_PREFIX}_mount_successful"
    const val EVENT_MOUNT_ERROR = "${EVENT_PREFIX}_mount_error"
    const val EVENT_BUNDLE_ACCEPTED = "${EVENT_PREFIX}_bundle_accepted"
    const val EVENT_BUNDLE_INCOMPATIBLE = "${EVENT_PREFIX}_bundle_incompatible"
    /**
     * The value is "synolio_bundle_load_failed", without the word script.
     */
    const val EVENT_BUNDLE_SCRIPT_LOAD_FAILED = "${EVENT_PREFIX}_bundle_load_failed"
    const val EVENT_RUNTIME_ERROR = "${EVENT_PREFIX}_runtime_error"
    const val EVENT_UNHANDLED_RUNTIME_ERROR = "${EVENT_PREFIX}_unhandled_runtime_error"
    const val EVENT_REMOTE_BUNDLE_DOWNLOAD_SUCCESS = "${EVENT_PREFIX}_remote_bundle_download_success"
    /**
     * The value ends in "_fail" rather than "_failed", giving
     * "synolio_remote_bundle_download_fail"; the embedded and cached bundle events below also use
     * "_fail".
     */
    const val EVENT_REMOTE_BUNDLE_DOWNLOAD_FAILED = "${EVENT_PREFIX}_remote_bundle_download_fail"
    const val EVENT_IMAGE_LOAD_ERROR = "${EVENT_PREFIX}_image_load_error"
    const val EVENT_EMBEDDED_BUNDLE_READ_FAILED = "${EVENT_PREFIX}_embedded_bundle_read_fail"
    const val EVENT_EMBEDDED_BUNDLE_EXTRACT_FAILED = "${EVENT_PREFIX}_embedded_bundle_extract_fail"
    const val EVENT_CACHED_BUNDLE_READ_FAILED = "${EVENT_PREFIX}_cached_bundle_read_fail"
    /**
     * Current and previous session info are separate events, so the two sessions are told apart by
     * event name.
     */
    const val EVENT_CURRENT_SESSION_INFO = "${EVENT_PREFIX}_current_session_info"
    const val EVENT_PREV_SESSION_INFO = "${EVENT_PREFIX}_prev_session_info"
    const val EVENT_EXTRACTED_REMOTE_BUNDLE_NOT_FOUND = "${EVENT_PREFIX}_extracted_remote_bundle_not_found"


    /**
     * Param splits into Key, the parameter names, and Value, fixed strings used as parameter
     * values.
     */
    object Param {

        object Key {
            const val MODULE_NAME: String = "module_name"
            const val MOUNTED_MODULES: String = "mounted_modules"
            const val RUNTIME_ERROR_MODULES: String = "runtime_error_modules"
            const val RUNTIME_ERROR_SERVICES: String = "runtime_error_services"
            const val MOUNTING_ERROR_MODULES: String = "mounting_error_modules"
            const val REASON: String = "reason"
            /**
             * The constant name differs from its value: the key sent is "source_type".
             */
            const val BUNDLE_SOURCE_TYPE: String = "source_type"
            const val BUNDLE_VERSION: String = "bundle_version"
            const val MOUNT_POINT: String = "mount_point"
            const val FRAMEWORK_VERSION: String = "framework_version"
            const val CAUSE: String = "cause"
            const val HTTP_STATUS: String = "http_status"
            const val ERROR_MESSAGE: String = "error_message"
            const val ERROR_CLASS: String = "error_class"
            const val SERVICE_NAME: String = "service_name"
            /**
             * Likewise, the key sent here is "func_name".
             */
            const val ERROR_FUNCTION_NAME: String = "func_name"
            const val ATTEMPT: String = "attempt"
            const val IMAGE_URL: String = "image_url"
        }

        object Value {
            const val REMOTE_BUNDLE_INVALID_MANIFEST: String = "invalid_manifest"
            const val REMOTE_BUNDLE_METADATA_NETWORK_ERROR: String = "metadata_network_error"
            const val REMOTE_BUNDLE_NETWORK_ERROR: String = "bundle_network_error"
            const val REMOTE_BUNDLE_URL_ERROR: String = "url_creating_error"
            const val REMOTE_BUNDLE_READING_ERROR: String = "bundle_reading_error"
            const val REMOTE_BUNDLE_METADATA_ERROR: String = "metadata_fetching_error"
            const val CACHED_BUNDLE_MANIFEST_ERROR: String = "manifest_reading_error"
            const val CACHED_BUNDLE_INFO_ERROR: String = "bundle_info_reading_error"
            const val BUNDLE_DECODING_ERROR: String = "decoding_error"
            const val CACHED_BUNDLE_METADATA_ERROR: String = "metadata_reading_error"
            const val MOUNT_FAILED: String = "mount_failed"
            @e_2
            const val UNKNOWN_MODULE_ID: String = "unknown_module_id"
            /**
             * Three fallbacks exist, "unknown_error" here plus "unknown" and "unknown_module_id",
             * and each is a distinct string.
             */
            const val UNKNOWN_ERROR: String = "unknown_error"
            @e_2
            const val UNKNOWN: String = "unknown"
        }
    }
}
