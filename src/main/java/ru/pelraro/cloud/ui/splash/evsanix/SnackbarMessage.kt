/*
 * Serializable snackbar payload; icon defaults to null, so JSON may omit it.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import kotlinx.serialization.Serializable

@Serializable
data class SnackbarMessage(
    val text: String,
    val icon: SnackbarIcon? = null
)
