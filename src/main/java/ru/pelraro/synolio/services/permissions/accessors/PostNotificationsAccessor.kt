/*
 * Handles the notification permission, which is a runtime request only from TIRAMISU onward. On
 * older levels it reports access as granted without contacting the delegate.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class PostNotificationsAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.POST_NOTIFICATIONS, delegate, onResult) {
    /**
     * Empty below TIRAMISU, which both the base hasAccess and processResults treat as granted.
     */
    override val permissions: Array<String> by
        lazy {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arrayOf(
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                else ->
                    arrayOf()
            }
        }
    override val intentAction: String get() = ""

    /**
     * Checks the one permission directly rather than through the list; older levels always return
     * true.
     */
    override fun hasAccess() =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            else ->
                true
        }

    /**
     * Below TIRAMISU, associateWith over the empty array builds an empty map. processResults then
     * finds no entries and reports (true, false) through onResult.
     */
    override fun request() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                delegate.requestAccess(this)
            else ->
                processResults(
                    permissions.associateWith {
                        Pair(true, false)
                    },
                )
        }
    }
}
