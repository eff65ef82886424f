/*
 * Maps Permission.READ_EXTERNAL_STORAGE to the permissions to request by API level. Checking,
 * requesting and reporting are left to the base class.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.content.Context
import android.os.Build
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class ReadExternalStorageAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.READ_EXTERNAL_STORAGE, delegate, onResult) {
    /**
     * Built lazily, once. On TIRAMISU and later, access counts only when both media permissions
     * are granted, and the rationale flag is set if either result asks for it.
     */
    override val permissions: Array<String> by
        lazy {
            when {
                // Below TIRAMISU this asks for READ_EXTERNAL_STORAGE; TIRAMISU and later
                // levels use the two media permissions.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    )

                else ->
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
            }
        }
    override val intentAction: String get() = ""
}
