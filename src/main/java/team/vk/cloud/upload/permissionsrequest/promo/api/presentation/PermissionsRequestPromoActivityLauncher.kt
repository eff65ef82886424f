/*
 * Defines a launcher for the permissions promo screen. It is registered with an activity result
 * registry and a lifecycle owner, delivers a boolean result, and reports whether it can launch
 * from an activity.
 */
package team.vk.cloud.upload.permissionsrequest.promo.api.presentation

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import callbacks2.BooleanCallback

interface PermissionsRequestPromoActivityLauncher {

    fun register(registry: ActivityResultRegistry, owner: LifecycleOwner, onResult: BooleanCallback)

    fun canLaunch(activity: Activity): Boolean
}
