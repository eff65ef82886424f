/*
 * Enum of tags used in notification analytics, each holding the string that is actually reported,
 * which can differ from the constant's name: DONT_PAY reports "win_back".
 */
package ru.pelraro.cloud.service.notifications

enum class AnalyticTag(val tag: String) {
    DOC_PROMO("doc_promo"),
    PROMO("promo"),
    DOC_READY("doc"),
    GEO("geo"),
    DONT_PAY("win_back"),
    DOWNLOAD_SUCCESS("download_success"),
    DOWNLOAD_PROGRESS("download_progress"),
    DOWNLOAD_ERROR("download_error"),
    DOWNLOAD_CANCEL("download_cancel"),
    UPLOAD_PROGRESS("upload_manual_progress"),
    UPLOAD_SUCCESS("upload_manual_success"),
    UPLOAD_ERROR("upload_manual_error"),
    UPLOAD_CANCEL("upload_manual_cancel"),
    TRIAL("trial"),
    COMMUNICATION("communication");

    companion object {
        /**
         * Because this list is empty, isAllowedTag returns true for any string.
         */
        private val notNeeded = listOf<String>()

        /**
         * Compares the raw string, so a caller can pass a tag value or any other string.
         */
        fun isAllowedTag(tag: String): Boolean {
            return notNeeded.contains(tag).not()
        }
    }
}
