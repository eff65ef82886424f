package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.os.Build
import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

/**
 * Biometric use: USE_BIOMETRIC from P, USE_FINGERPRINT below it.
 */
internal class UseBiometricAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.USE_BIOMETRIC, delegate, onResult) {
    @Suppress("DEPRECATION")
    override val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            arrayOf(Manifest.permission.USE_BIOMETRIC)
        } else {
            arrayOf(Manifest.permission.USE_FINGERPRINT)
        }

    override val intentAction: String get() = ""
}
