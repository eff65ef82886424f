/*
 * Base for accessors requested through delegate.requestSpecialPermission rather than
 * delegate.requestAccess.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.content.Context
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal abstract class SpecialPermissionAccessor(
    context: Context,
    type: Permission,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): AbstractPermissionAccessor(context, type, delegate, onResult) {
    /**
     * Declared abstract again, so each subclass must supply its own access check instead of the
     * base all-granted runtime check.
     */
    abstract override fun hasAccess(): Boolean

    /**
     * Skips the base empty-list shortcut and always goes to the delegate.
     */
    override fun request() {
        delegate.requestSpecialPermission(this)
    }
}
