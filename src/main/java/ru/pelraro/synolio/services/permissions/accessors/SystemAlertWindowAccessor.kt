package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.provider.Settings
import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

/**
 * Drawing over other apps is granted on a settings screen.
 */
internal class SystemAlertWindowAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): SpecialPermissionAccessor(context, Permission.SYSTEM_ALERT_WINDOW, delegate, onResult) {
    override val permissions: Array<String> = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)

    override val intentAction: String get() = Settings.ACTION_MANAGE_OVERLAY_PERMISSION

    override fun hasAccess(): Boolean = Settings.canDrawOverlays(context)
}
