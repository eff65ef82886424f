package ru.pelraro.cloud.promo.manager.conditions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate

/**
 * Asks for the notifications permission while notifications are off and the delegate has not asked
 * yet (its request tracker is reset when the main screen is destroyed).
 */
class NotificationsPermissionCondition(
    private val appContext: Context,
    activity: FragmentActivity,
    private val permissionDelegate: NotificationsPermissionDelegate,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "NotificationsPermissionCondition"

    override fun isSingle(): Boolean = true

    override fun checkCondition(): Boolean =
        !permissionDelegate.allPermissionsGranted(appContext) && !permissionDelegate.hasBeenRequested()

    override fun execute(): Boolean {
        postRunnable { permissionDelegate.request() }
        return true
    }
}
