/*
 * Boolean supplier that asks PermissionHelper for write-storage permission on each call.
 */
package vk.search.torlevan.cloud.ui

import ru.pelraro.cloud.search.di.PermissionHelper

internal class WriteFilesHasPermissionRef(
    private val receiver: PermissionHelper,
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.hasWriteStoragePermissions()
}
