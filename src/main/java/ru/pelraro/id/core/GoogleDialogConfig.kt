/*
 * Text and enabled flag for a Google dialog: title, message and button label.
 */
package ru.pelraro.id.core

data class GoogleDialogConfig(
    val enabled: Boolean,
    val title: String,
    val message: String,
    val button: String
)
