/*
 * Adapts the core notifications delegate to PermissionRequester. Both checks map straight onto
 * that delegate. A request passes the caller's rationale flag through and shows a rationale dialog
 * whose theme is read from ThemeProvider only when the dialog is built. The caller's callback runs
 * once the delegate reports a result, whatever that result is, and registerLaunchers attaches the
 * delegate to the registry and the owner's Lifecycle beforehand.
 */
package app.permissions5

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import permissionsrationale.dialogs.NotificationsPermissionsRationaleDialog
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate

class NotificationPermissionDelegate constructor(
    private val notificationsDelegate: NotificationsPermissionDelegate,
    private val themeProvider: ThemeProvider,
) : PermissionRequester {

    /**
     * Reports the delegate's rationale state rather than whether the permission is granted; the
     * grant state comes from hasContextPermission.
     */
    override fun hasActivityPermission(activity: Activity): Boolean =
        notificationsDelegate.shouldShowAllRationale(activity)

    override fun hasContextPermission(context: Context): Boolean =
        notificationsDelegate.allPermissionsGranted(context)

    override fun requestPermission(
        requestCode: Int,
        shouldShowRational: Boolean,
        resultCallback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        // shouldShowRational goes in as the second positional argument, the rationale flag.
        // isDarkTheme is called inside the lambda, so each dialog uses the theme current at
        // display time.
        notificationsDelegate.request(
            requestCode,
            shouldShowRational,
            onShowRationale = { onPositive, onNegative ->
                NotificationsPermissionsRationaleDialog(themeProvider.isDarkTheme()).showWithCallbacks(
                    fragmentManager,
                    onConfirm = onPositive,
                    onDismiss = onNegative
                )
            },
            resultListener = { _, _ -> resultCallback() }
        )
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
    }
}
