package requestors

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate

/**
 * Requests the permission to post notifications. The request is the system dialog, so
 * themeProvider is accepted and not used.
 */
class PushRequestor(
    private val notificationsPermissionDelegate: NotificationsPermissionDelegate,
    private val themeProvider: ThemeProvider,
) : PermissionRequestor {

    override fun register(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    ) {
        notificationsPermissionDelegate.attach(activityResultRegistry, lifecycleOwner.lifecycle, fragmentManager)
    }

    override fun isGranted(context: Context): Boolean = notificationsPermissionDelegate.allPermissionsGranted(context)

    override fun isMainPermissionGranted(context: Context): Boolean = isGranted(context)

    override fun request(
        requestCode: Int,
        requestOnlyPush: Boolean,
        callback: () -> Unit,
        fragmentManager: FragmentManager,
    ) {
        notificationsPermissionDelegate.requestPermissions(
            requestCode = requestCode,
            resultListener = { _, _ -> callback() },
        )
    }
}
