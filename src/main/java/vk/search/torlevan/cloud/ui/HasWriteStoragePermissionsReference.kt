/*
 * Exposes PermissionHelper.hasWriteStoragePermissions, bound to a given receiver, as a
 * zero-argument function that returns the helper's Boolean result.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.pelraro.cloud.search.di.PermissionHelper

private class HasWriteStoragePermissionsReference(
    receiver: Any?
) : FunctionReferenceImpl(0, receiver, PermissionHelper::class.java, "hasWriteStoragePermissions", "hasWriteStoragePermissions()Z", 0),
    () -> Any? {

    /**
     * The receiver is cast on every call, so a receiver of another type throws ClassCastException.
     */
    override fun invoke()
        = (receiver as PermissionHelper).hasWriteStoragePermissions()
}
