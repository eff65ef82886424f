package app.generation.ui

/**
 * Why image generation stopped, as shown in the snackbar.
 */
sealed interface SnackbarError {
    data object NoError : SnackbarError
    data object NetworkError : SnackbarError
    data object ServerError2 : SnackbarError
    data object TimeoutError : SnackbarError

    /** No generations left; [count] picks the plural form of the message. */
    data class QuantityError(val count: Int) : SnackbarError
}
