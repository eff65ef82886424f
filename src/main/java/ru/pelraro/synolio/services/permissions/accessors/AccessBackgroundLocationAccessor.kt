/*
 * Maps Permission.ACCESS_BACKGROUND_LOCATION to the runtime permissions to request, chosen by API
 * level. Checking, requesting and reporting are left to the base class.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.content.Context
import android.os.Build
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class AccessBackgroundLocationAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.ACCESS_BACKGROUND_LOCATION, delegate, onResult) {
    /**
     * Computed once on first use. From Q only the background-location permission is asked for.
     * Older levels ask for coarse and fine location, and the base hasAccess then needs both to be
     * granted.
     */
    override val permissions: Array<String> by
        lazy {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                    arrayOf(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    )
                else ->
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
            }
        }
    override val intentAction: String get() = ""
}
