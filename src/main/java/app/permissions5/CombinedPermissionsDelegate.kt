/*
 * Implements PermissionRequester by chaining a storage permission request, then optionally a
 * notification request and the battery optimization exemption. registerLaunchers attaches all
 * three delegates to the result registry and lifecycle that the request chain later goes through.
 * In the rationale path only storage is requested, and the caller's callback fires straight after
 * it. Otherwise the storage result leads on to requestBatteryOptimization. That step either
 * requests notifications followed by the battery exemption or ends at once, depending on
 * showBatteryOptimization.
 */
package app.permissions5

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import permissionsrationale.dialogs.AutouploadAllPermissionsRationaleDialog
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters.BatteryOptimizationDelegate

class CombinedPermissionsDelegate constructor(
    private val notificationsDelegate: NotificationsPermissionDelegate,
    private val readStorageDelegate: ReadStoragePermissionsDelegate,
    private val batteryOptimizationDelegate: BatteryOptimizationDelegate,
    private val darkThemeEnabled: Boolean,
    private val showBatteryOptimization: Boolean,
) : PermissionRequester {

    /**
     * Returns true when either delegate's shouldShowAllRationale is true; for example, storage
     * true and notifications false gives true.
     */
    override fun hasActivityPermission(activity: Activity): Boolean {
        // Both delegates are queried before the results are combined
        val notificationsRationale = notificationsDelegate.shouldShowAllRationale(activity)
        val readStorageRationale = readStorageDelegate.shouldShowAllRationale(activity)
        return notificationsRationale || readStorageRationale
    }

    /**
     * True only when both groups are fully granted; storage is checked first, and a false result
     * there short-circuits the notification check.
     */
    override fun hasContextPermission(context: Context): Boolean =
        readStorageDelegate.allPermissionsGranted(context) &&
                notificationsDelegate.allPermissionsGranted(context)

    override fun requestPermission(
        requestCode: Int,
        shouldShowRational: Boolean,
        resultCallback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        // With a rationale requested, storage is asked with forced rationale shown in the combined
        // dialog, and resultCallback runs after storage alone, so notifications and battery
        // optimization are not requested on this path.
        if (shouldShowRational) {
            readStorageDelegate.request(
                requestCode = requestCode,
                forceRationale = true,
                onShowRationale = {
                        positiveCallback, negativeCallback ->
                    AutouploadAllPermissionsRationaleDialog(darkThemeEnabled).showWithCallbacks(
                        fragmentManager,
                        onConfirm = positiveCallback,
                        onDismiss = negativeCallback
                    )
                },
                resultListener = { _, _ -> resultCallback() }
            )
        } else {
            // Rationale is not forced here, but the same dialog is supplied in case the storage
            // delegate shows one; the storage result values are ignored and the chain always
            // continues to requestBatteryOptimization.
            readStorageDelegate.request(
                requestCode,
                false,
                onShowRationale = {
                        positiveCallback, negativeCallback ->
                    AutouploadAllPermissionsRationaleDialog(darkThemeEnabled).showWithCallbacks(
                        fragmentManager,
                        onConfirm = positiveCallback,
                        onDismiss = negativeCallback
                    )
                },
                resultListener = { _, _ ->
                    requestBatteryOptimization(requestCode, resultCallback)
                }
            )
        }
    }

    override fun registerLaunchers(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    ) {
        notificationsDelegate.attach(
            activityResultRegistry,
            lifecycleOwner.lifecycle,
            fragmentManager
        )
        readStorageDelegate.attach(
            activityResultRegistry,
            lifecycleOwner.lifecycle,
            fragmentManager
        )
        // The battery delegate receives the lifecycle owner itself, while the other two receive
        // its Lifecycle.
        batteryOptimizationDelegate.register(activityResultRegistry, lifecycleOwner)
    }

    /**
     * Second stage of the non-rationale chain; it also gates the notification request, so with
     * showBatteryOptimization false neither notifications nor the battery exemption is requested
     * and the callback fires immediately.
     */
    private fun requestBatteryOptimization(requestCode: Int, resultCallback: () -> Unit) {
        if (showBatteryOptimization) {
            // The notification result is ignored; the battery exemption request follows either way
            // and receives resultCallback to finish the chain.
            notificationsDelegate.request(
                requestCode = requestCode,
                forceRationale = false,
                resultListener = { _, _ ->
                    batteryOptimizationDelegate
                        .requestIgnoreBatteryOptimization(resultCallback)
                }
            )
        } else {
            resultCallback()
        }
    }
}
