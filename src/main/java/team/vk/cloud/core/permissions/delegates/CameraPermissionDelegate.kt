/*
 * Requests the camera permission through PermissionListDelegate and supplies a rationale handler
 * that shows CameraAccessPermissionsDialog, wired to the caller's confirm and dismiss callbacks.
 */
package team.vk.cloud.core.permissions.delegates

import android.Manifest
import android.content.Context
import dialogconfig.CameraAccessPermissionsDialog

public class CameraPermissionDelegate(
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory,
) : PermissionListDelegate(
    permissions = setOf(Manifest.permission.CAMERA),
    context = context,
    trackerDelegateFactory = trackerDelegateFactory,
) {

    /**
     * The launcher is built on the first read of rationaleHandler and is reused on later reads.
     */
    private val dialogLauncher by lazy {
        createDialogLauncher()
    }

    private fun createDialogLauncher(): (onPositive: () -> Unit, onNegative: () -> Unit) -> Unit {
        return { onPositive, onNegative ->
            val fragmentManager = fragmentManagerRef.get()
            // If the fragment manager reference is cleared, no dialog is shown and neither
            // callback runs.
            if (fragmentManager != null) {
                val dialog = CameraAccessPermissionsDialog()
                dialog.showWithCallbacks(
                    fragmentManager,
                    onConfirm = onPositive,
                    onDismiss = onNegative,
                )
            }
        }
    }

    override val rationaleHandler: ((onPositive: () -> Unit, onNegative: () -> Unit) -> Unit)? get() = dialogLauncher
}
