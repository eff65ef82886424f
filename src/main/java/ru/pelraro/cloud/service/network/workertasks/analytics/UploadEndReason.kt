/*
 * Ways an upload session can end, each with a snake_case code; the unlogin and completed reasons
 * are split by whether the upload had not started, was running or had finished.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

enum class UploadEndReason(val code: String) {
    UNLOGIN_BEFORE_UPLOAD("unlogin_before_upload"),
    UNLOGIN_DURING_UPLOAD("unlogin_during_upload"),
    UNLOGIN_AFTER_UPLOAD("unlogin_after_upload"),
    NO_SPACE("no_space"),
    COMPLETED_BEFORE_UPLOAD("completed_before_upload"),
    COMPLETED_AFTER_UPLOAD("completed_after_upload"),
    ERROR_DURING_UPLOAD("error_during_upload"),
    STOPPED("stopped"),
    MANUAL_UPLOAD_RESTART("manual_upload_restart")
}
