/*
 * Handles broad storage access, whose mechanism depends on API level. From R it is all-files
 * access, checked through Environment and requested through the delegate's special-permission
 * path. Below R it falls back to the read and write runtime permissions, requested through
 * requestAccess.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class ManageExternalStorageAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.MANAGE_EXTERNAL_STORAGE, delegate, onResult) {
    /**
     * Below R both READ and WRITE are requested, so a result map reports access only when both
     * were granted.
     */
    override val permissions: Array<String> by
        lazy {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    arrayOf(
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    )
                else ->
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
            }
        }
    override val intentAction: String get() = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"

    /**
     * Below R only WRITE_EXTERNAL_STORAGE is checked here, while processResults also requires
     * READ.
     */
    override fun hasAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Overrides the base request, so the empty-list shortcut is skipped; both branches have a
     * non-empty list in any case.
     */
    override fun request() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                delegate.requestSpecialPermission(this)
            else ->
                delegate.requestAccess(this)
        }
    }
}
