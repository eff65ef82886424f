/*
 * Handles notification permission, which is a runtime permission (POST_NOTIFICATIONS) only from
 * Android 13 (TIRAMISU). The grant state comes from NotificationManager.areNotificationsEnabled
 * rather than from a runtime permission check. Below Android 13, every request is sent down the
 * rationale path, and NotificationsPermissionsRationaleDialog serves as the rationale handler.
 * getSystemSettingsIntent opens the app's notification settings.
 */
package team.vk.cloud.core.permissions.delegates

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import dialogconfig.NotificationsPermissionsRationaleDialog

/** @noinspection OverrideOnly */
@SuppressLint("InlinedApi")
public class NotificationsPermissionDelegate(
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory,
    private val notificationManager: NotificationManager,
) : BasePermissionsDelegate(
    context = context,
    trackerDelegateFactory = trackerDelegateFactory,
) {
    /**
     * The launcher is created on the first read of rationaleHandler and is then reused.
     */
    private val dialogLauncher by lazy {
        createDialogLauncher()
    }

    override val permissions: Collection<String> = listOf(POST_NOTIFICATIONS)

    private fun createDialogLauncher(): (onPositive: () -> Unit, onNegative: () -> Unit) -> Unit {
        return { onPositive, onNegative ->
            val fragmentManager = fragmentManagerRef.get()
            // With no live fragment manager, nothing is shown and neither callback runs.
            if (fragmentManager != null) {
                val dialog = NotificationsPermissionsRationaleDialog()
                dialog.showWithCallbacks(
                    fragmentManager,
                    onConfirm = onPositive,
                    onDismiss = onNegative,
                )
            }
        }
    }

    private fun requiresPostNotificationPermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    override fun request(
        requestCode: Int,
        forceRationale: Boolean,
        onShowRationale: ((onPositive: () -> Unit, onNegative: () -> Unit) -> Unit)?,
        resultListener: PermissionResultListener?,
    ) {
        // On Android 13 and later, the caller's forceRationale value is passed through unchanged.
        val requiresPostNotificationPermission = requiresPostNotificationPermission()
        if (requiresPostNotificationPermission) {
            super.request(requestCode, forceRationale, onShowRationale, resultListener)
            return
        }
        // Below Android 13 the rationale is always forced.
        super.request(
            requestCode = requestCode,
            forceRationale = true,
            onShowRationale = onShowRationale,
            resultListener = resultListener,
        )
    }

    override val rationaleHandler: (onPositive: () -> Unit, onNegative: () -> Unit) -> Unit get() {
        return dialogLauncher
    }

    /**
     * From Android 13, this returns true only when the system asks for a rationale for every
     * listed permission. An empty list becomes null through takeUnless, and null == true gives
     * false.
     */
    override fun shouldShowAllRationale(activity: Activity): Boolean {
        if (!requiresPostNotificationPermission()) {
            // Below Android 13 the state depends only on the notification settings.
            return !allPermissionsGranted(activity)
        }
        val requiredPermissions = permissions.takeUnless { permissions -> permissions.isEmpty() }
        return requiredPermissions
            ?.asSequence()
            ?.map { permission -> activity.shouldShowRequestPermissionRationale(permission) }
            ?.all { it } == true
    }

    /**
     * Reads the app's notification switch instead of a runtime grant, so the same check applies on
     * every API level.
     */
    override fun allPermissionsGranted(context: Context): Boolean = notificationManager.areNotificationsEnabled()

    /**
     * Always returns exactly one state, for POST_NOTIFICATIONS. Its isGranted mirrors
     * areNotificationsEnabled even on versions where that permission does not exist.
     */
    override fun getPermissionStates(context: Context): Collection<PermissionState2> {
        val state = PermissionState2(
            permission = POST_NOTIFICATIONS,
            isGranted = allPermissionsGranted(context),
        )
        return listOf(state)
    }

    /**
     * packageName may be null. EXTRA_APP_PACKAGE tells the settings screen which app's
     * notification page to open.
     */
    override fun getSystemSettingsIntent(packageName: String?): Intent {
        return Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    }
}
