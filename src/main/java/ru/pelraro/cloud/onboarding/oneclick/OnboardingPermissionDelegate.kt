package ru.pelraro.cloud.onboarding.oneclick

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate

/**
 * Asks for the media (read storage) permissions the onboarding screens need and hands the
 * resulting states back; registerLaunchers must run while the screen's view is created.
 */
class OnboardingPermissionDelegate @Inject constructor(
    private val readStorageDelegate: ReadStoragePermissionsDelegate,
) {

    fun registerLaunchers(
        activityResultRegistry: ActivityResultRegistry,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
    ) {
        readStorageDelegate.attach(activityResultRegistry, lifecycle, fragmentManager)
    }

    /**
     * onResult gets the states whether or not they were granted.
     */
    @Suppress("UNUSED_PARAMETER")
    fun requestPermissions(activity: Activity, onResult: (Collection<PermissionState2>) -> Unit) {
        readStorageDelegate.request(resultListener = { states, _ -> onResult(states) })
    }
}
