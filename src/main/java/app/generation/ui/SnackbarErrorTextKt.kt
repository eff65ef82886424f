/*
 * Turns each snackbar error into user-facing text from resources. The when is used as the return
 * value, so it must cover every case, and a new error type will not compile until it gets a branch
 * here.
 */
package app.generation.ui

import android.content.Context

fun SnackbarError.toDisplayText(context: Context): String {
    return when (this) {
        SnackbarError.NetworkError -> context.getString(StringRes.snackbar_network_error)
        SnackbarError.ServerError2 -> context.getString(StringRes.snackbar_server_error)
        SnackbarError.TimeoutError -> context.getString(StringRes.snackbar_timeout_error)
        is SnackbarError.QuantityError -> {
            // count is passed twice: once to pick the plural form and once as the format argument,
            // so a count of 3 gives the plural text with 3 filled in.
            context.resources.getQuantityString(
                PluralRes.snackbar_quantity_error,
                this.count,
                this.count
            )
        }

        SnackbarError.NoError -> ""
    }
}
