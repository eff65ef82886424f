/*
 * Snackbar slot content that ignores the SnackbarData it is given and always shows
 * OfflineSnackbar.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object SearchScreenSingletons {
    val offlineSnackbar: @Composable (SnackbarData) -> Unit = {
        OfflineSnackbar()
    }
}
