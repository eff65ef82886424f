/*
 * Base class for the per-permission accessors. Each subclass lists the Android permission strings
 * for one Permission value, and this class checks, requests and reports them. request() either
 * answers at once or hands the accessor to the delegate. The processResult and processResults
 * overrides both end by passing a PermissionStateImpl to onResult.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState
import ru.pelraro.synolio.services.permissions.PermissionStateImpl

internal abstract class AbstractPermissionAccessor(
    protected val context: Context,
    protected val type: Permission,
    protected val delegate: PermissionsServiceDelegate,
    protected val onResult: (PermissionState) -> Unit,
): PermissionsServiceDelegate.PermissionCaller, PermissionsServiceDelegate.SpecialPermissionCaller {

    /**
     * Exposes the Permission value as this caller's identity.
     */
    override val id: Any get() = type

    /**
     * Access holds only if every listed permission is granted, so an empty list yields true.
     */
    open fun hasAccess() =
        permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

    override fun processResult() {
        // Rebuilds the state from hasAccess alone; the rationale flag is always false here.
        onResult(PermissionStateImpl(hasAccess(), false))
    }

    override fun processResults(results: Map<String, Pair<Boolean, Boolean>>) {
        // Keeps only the results for this accessor's permissions and ignores other keys. With [A,
        // B] and results A=(true,false), B=(false,true), hasAccess is false and
        // shouldShowRationale is true. If no key matches, the list is empty and the state is
        // (true, false).
        val permissionsPize = permissions.mapNotNull { permission ->
            results[permission]
        }
        val hasAccess = permissionsPize.all(Pair<Boolean, Boolean>::first)
        val shouldShowRationale = permissionsPize.any(Pair<Boolean, Boolean>::second)
        onResult(PermissionStateImpl(hasAccess, shouldShowRationale))
    }

    open fun request() {
        if (permissions.isEmpty()) {
            // With nothing to ask for, it reports (true, false) at once and never calls the
            // delegate.
            return onResult(PermissionStateImpl(true, false))
        }
        delegate.requestAccess(this)
    }
}
