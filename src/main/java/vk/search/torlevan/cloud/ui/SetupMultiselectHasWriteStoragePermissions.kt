/*
 * Asks the permission helper on every call whether write storage permissions are held; no answer
 * is kept between calls.
 */
package vk.search.torlevan.cloud.ui

import ru.pelraro.cloud.search.di.PermissionHelper

class SetupMultiselectHasWriteStoragePermissions(
    private val permissionHelper: PermissionHelper,
) : () -> Boolean {
    override operator fun invoke(): Boolean = permissionHelper.hasWriteStoragePermissions()
}
