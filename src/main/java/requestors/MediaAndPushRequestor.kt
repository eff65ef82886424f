package requestors

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.BatteryOptimizationDelegate

/**
 * Requests media access first, then notifications, then (when enabled) the exemption from battery
 * optimization. Media access is the main permission. The requests are system dialogs, so
 * isDarkTheme is accepted and not used.
 */
class MediaAndPushRequestor(
    private val notificationPermissionsDelegate: NotificationsPermissionDelegate,
    private val storagePermissionDelegate: ReadStoragePermissionsDelegate,
    private val batteryOptimizationDelegate: BatteryOptimizationDelegate,
    private val isShowBatteryOptimization: Boolean,
    private val isDarkTheme: Boolean,
) : PermissionRequestor {

    override fun register(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    ) {
        storagePermissionDelegate.attach(activityResultRegistry, lifecycleOwner.lifecycle, fragmentManager)
        notificationPermissionsDelegate.attach(activityResultRegistry, lifecycleOwner.lifecycle, fragmentManager)
        batteryOptimizationDelegate.register(activityResultRegistry, lifecycleOwner)
    }

    override fun isGranted(context: Context): Boolean =
        storagePermissionDelegate.allPermissionsGranted(context) &&
            notificationPermissionsDelegate.allPermissionsGranted(context)

    override fun isMainPermissionGranted(context: Context): Boolean =
        storagePermissionDelegate.allPermissionsGranted(context)

    override fun request(
        requestCode: Int,
        requestOnlyPush: Boolean,
        callback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        if (requestOnlyPush) {
            requestPush(requestCode, callback)
        } else {
            storagePermissionDelegate.requestPermissions(
                requestCode = requestCode,
                resultListener = { _, _ -> requestPush(requestCode, callback) },
            )
        }
    }

    private fun requestPush(requestCode: Int, callback: () -> Unit) {
        notificationPermissionsDelegate.requestPermissions(
            requestCode = requestCode,
            resultListener = { _, _ ->
                if (isShowBatteryOptimization) {
                    batteryOptimizationDelegate.requestIgnoreBatteryOptimization(callback)
                } else {
                    callback()
                }
            },
        )
    }
}
