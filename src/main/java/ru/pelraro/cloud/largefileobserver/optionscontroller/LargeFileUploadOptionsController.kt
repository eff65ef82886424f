/*
 * Supplies a per-user large-file size limit and two switches for large-file checks.
 */
package ru.pelraro.cloud.largefileobserver.optionscontroller

interface LargeFileUploadOptionsController {
    val maxLargeFileSizeForUser: Long
    fun isLargeFileCheckingInCTAEnabled(): Boolean
    fun isLargeFileCheckingInUploadsEnabled(): Boolean
}
