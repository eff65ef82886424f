package ru.pelraro.synolio.services.permissions.accessors

import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

/**
 * A permission asked for through the runtime dialog under its own manifest name.
 */
internal class StandardPermissionAccessor(
    context: Context,
    type: Permission,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, type, delegate, onResult) {
    override val permissions: Array<String> = arrayOf(type.manifestName)

    /**
     * Empty action: requested through the runtime dialog.
     */
    override val intentAction: String get() = ""
}
