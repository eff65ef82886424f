/*
 * Serializable snackbar content: required text, optional icon and button text, and two layout
 * flags that default to false.
 */
package ru.pelraro.cloud.albums.ui.common

import kotlinx.serialization.Serializable

@Serializable
data class SnackbarMessage(
    val text: String,
    val icon: SnackbarIcon? = null,
    val buttonText: String? = null,
    val isBottomButton: Boolean = false,
    val centerButtonVertically: Boolean = false,
)
