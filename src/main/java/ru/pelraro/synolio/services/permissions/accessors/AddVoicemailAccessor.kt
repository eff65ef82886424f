/*
 * Binds Permission.ADD_VOICEMAIL to one runtime permission string; checks, requests and results
 * all use the base class logic.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class AddVoicemailAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, Permission.ADD_VOICEMAIL, delegate, onResult) {
    /**
     * A fixed array that is never empty, so the base request always goes to
     * delegate.requestAccess.
     */
    override val permissions: Array<String> =
        arrayOf(
            "com.android.voicemail.permission.ADD_VOICEMAIL",
        )
    override val intentAction: String get() = ""
}
