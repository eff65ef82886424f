package requestors

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate

/**
 * Requests access to the media on the device.
 */
class MediaRequestor(
    private val readStoragePermissionDelegate: ReadStoragePermissionsDelegate,
) : PermissionRequestor {

    override fun register(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    ) {
        readStoragePermissionDelegate.attach(activityResultRegistry, lifecycleOwner.lifecycle, fragmentManager)
    }

    override fun isGranted(context: Context): Boolean = readStoragePermissionDelegate.allPermissionsGranted(context)

    override fun isMainPermissionGranted(context: Context): Boolean = isGranted(context)

    override fun request(
        requestCode: Int,
        requestOnlyPush: Boolean,
        callback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        readStoragePermissionDelegate.requestPermissions(
            requestCode = requestCode,
            resultListener = { _, _ -> callback() },
        )
    }
}
