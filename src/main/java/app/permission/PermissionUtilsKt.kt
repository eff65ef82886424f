/*
 * Adjusts permission requests and delivers their results through PermissionChecker. The two
 * filters swap a whole requested group for its replacement, and dispatchPermissionResult reports
 * an all-granted outcome. withPermissionFragment finds or attaches a PermissionFragment2 before
 * passing it to a callback, and two helpers read optional strings and build a settings intent.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.vk.core.util.AndroidVersion
import java.util.Arrays

// Swaps a known permission group for its replacement when the whole group is requested as required.
fun filterAllPermissions(
    allPermissions: Array<String>,
    requiredPermissions: Array<String>,
    host: FragmentActivity
) =
    if (AndroidVersion.isAtLeastU() &&
        Arrays.equals(allPermissions, PermissionChecker.firstPermissionGroup()) &&
        Arrays.equals(allPermissions, requiredPermissions) &&
        PermissionChecker.isReplacementAllowed(host)
    ) {
        // Arrays.equals compares contents in order, so this swap happens only when both arrays
        // hold exactly the first group's entries in the same order.
        PermissionChecker.firstPermissionGroupReplacement()
    } else if (AndroidVersion.isAtLeastU() &&
        Arrays.equals(allPermissions, PermissionChecker.secondPermissionGroup()) &&
        Arrays.equals(allPermissions, requiredPermissions) &&
        PermissionChecker.isReplacementAllowed(host)
    ) {
        PermissionChecker.secondPermissionGroupReplacement()
    } else {
        // Any other case keeps allPermissions as given, including a required set that is only part
        // of the group.
        allPermissions
    }

// Same as filterAllPermissions, but returns the required set when nothing is swapped.
fun filterRequiredPermissions(
    allPermissions: Array<String>,
    requiredPermissions: Array<String>,
    host: FragmentActivity
) = if (AndroidVersion.isAtLeastU() &&
    Arrays.equals(allPermissions, PermissionChecker.secondPermissionGroup()) &&
    Arrays.equals(allPermissions, requiredPermissions) &&
    PermissionChecker.isReplacementAllowed(host)
) {
    // Like the other branches, this swap requires the isReplacementAllowed check.
    PermissionChecker.secondPermissionGroupReplacement()
} else if (AndroidVersion.isAtLeastU() &&
    Arrays.equals(allPermissions, PermissionChecker.firstPermissionGroup()) &&
    Arrays.equals(allPermissions, requiredPermissions) &&
    PermissionChecker.isReplacementAllowed(host)
) {
    PermissionChecker.firstPermissionGroupReplacement()
} else {
    // With no swap this returns the required set, which is the only way this filter differs from
    // filterAllPermissions.
    requiredPermissions
}

// Reports every given permission as granted.
fun dispatchPermissionResult(
    dispatchTo: Any?,
    requestCode: Int,
    permissions: Array<String>
) {
    // The result array is sized to permissions and filled with PERMISSION_GRANTED, so two
    // permissions yield two granted entries.
    PermissionChecker.onRequestPermissionsResult(
        requestCode,
        permissions,
        kotlin.IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED },
        dispatchTo
    )
}

fun withPermissionFragment(activity: FragmentActivity, run: (PermissionFragment2) -> Unit, customTheme: Int?) {
    val fragment = PermissionFragment2.findFragment(activity)
    // An already attached fragment runs the action at once, on the caller's thread.
    if (fragment != null) {
        run(fragment)
        return
    }
    // Otherwise creation and the action are posted to the main looper, so this call returns before
    // run executes.
    val main = Handler(Looper.getMainLooper())
    main.post {
        attachPermissionFragment(customTheme, run, activity)
    }
}

private fun attachPermissionFragment(customTheme: Int?, action: (PermissionFragment2) -> Unit, activity: FragmentActivity) {
    val targetFragment = PermissionFragment2.newInstance(customTheme)
    // The fragment is added under the tag PermissionFragmentTag with no container view.
    activity.supportFragmentManager.beginTransaction().add(targetFragment, "PermissionFragmentTag").m()
    try {
        action(targetFragment)
    } catch (e: Throwable) {}
}

fun Context.getStringOrNull(@StringRes resId: Int): String? {
    // Zero and -1 count as no resource, so getStringOrNull(0) returns null without reading
    // resources.
    return if (resId == 0 || resId == -1) null else resources.getString(resId)
}

/**
 * Opens this app's details screen through a package URI, starting it in a new task and clearing
 * any existing task.
 */
fun createAppSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", context.packageName, null))
        .addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )
