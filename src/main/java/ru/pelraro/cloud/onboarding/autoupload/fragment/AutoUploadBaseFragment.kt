package ru.pelraro.cloud.onboarding.autoupload.fragment

/**
 * An auto-upload onboarding step that asks for media (storage) access and reports the answer in
 * [onPermissionResult].
 */
abstract class AutoUploadBaseFragment : PermissionFragment() {

    abstract fun onPermissionResult(granted: Boolean)

    fun isPermissionGranted(): Boolean = hasStoragePermissions()

    fun isMediaAccessRequired(): Boolean = !isPermissionGranted()

    fun requestAccess() {
        requestReadStoragePermission()
    }

    fun showAccessRequest() = requestAccess()

    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        onPermissionResult(isGranted)
    }
}
