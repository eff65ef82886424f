package ru.pelraro.cloud.search.di

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Storage permission checks and requests of the host app. The attach calls must run before a
 * request; results come back as (requestCode, allGranted).
 */
interface PermissionHelper {
    /** True while the write storage permissions are granted. */
    val hasStoragePermissions: Boolean

    fun hasWriteStoragePermissions(): Boolean = hasStoragePermissions

    fun isStorageGranted(): Boolean

    fun shouldShowRationale(activity: Activity): Boolean

    fun requestReadStoragePermissions(requestCode: Int, forceRationale: Boolean, onPermissionResult: (Int, Boolean) -> Unit)

    fun requestWriteStoragePermissions(requestCode: Int, forceRationale: Boolean, onPermissionResult: (Int, Boolean) -> Unit)

    fun attachWriteStoragePermissions(
        activityResultRegistry: ActivityResultRegistry,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
    )

    fun attachReadStoragePermissions(
        activityResultRegistry: ActivityResultRegistry,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
    )
}
