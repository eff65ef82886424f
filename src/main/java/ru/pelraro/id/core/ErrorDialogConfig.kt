/*
 * Holds the date pattern used by error dialogs, defaulting to DATE_FORMAT.
 */
package ru.pelraro.id.core

data class ErrorDialogConfig(
    val dateFormat: String = DATE_FORMAT,
) {
    companion object Defaults {
        private const val DATE_FORMAT = "dd MMM yyyy, HH:mm:ss"
    }
}
