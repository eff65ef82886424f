/*
 * Treats battery-optimization exemption as a special permission. Requests go through the
 * delegate's special-permission path, and access is read from PowerManager instead of the runtime
 * permission check.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.content.Context
import android.os.PowerManager
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState

internal class IgnoreBatteryOptimizationsAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): SpecialPermissionAccessor(context, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, delegate, onResult) {
    override val permissions: Array<String> =
        arrayOf(
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
        )
    override val intentAction: String get() = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"

    /**
     * Returns false when the service is missing or is not a PowerManager. Otherwise it returns
     * true only if this package is exempt from battery optimizations.
     */
    override fun hasAccess() =
        context.getSystemService(Context.POWER_SERVICE).let { it as? PowerManager }?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}
