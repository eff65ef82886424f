/*
 * Holds one snapshot of the upload figures that the progress block renders; EMPTY is an all-zero
 * starting value with both flags false.
 */
package app.autoupload

internal data class AutoUploadValues(
    val progress: Int,
    val remaining: Int,
    val total: Int,
    val errors: Int,
    val isBatteryLow: Boolean,
    val unlimitedUploadMaxSizeError: Boolean,
) {
    companion object {
        val EMPTY = AutoUploadValues(
            progress = 0,
            remaining = 0,
            total = 0,
            errors = 0,
            isBatteryLow = false,
            unlimitedUploadMaxSizeError = false,
        )
    }
}
