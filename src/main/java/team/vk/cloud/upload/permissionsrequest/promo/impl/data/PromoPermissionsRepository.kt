/*
 * Reports whether storage-read and notification permissions are granted by asking the injected
 * delegates, using the injected Android context.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data

import android.content.Context
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import javax.inject.Inject

class PromoPermissionsRepository @Inject constructor(
    private val readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
    private val notificationsPermissionDelegate: NotificationsPermissionDelegate,
    private val context: Context,
) {

    /**
     * Returns the read-storage delegate's verdict on whether all of its permissions are granted.
     */
    fun isReadStoragePermissionGranted(): Boolean {
        return readStoragePermissionsDelegate.allPermissionsGranted(context)
    }

    /**
     * Returns the notifications delegate's verdict on the same check for its own permissions.
     */
    fun areNotificationsGranted(): Boolean {
        return notificationsPermissionDelegate.allPermissionsGranted(context)
    }
}
