/*
 * Common contract for the permission flows here: registerLaunchers binds to the result registry
 * and lifecycle, the two checks report rationale and grant state in the implementations shown, and
 * requestPermission signals completion through a no-argument callback.
 */
package app.permissions5

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

interface PermissionRequester {
    fun hasActivityPermission(activity: Activity): Boolean
    fun hasContextPermission(context: Context): Boolean
    fun requestPermission(requestCode: Int, shouldShowRational: Boolean, resultCallback: () -> Unit, fragmentManager: FragmentManager)
    fun registerLaunchers(activityResultRegistry: ActivityResultRegistry, lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager)
}
