package ru.pelraro.cloud.ui.settings.views.clearspace

import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment

/** Storage access for the clear-space screen, over the read-storage delegate of [PermissionFragment]. */
abstract class ClearSpaceBaseFragment : PermissionFragment() {

    protected fun hasStoragePermission(): Boolean = hasStoragePermissions()

    protected fun requestStoragePermission() = requestReadStoragePermission()

    protected fun shouldShowStorageRationale(): Boolean = shouldShowReadStorageRationale()

    open fun onStoragePermissionResult(isGranted: Boolean) {}

    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        onStoragePermissionResult(isGranted)
    }
}
