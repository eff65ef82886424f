/*
 * Upload categories carrying a string code and a numeric code, which the companion maps back to a
 * constant.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

enum class UploadType(val code: String, val codeNumber: Int) {
    GENERAL("GENERAL", 0),
    CAMERA_UPLOAD("CAMERA_UPLOAD", 1),
    INTERNAL("INTERNAL", 2);

    companion object {
        /**
         * Throws NoSuchElementException when no constant matches, for example for codeNumber 3.
         */
        fun findByCodeNumber(codeNumber: Int): UploadType = values().first { it.codeNumber == codeNumber }
    }
}
