package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.provider.Settings
import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

/**
 * Changing system settings is granted on a settings screen.
 */
internal class WriteSettingsAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): SpecialPermissionAccessor(context, Permission.WRITE_SETTINGS, delegate, onResult) {
    override val permissions: Array<String> = arrayOf(Manifest.permission.WRITE_SETTINGS)

    override val intentAction: String get() = Settings.ACTION_MANAGE_WRITE_SETTINGS

    override fun hasAccess(): Boolean = Settings.System.canWrite(context)
}
