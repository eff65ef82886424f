/*
 * Defaults report read permission as granted and ignore each action, including the request's
 * callback.
 */
package ui.emptyscreen

import android.content.Context

data class EmptyScreenCallbacks(
    val isReadStoragePermissionsGranted: (Context) -> Boolean = { true },
    val requestReadExternalStorage: (() -> Unit) -> Unit = {},
    val onManualFileUploadClicked: () -> Unit = {},
)
