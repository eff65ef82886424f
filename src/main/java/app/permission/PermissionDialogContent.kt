/*
 * Holds the text for a permission dialog, with an optional title.
 */
package app.permission

data class PermissionDialogContent(
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val title: String? = null
)
