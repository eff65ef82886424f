/*
 * Holds settings for manual-upload cleanup, periodic sync and backfill, decoded by
 * kotlinx.serialization from snake_case keys; none of the eight fields has a default, so input
 * missing any key fails to decode.
 */
package app.garrerel.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This explicit serial name replaces the default, which would be the fully qualified Kotlin class
 * name.
 */
@Serializable
@SerialName("ru.pelraro.cloud.integration.garrerel.model.ManualUploadConfigDto")
data class ManualUploadConfigDto(
    @SerialName("cleanup_enabled") val isCleanupEnabled: Boolean,
    @SerialName("sync_enabled") val isSyncEnabled: Boolean,
    @SerialName("sync_period_hours") val syncPeriodHours: Int,
    @SerialName("backfill_interval_minutes") val backfillIntervalMinutes: Int,
    @SerialName("backfill_budget_charging_seconds") val backfillBudgetChargingSeconds: Int,
    @SerialName("backfill_budget_battery_seconds") val backfillBudgetBatterySeconds: Int,
    @SerialName("backfill_battery_period_hours") val backfillBatteryPeriodHours: Int,
    @SerialName("verification_ttl_hours") val verificationTtlHours: Int,
)
