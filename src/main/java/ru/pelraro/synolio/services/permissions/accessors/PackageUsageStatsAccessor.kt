/*
 * Detects usage-stats access as a special permission. The request goes through the delegate's
 * special-permission path, and access is judged by whether the system returns any usage data.
 */
package ru.pelraro.synolio.services.permissions.accessors

import android.Manifest
import android.annotation.SuppressLint
import android.app.usage.UsageStatsManager
import android.content.Context
import android.provider.Settings
import ru.pelraro.synolio.runtime.ui.permissions.delegates.PermissionsServiceDelegate
import ru.pelraro.synolio.services.permissions.Permission
import ru.pelraro.synolio.services.permissions.PermissionState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class PackageUsageStatsAccessor(
    context: Context,
    delegate: PermissionsServiceDelegate,
    onResult: (PermissionState) -> Unit,
): SpecialPermissionAccessor(context, Permission.PACKAGE_USAGE_STATS, delegate, onResult) {
    override val permissions: Array<String> =
        arrayOf(
            Manifest.permission.PACKAGE_USAGE_STATS,
        )

    override val intentAction: String get() = Settings.ACTION_USAGE_ACCESS_SETTINGS

    /**
     * Queries the last 60,000 ms (one minute) in daily buckets. A missing service or one that is
     * not a UsageStatsManager gives null and therefore false, and so does an empty list. Any
     * returned entry counts as access.
     */
    @SuppressLint("MissingPermission")
    override fun hasAccess(): Boolean =
        (context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager)
            ?.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                System.currentTimeMillis() - 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds,
                System.currentTimeMillis(),
            ).let { stats ->
                if (stats == null || stats.isEmpty()) false else true
            }
}
