/*
 * Maps Permission.READ_MEDIA_VIDEO to its runtime permission by API level. Checking, requesting
 * and reporting are left to the base class.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.content.Context
import android.os.Build
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class ReadMediaVideoAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.READ_MEDIA_VIDEO, delegate, onResult) {
    /**
     * Evaluated once on first access. Before TIRAMISU, READ_EXTERNAL_STORAGE is the permission
     * that hasAccess and processResults check for video access.
     */
    override val permissions: Array<String> by
        lazy {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arrayOf(
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
                else ->
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
            }
        }
    override val intentAction: String get() = ""
}
