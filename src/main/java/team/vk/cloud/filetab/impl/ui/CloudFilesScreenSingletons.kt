/*
 * Holds one snackbar content lambda in an object, so a single instance is shared by every user.
 */
package team.vk.cloud.filetab.impl.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import filetab.ui.snackbar.FilesSnackbar

object CloudFilesScreenSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
        if (snackbarData.visuals.message == "refresh_error") {
            FilesSnackbar()
        }
    }
}
