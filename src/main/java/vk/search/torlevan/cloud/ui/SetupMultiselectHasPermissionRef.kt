/*
 * Wraps PermissionHelper.hasWriteStoragePermissions as a Boolean supplier, and each call asks the
 * helper again.
 */
package vk.search.torlevan.cloud.ui

import ru.pelraro.cloud.search.di.PermissionHelper

internal class SetupMultiselectHasPermissionRef(
    private val receiver: PermissionHelper,
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.hasWriteStoragePermissions()
}
