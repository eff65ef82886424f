package requestors

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Requests the permissions of one promo type and tells whether they are granted.
 */
interface PermissionRequestor {

    /**
     * Must run before the owner reaches STARTED, since the result launchers are registered here.
     */
    fun register(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
    )

    fun isGranted(context: Context): Boolean

    fun isMainPermissionGranted(context: Context): Boolean

    /**
     * The callback runs once the request has finished, whatever the user answered.
     */
    fun request(
        requestCode: Int,
        requestOnlyPush: Boolean,
        callback: () -> Unit,
        fragmentManager: FragmentManager,
    )
}
