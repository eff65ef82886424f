/*
 * Holds the title, message, button labels, cancel flag and optional callbacks that
 * AlertDialogPresenter turns into a single dialog.
 */
package app.alert

class AlertConfig(
    val title: String,
    val message: String,
    val positiveText: String,
    val positiveClickListener: (() -> Unit)? = null,
    val negativeText: String? = null,
    val negativeClickListener: (() -> Unit)? = null,
    val cancelable: Boolean = false,
    val cancelListener: (() -> Unit)? = null,
    val dismissListener: (() -> Unit)? = null,
)
