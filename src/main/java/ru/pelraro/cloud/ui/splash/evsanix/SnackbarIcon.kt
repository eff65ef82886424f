/*
 * Lists the icons a snackbar message may carry; only ERROR exists.
 */
package ru.pelraro.cloud.ui.splash.evsanix

enum class SnackbarIcon {
    ERROR
}
