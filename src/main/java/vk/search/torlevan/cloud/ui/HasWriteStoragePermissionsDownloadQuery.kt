/*
 * Answers whether write storage permission is held by asking the PermissionHelper, for the
 * download path.
 */
package vk.search.torlevan.cloud.ui

import ru.pelraro.cloud.search.di.PermissionHelper

internal class HasWriteStoragePermissionsDownloadQuery(private val receiver: PermissionHelper) {

    fun invoke(): Boolean {
        return receiver.hasWriteStoragePermissions()
    }
}
