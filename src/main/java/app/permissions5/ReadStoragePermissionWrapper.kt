/*
 * Exposes the storage permissions delegate as a PermissionRequester without a custom rationale
 * dialog. Its checks map directly onto the delegate, and every request forces the rationale.
 */
package app.permissions5

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate

class ReadStoragePermissionWrapper constructor(
    private val readStorageDelegate: ReadStoragePermissionsDelegate
) : PermissionRequester {

    /**
     * Reports the delegate's rationale state rather than whether storage access is granted.
     */
    override fun hasActivityPermission(activity: Activity): Boolean =
        readStorageDelegate.shouldShowAllRationale(activity)


    override fun hasContextPermission(context: Context): Boolean =
        readStorageDelegate.allPermissionsGranted(context)


    override fun requestPermission(
        requestCode: Int,
        shouldShowRational: Boolean,
        resultCallback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        // forceRationale is fixed to true whatever shouldShowRational says, and no onShowRationale
        // lambda is supplied, so fragmentManager plays no part here; resultCallback runs for any
        // result.
        readStorageDelegate.request(
            requestCode,
            forceRationale = true,
            resultListener = { _, _ ->
                resultCallback()
            }
        )
    }

    override fun registerLaunchers(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    ) {
        readStorageDelegate.attach(
            activityResultRegistry,
            lifecycleOwner.lifecycle,
            fragmentManager
        )
    }
}
